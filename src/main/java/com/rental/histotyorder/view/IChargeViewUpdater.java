/*
 * Callback that hands the chosen charge view implementation back to its caller.
 */
package com.rental.histotyorder.view;

public interface IChargeViewUpdater {
        void updateView(IMyOrderChargeView view);
}
