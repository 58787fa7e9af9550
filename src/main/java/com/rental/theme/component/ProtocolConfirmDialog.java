/*
 * Builds a centered confirmation popup with confirm and cancel buttons and two links that open
 * agreement documents through the router. JPopWindow calls getContainer and getLayoutParams to
 * build the view, and clicks come back to onClick, which forwards button presses to the
 * JConfirmEvent callback. The setters for button text, event and context must run before the popup
 * is shown, because their values are read when the view is built or clicked.
 */
package com.rental.theme.component;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.theme.R;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.FileUtil;

import java.lang.reflect.Field;

/**
 * 弹框
 */
public class ProtocolConfirmDialog extends JPopWindow implements View.OnClickListener {

    private String title, subTitle;
    private String confirm, cancel;
    /**
     * Callback for the buttons; while it is null, no click has any effect, including the two
     * document links.
     */
    private JConfirmEvent event;
    private View confirmBtn, cancelBtn ,protocol_1 , protocol_2;
    private View view;
    /**
     * Defaults to true, which leaves resetDialog doing nothing at all.
     */
    private boolean canceledOnTouchOutside = true;
    /**
     * Used by both document links to read the environment preference and to start routing, so it
     * must be set before either link is clicked.
     */
    private Context context;

    public ProtocolConfirmDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_protocol_confirm,
                null);
        TextView confirmBtnText = (TextView) view
                .findViewById(R.id.confirmBtnText);
        TextView cancelBtnText = (TextView) view
                .findViewById(R.id.cancelBtnText);

        protocol_1 = view
                .findViewById(R.id.protocol_1);
        protocol_2 = view
                .findViewById(R.id.protocol_2);

        // The labels are copied once at inflation, so setConfirm or setCancel called after the
        // view exists do not change the shown text.
        confirmBtnText.setText(confirm);
        cancelBtnText.setText(cancel);
        confirmBtn = view
                .findViewById(R.id.confirmBtn);
        cancelBtn = view
                .findViewById(R.id.cancelBtn);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        protocol_1.setOnClickListener(this);
        protocol_2.setOnClickListener(this);

        return view;
    }
    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // Width is 80% of the screen, truncated to int: a 1080 px screen gives 864 px; height
        // follows the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * 点击外部区域是否可以
     * @param canceledOnTouchOutside
     */
    public void setCanceledOnTouchOutside(
            boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * 设置dialog参数
     * 是否只能点击按钮触发事件
     */
    @Override
    protected void resetDialog() {
        // When outside touches may cancel, even the parent's resetDialog is skipped.
        if (canceledOnTouchOutside) {
            return;
        }
        super.resetDialog();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true only for the back key consumes it, so back presses cannot close the
        // dialog while other keys pass on.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }



    /**
     * 当有多个不同控件弹出框
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing if this instance is already visible or any fragment already holds the tag,
        // so repeated calls do not stack duplicates.
        if (!isVisible() && manager.findFragmentByTag(tag) == null) {
            // sets DialogFragment's mDismissed/mShownByMe flags via reflection on this instance
            try {
                // Sets the private DialogFragment flags that its own show would set, because this
                // method adds the fragment itself. If reflection fails, the trace is printed and
                // the add still goes ahead.
                Class<?> cls = Class.forName("android.support.v4.app.DialogFragment");
                Object obj = this;
                Field dismissedField = cls.getDeclaredField("mDismissed");
                dismissedField.setAccessible(true);
                dismissedField.set(obj, false);
                Field shownByMeField = cls.getDeclaredField("mShownByMe");
                shownByMeField.setAccessible(true);
                shownByMeField.set(obj, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // Allowing state loss lets the show go through even after the host has saved its
            // state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismiss through the state-loss-tolerant variant, matching how show commits.
        dismissAllowingStateLoss();
    }

    public String getTitle() {
        return title;
    }



    public void setTitle(String title) {
        this.title = title;
    }
    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }
    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * 接口回调
     * @param confirmEvent
     * ProtocolConfirm
     */
    public void setEvent(JConfirmEvent confirmEvent) {
        event = confirmEvent;
    }
    public String getSubTitle() {
        return subTitle;
    }
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public void onClick(View v) {

        if (confirmBtn == v && event != null) {
            event.executeConfirm();
        }
        if (cancelBtn == v && event != null) {
            event.executeCancel();
        }
        if (protocol_1 == v && event != null) {
            String url ;
            // The stored environment flag defaults to the release code, so the test host is used
            // only when the preference explicitly holds the test code.
            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()))
            {

             // The user-agreement document's path is passed through FileUtil.onFilesHost before it
             // is routed.
             url = FileUtil.onFilesHost("https://docs-test.example/settingSystem/privacyPolicy/user-agreement.pdf");

            }else {
                url =FileUtil.onFilesHost("https://docs.example/settingSystem/privacyPolicy/user-agreement.pdf");
            }

            // The document name and URL travel to the preview screen as one serializable object
            // under the key protocolData.
            ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData();
            protocolAndLicenseData.setName("《用户协议》");
            protocolAndLicenseData.setUrl(url);


            Bundle bundle =new Bundle();
            bundle.putSerializable( "protocolData", protocolAndLicenseData );
            Router.build("protocolPreview").with(bundle).go(context);
        }
        if (protocol_2 == v && event != null) {

            String url;
            // Same environment check as the first link, here choosing between the test and release
            // privacy-policy documents.
            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()))
            {

                url = FileUtil.onFilesHost("https://docs-test.example/settingSystem/privacyPolicy/privacy-policy.pdf");

            }else {
                url =FileUtil.onFilesHost("https://docs.example/settingSystem/privacyPolicy/privacy-policy.pdf");
            }
            ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData();
            protocolAndLicenseData.setName("《隐私政策》");
            protocolAndLicenseData.setUrl(url);


            Bundle bundle =new Bundle();
            bundle.putSerializable( "protocolData", protocolAndLicenseData );
            Router.build("protocolPreview").with(bundle).go(context);

        }

    }
}
