/*
 * Callback that receives the ICreditScoreView built by a binding object.
 */
package com.brarolix.credit.view;

public interface ICreditViewUpdater {

    void updateView(ICreditScoreView view);
}
