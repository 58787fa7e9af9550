/*
 * A single-method hook that receives an ICreditScoreView so the implementer can update it.
 */
package com.rental.userinfo.view;

public interface ICreditViewUpdater {

    void updateView(ICreditScoreView creditScoreView);

}
