/*
 * Account-deletion screen. It shows the stored phone number masked and a statement text taken from
 * AppContext.appStyleData. Without that text the deletion button is hidden. A tap on the button
 * asks the ILogOffView for a confirm dialog listing the conditions that block deletion.
 * setLogOffView must be called before any tap; it returns this so it can be chained after
 * construction.
 */
package com.rental.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.login.R;
import com.rental.login.view.ILogOffView;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.setting.AppContext;

public class LogOffFragment extends AbstractBaseFragment {

    private View view;
    private TextView tvLogOffPhone;
    private TextView tvStatement;
    private Button logOffBtn;
    private Context context;
    private ILogOffView logOffView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for initData, which reads shared preferences with it.
        context = getContext();
        view = inflater.inflate(R.layout.fragment_log_off, null);
        return view;
    }

    public LogOffFragment setLogOffView(ILogOffView logOffView) {
        this.logOffView = logOffView;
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
        // Falls back to an empty string, which skips the phone line below.
        String phoneNo = (String) SharePreferencesUtil.get(context, "phoneNo", "");

        if (!TextUtils.isEmpty(phoneNo)) {
            // Keeps the first 3 and the characters from index 7 on, so "13812345678" becomes
            // "手机号：138****5678". substring(7) needs at least 7 characters.
            tvLogOffPhone.setText(String.format("%s****%s", "手机号：" + phoneNo.substring(0, 3).trim(), phoneNo.substring(7).trim()));
        }

        if (AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getDeleteUserRemindText())) {
            tvStatement.setText(AppContext.appStyleData.getDeleteUserRemindText());
        } else {
            // INVISIBLE keeps the button's space in the layout. The GrowingIO call reports the
            // visibility change to that SDK.
            logOffBtn.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) logOffBtn, View.INVISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        logOffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Shows a title, the numbered blocking conditions, and a closing hint asking the
                // user to contact customer service.
                logOffView.showConfirmDialog("以下情况会导致注销失败",
                        "1.15日内有用车订单" +
                                "\n2.账户有余额" +
                                "\n3.账户有保证金" +
                                "\n4.有未完成的订单" +
                                "\n5.有未处理的违章或事故",
                        "请确认上述内容已处理完成，然后联系客服进行注销");
            }
        });
    }
}
