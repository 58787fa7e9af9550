/*
 * Sets the card-recharge title and builds the page through RechargeableCardViewBinding with a
 * RechargeableCardViewHolder. The back button logs its click and then finishes. The activity only
 * stores the presenter handed to it by setPresenter and returns it through getPresenter.
 */
package com.welrimex.personalmodule.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.welrimex.personalmodule.binding.RechargeableCardViewBinding;
import com.welrimex.personalmodule.holder.RechargeableCardViewHolder;
import com.welrimex.personalmodule.presenter.RechargeableCardPresenter;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

@Route("rechargeableCardActivity")
@ResourceCode(code = "1011003000")
public class RechargeableCardActivity extends PrilaNexBase {

    private RechargeableCardPresenter presenter;

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        title.setText("充值卡充值");
        // The chain runs in order: build attaches this activity, holder supplies the view holder,
        // and init sets them up.
        new RechargeableCardViewBinding()
                .build(this)
                .holder(new RechargeableCardViewHolder())
                .init();

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Until this is called, presenter is null and getPresenter returns null.
     */
    public void setPresenter(RechargeableCardPresenter presenter) {
        this.presenter = presenter;
    }

    public RechargeableCardPresenter getPresenter() {return presenter;}

}
