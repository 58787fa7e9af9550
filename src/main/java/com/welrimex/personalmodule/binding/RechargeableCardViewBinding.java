/*
 * Builds and wires the rechargeable card screen through a fluent chain of calls. First build
 * inflates the layout into the activity's container, then holder supplies the view holder, then
 * init finds the views, creates the presenter and attaches the listeners. The calls must run in
 * that order, because init reads both the activity and the holder. The recharge button can be
 * clicked only while the agreement box is checked and the trimmed key is exactly 10 characters,
 * and the text watcher and the checkbox listener each work this rule out again. A click on
 * recharge logs the event under a new UUID, then passes the key and that same UUID to the view's
 * recharge method.
 */
package com.welrimex.personalmodule.binding;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.RechargeableCardActivity;
import com.welrimex.personalmodule.holder.RechargeableCardViewHolder;
import com.welrimex.personalmodule.presenter.RechargeableCardPresenter;
import com.welrimex.personalmodule.view.IRechargeableCardView;
import com.welrimex.personalmodule.view.impl.RechargeableCardViewImpl;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.UUID;

import rx.functions.Action1;

public class RechargeableCardViewBinding {
    //当前 Activity
    private RechargeableCardActivity activity;
    /**
     * Holds the click subscriptions that init registers for the clear, protocol and recharge
     * views.
     */
    private ViewBinding binding = new ViewBinding();
    private RechargeableCardViewHolder viewHolder;
    //Presenter 需要的 View
    private IRechargeableCardView rechargeableCardView;

    public RechargeableCardViewBinding() {

    }

    /**
     * The layout must be inflated into the container here, before init runs, or every findViewById
     * call in init returns null.
     */
    public RechargeableCardViewBinding build(RechargeableCardActivity activity) {
        this.activity = activity;
        FrameLayout container = (FrameLayout) activity
                .findViewById(R.id.container);
        View.inflate(activity, R.layout.activity_rechargeable_card, container);
        return this;
    }

    public RechargeableCardViewBinding holder(RechargeableCardViewHolder
                                                      viewHolder) {
        this.viewHolder = viewHolder;
        return this;
    }

    /**
     * Needs build and holder to have run first, since it dereferences both the activity and the
     * view holder without a null check.
     */
    public RechargeableCardViewBinding init() {
        viewHolder.setEtKey((EditText) activity.findViewById(R.id.et_key));
        viewHolder.setClearKey((FrameLayout) activity.findViewById(R.id.clear_key));
        viewHolder.setCkbAgreement((CheckBox) activity.findViewById(R.id.ckb_agreement));
        viewHolder.setProtocol((TextView) activity.findViewById(R.id.protocol));
        viewHolder.setBtRecharge((Button) activity.findViewById(R.id.bt_recharge));
        //默认没有输入10位充值码时，充值按钮不可点击
        viewHolder.getBtRecharge().setClickable(false);
        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);

        rechargeableCardView = new RechargeableCardViewImpl(activity);
        activity.setPresenter(new RechargeableCardPresenter(activity, rechargeableCardView));

        //充值卡号实时检测，是否输入10位数字，若达到10位则按钮可点击，若未达到10位数字则按钮不可点击
        viewHolder.getEtKey().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters only, so any 10 characters pass: " 1234567890 " trims to 10
                // and enables the button, while "12345 67890" stays 11 and disables it.
                if (s == null) {
                    return;
                }

                //当充值卡号的输入框内有字符的时候，显示清除按钮
                if (s.toString().trim().length() > 0) {
                    FrameLayout clearKeyImgContainer = viewHolder.getClearKey();
                    clearKeyImgContainer.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(clearKeyImgContainer, View.VISIBLE);

                    if (viewHolder.getCkbAgreement().isChecked() && s.toString().trim().length() == 10) {
                        viewHolder.getBtRecharge().setClickable(true);
                        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_default_green);
                    } else {
                        viewHolder.getBtRecharge().setClickable(false);
                        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);
                    }
                } else {
                    //当输入框内没有字符的时候，隐藏清除按钮
                    FrameLayout clearKeyImgContainer = viewHolder.getClearKey();
                    clearKeyImgContainer.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(clearKeyImgContainer, View.GONE);

                    viewHolder.getBtRecharge().setClickable(false);
                    viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);
                }
            }
        });

        // Setting the text to empty triggers afterTextChanged, which hides the clear button and
        // disables recharge.
        binding.clicks(viewHolder.getClearKey(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                viewHolder.getEtKey().setText("");
            }
        });

        // Sends the agreement's name and URL, keyed as "protocolData", to the "protocolPreview"
        // route.
        binding.clicks(viewHolder.getProtocol(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                ProtocolAndLicenseData protocolData = new ProtocolAndLicenseData();

                protocolData.setName("《充值协议》");
                protocolData.setUrl("https://files.example/settingSystem/privacyPolicy/recharge-service-agreement.pdf");
                Bundle bundle = new Bundle();
                bundle.putSerializable("protocolData", protocolData);
                Router.build("protocolPreview")
                        .with(bundle)
                        .go(activity);
            }
        });

        viewHolder.getCkbAgreement().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The length test repeats the one in the text watcher, so checking the box after
                // the key is typed gives the same result as typing after checking.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    //如果输入框内有数字，那么需要判断是否满足合法性
                    if (viewHolder.getEtKey().getText() != null && viewHolder.getEtKey().getText().toString().trim().length() == 10) {
                        viewHolder.getBtRecharge().setClickable(true);
                        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_default_green);
                    } else {
                        viewHolder.getBtRecharge().setClickable(false);
                        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);
                    }
                } else {
                    viewHolder.getBtRecharge().setClickable(false);
                    viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);
                }
            }
        });

        binding.clicks(viewHolder.getBtRecharge(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                //数据采集，充值卡页面点击充值
                String uuid = UUID.randomUUID().toString();
                // One UUID is shared by the log event and the recharge call, so the two records
                // can be matched.
                DataGrabHandler.getInstance().clickRechargeForRechargeableCardPageDataGrab(activity, uuid);

                // Passes the raw, untrimmed field text, not the trimmed value that the length
                // check used.
                rechargeableCardView.recharge(viewHolder.getEtKey().getText().toString(), uuid);
            }
        });
        // Sets the button back to its unclickable start state as the last step, after its click
        // handler has been attached.
        viewHolder.getBtRecharge().setClickable(false);

        return this;
    }
}
