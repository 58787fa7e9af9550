/*
 * Shows the account cancellation screen. It displays the stored phone number with its middle
 * masked and the cancellation notice from the app style data. Its button asks the injected
 * ILogOffView to show a dialog listing what stops cancellation. setLogOffView must be called
 * before the button is clicked, because the click handler uses logOffView without a null check.
 */
package com.brarolix.loginmodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.loginmodule.R;
import com.brarolix.loginmodule.view.ILogOffView;

public class LogOffFragment extends AbstractBaseFragment {
    private View view;
    private Context context;
    private Button logOffBtn;
    private TextView tvLogOffPhone, tvStatement;
    private ILogOffView logOffView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        view = inflater.inflate(R.layout.fragment_log_off, null);
        return view;
    }

    public LogOffFragment setLogOffView(ILogOffView iLogonOffView) {
        this.logOffView = iLogonOffView;
        return this;
    }

    @Override
    protected void initView() {
        logOffBtn = view.findViewById(R.id.fragment_agree_log_off_btn);
        tvLogOffPhone = view.findViewById(R.id.tv_log_off_phone);
        tvStatement = view.findViewById(R.id.tv_statement);
    }

    @Override
    protected void initData() {
        // Reads the saved number under the phoneNo key and defaults to empty, so the phone line is
        // left unchanged when no number is stored.
        String phoneNumber = (String) SharePreferencesUtil.get(context, "phoneNo", "");
        // For 13812345678 the label is followed by 138****5678: the first three characters, four
        // stars, then everything from index 7 on.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // mask the middle digits of the phone number
            tvLogOffPhone.setText(String.format("%s****%s", "手机号：" + phoneNumber.substring(0, 3).trim(), phoneNumber.substring(7).trim()
            ));
        }
        // Without a remind text the button is made INVISIBLE, so cancellation cannot be started
        // while the button keeps its space in the layout. The visibility change is also reported
        // to the analytics agent.
        if (null != AppContext.appStyleData && !TextUtils.isEmpty(AppContext.appStyleData.getDeleteUserRemindText())) {
            tvStatement.setText(AppContext.appStyleData.getDeleteUserRemindText());
        } else {
            logOffBtn.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) logOffBtn, View.INVISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        logOffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog's title, conditions and tips are fixed in code, not taken from the
                // style data.
                String title = "以下情况会导致注销失败";
                String content = "1.15日内有用车订单\n2.账户有余额\n3.账户有保证金\n4.有未完成的订单\n5.有未处理的违章或事故";
                String tips = "请确认上述内容已处理完成，然后联系客服进行注销";
                logOffView.showConfirmDialog(title, content, tips);
            }
        });
    }
}
