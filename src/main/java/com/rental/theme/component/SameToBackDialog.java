/*
 * Shows a centered notice with a single button; its text comes wholly from the same_back_dialog
 * layout, and the confirm button just dismisses it. Width is 70% of the screen and height wraps
 * the content.
 */
package com.rental.theme.component;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;

/**
 * desc: 同取同还提示弹窗
 */
public class SameToBackDialog extends JPopWindow implements View.OnClickListener {
    private View view;
    private View confirmBtn;

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.same_back_dialog, null);

        confirmBtn = view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // For example, a 1080px-wide screen gives a 756px-wide dialog.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.7),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (confirmBtn == v) {
            this.dismiss();
        }
    }
}
