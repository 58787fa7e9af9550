/*
 * Builds the rechargeable-card top-up page through RechargeableCardViewBinding with a
 * RechargeableCardViewHolder. The back button sends a tracking event and then finishes. The
 * presenter is only stored and returned here, so other code attaches it through setPresenter.
 */
package com.rental.personal.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.binding.RechargeableCardViewBinding;
import com.rental.personal.holder.RechargeableCardViewHolder;
import com.rental.personal.presenter.RechargeableCardPresenter;
import com.rental.theme.activity.JStructsBase;

/**
 * 充值卡充值页面 Activity
 */
@Route("rechargeableCardActivity")
public class RechargeableCardActivity extends JStructsBase {

    private RechargeableCardPresenter presenter;

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        title.setText("\u5145\u503c\u5361\u5145\u503c");

        RechargeableCardViewBinding viewBinding = new RechargeableCardViewBinding();
        // The binding is created and initialised in one chain and is not kept in a field, so the
        // activity holds no reference to it afterwards.
        viewBinding.build(this)
                .holder(new RechargeableCardViewHolder())
                .init();

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击返回键
                DataGrabHandler.getInstance().clickBackForRechargeableCardPageDataGrab(RechargeableCardActivity.this);

                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setPresenter(RechargeableCardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns null until setPresenter has been called.
     */
    public RechargeableCardPresenter getPresenter() {
        return presenter;
    }
}
