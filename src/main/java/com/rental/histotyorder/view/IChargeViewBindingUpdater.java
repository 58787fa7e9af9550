package com.rental.histotyorder.view;

import com.soltevio.framework.view.ViewBinding;

/**
 * Callback that receives the activity's click binding from ChargeViewDataBinding.click.
 */
public interface IChargeViewBindingUpdater {
    void updateViewBind(ViewBinding binding);
}
