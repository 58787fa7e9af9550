/*
 * Wires up the rechargeable card screen. build inflates its layout into the activity's container,
 * holder supplies the view holder, and init fills that holder, creates the view and presenter, and
 * attaches the listeners, so the three calls must run in that order. The recharge button starts
 * disabled. It is enabled only while the agreement box is checked and the trimmed key has exactly
 * ten characters, a rule checked by both the key's text watcher and the checkbox listener.
 * Pressing it logs the click and starts a recharge under one shared random request id.
 */
package com.rental.personal.binding;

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
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.activity.RechargeableCardActivity;
import com.rental.personal.holder.RechargeableCardViewHolder;
import com.rental.personal.presenter.RechargeableCardPresenter;
import com.rental.personal.view.IRechargeableCardView;
import com.rental.personal.view.impl.RechargeableCardViewImpl;
import com.rental.theme.utils.FileUtil;

import java.util.UUID;

import rx.functions.Action1;

public class RechargeableCardViewBinding {

    /**
     * Routes view clicks to Action1 callbacks through the clicks method used in init.
     */
    private ViewBinding binding;
    private RechargeableCardViewHolder viewHolder;
    private RechargeableCardActivity activity;
    private IRechargeableCardView rechargeableCardView;

    public RechargeableCardViewBinding() {
        this.binding = new ViewBinding();
    }

    public RechargeableCardViewBinding build(RechargeableCardActivity activity){
        this.activity = activity;
        // Inflating with the container as root attaches the layout there, which lets init find its
        // views through activity.findViewById.
        View.inflate(activity,R.layout.activity_rechargeable_card, (FrameLayout) activity.findViewById(R.id.container));
        return this;
    }

    public RechargeableCardViewBinding holder(RechargeableCardViewHolder viewHolder){
        this.viewHolder = viewHolder;
        return this;
    }

    public RechargeableCardViewBinding init(){
        viewHolder.setEtKey((EditText) activity.findViewById(R.id.et_key));
        viewHolder.setClearKey((FrameLayout) activity.findViewById(R.id.clear_key));
        viewHolder.setCkbAgreement((CheckBox) activity.findViewById(R.id.ckb_agreement));
        viewHolder.setProtocol((TextView) activity.findViewById(R.id.protocol));
        viewHolder.setBtRecharge((Button) activity.findViewById(R.id.bt_recharge));

        // Disabled means both not clickable and the unclick background; every branch below sets
        // the two together.
        viewHolder.getBtRecharge().setClickable(false);
        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);
        // The same view instance goes to the presenter and is later used by the recharge click.
        rechargeableCardView = new RechargeableCardViewImpl(activity);
        activity.setPresenter(new RechargeableCardPresenter(activity,rechargeableCardView));
        viewHolder.getEtKey().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // Example: a key of '  1234567890 ' trims to ten characters and enables the button
                // if the box is checked; '123456789' shows the clear icon but keeps the button
                // disabled. Empty or all-space text hides the clear icon.
                if (s.toString().trim().length() > 0) {
                    viewHolder.getClearKey().setVisibility(View.VISIBLE);
                    if (viewHolder.getCkbAgreement().isChecked()&& s.toString().trim().length() == 10) {
                        viewHolder.getBtRecharge().setClickable(true);
                        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_default_green);
                    } else {
                        viewHolder.getBtRecharge().setClickable(false);
                        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);
                    }
                } else {
                    viewHolder.getClearKey().setVisibility(View.GONE);
                    viewHolder.getBtRecharge().setClickable(false);
                    viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);
                }
            }
        });

        binding.clicks(viewHolder.getClearKey(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Clearing fires the text watcher, which hides the clear icon and disables the
                // button.
                viewHolder.getEtKey().setText("");
            }
        });

        binding.clicks(viewHolder.getProtocol(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The agreement document is passed as a Serializable under the 'protocolData' key
                // to the 'protocolPreview' route, so the receiving screen must read that key.
                ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData();
                protocolAndLicenseData.setName("《充值协议》");
                protocolAndLicenseData.setUrl(FileUtil.onFilesHost("https://files.example/settingSystem/privacyPolicy/示例公司充值服务协议.pdf"));
                Bundle bundle = new Bundle();
                bundle.putSerializable("protocolData", protocolAndLicenseData);
                Router.build("protocolPreview").with(bundle).go(activity);

            }
        });

        viewHolder.getCkbAgreement().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                // Unchecking always disables the button. Checking enables it only for a key of
                // exactly ten characters, counted after trimming as in the text watcher.
                if (!checked) {
                    viewHolder.getBtRecharge().setClickable(false);
                    viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);
                } else {
                    if (viewHolder.getEtKey().getText() == null || viewHolder.getEtKey().getText().toString().trim().length() != 10) {
                        viewHolder.getBtRecharge().setClickable(false);
                        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_unclick);
                    } else {
                        viewHolder.getBtRecharge().setClickable(true);
                        viewHolder.getBtRecharge().setBackgroundResource(R.drawable.bg_button_default_green);
                    }
                }
            }
        });

        binding.clicks(viewHolder.getBtRecharge(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // One id ties the logged click to the recharge request; the key text is sent as
                // entered, without trimming.
                String requestId =  UUID.randomUUID().toString();
                DataGrabHandler.getInstance().clickRechargeForRechargeableCardPageDataGrab(activity,requestId);
                rechargeableCardView.recharge(viewHolder.getEtKey().getText().toString(),requestId);
            }
        });
        // Registering the click listener makes the button clickable again, so restore the disabled start.
        viewHolder.getBtRecharge().setClickable(false);

        return this;
    }
}
