/*
 * Centered popup at 80% screen width with three actions: settings, authorization and jump. These
 * map to JConfirmEvent's confirm, middle and cancel, and the dialog dismisses itself after each
 * callback. resetDialog blocks both back-key and outside-touch cancellation, so these buttons are
 * the only way to close it.
 */
package com.rental.theme.component;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;

public class CheckHeadIconDialog extends JPopWindow implements View.OnClickListener {

    private JConfirmEvent event;

    @Override
    public View getContainer() {
        View view = inflater.inflate(R.layout.dialog_check_head_icon, null);
        // Buttons are matched by view id in onClick, so no view fields are kept.
        view.findViewById(R.id.tvGoSetting).setOnClickListener(this);
        view.findViewById(R.id.tvAuthorization).setOnClickListener(this);
        view.findViewById(R.id.tvJump).setOnClickListener(this);
        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }


    public void setEvent(JConfirmEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Without an event, taps do nothing and the dialog stays open, since it cannot be
        // cancelled any other way.
        if (this.event == null) {
            return;
        }

        if (v.getId() == R.id.tvGoSetting) {
            event.executeConfirm();
            this.dismiss();
        } else if (v.getId() == R.id.tvAuthorization) {
            event.executeMiddle();
            this.dismiss();
        } else if (v.getId() == R.id.tvJump) {
            event.executeCancel();
            this.dismiss();
        }
    }

    @Override
    protected void resetDialog() {
        // The parent's reset runs first, and the cancel settings are then applied over it.
        super.resetDialog();
        getDialog().setCancelable(false);//false 只能通过自己写的点击回调关闭
        getDialog().setCanceledOnTouchOutside(false);//点击dialog外不消失
    }
}
