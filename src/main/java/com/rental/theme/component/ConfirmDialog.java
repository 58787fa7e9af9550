/*
 * Confirm and cancel dialog configured through setters before getContainer builds the view, which
 * reads the texts once. The title is plain or Spanned, and the subtitle is optional. An empty
 * cancel text hides the cancel button and its divider. Clicks forward to JConfirmEvent without
 * dismissing. show adds the fragment in its own transaction that allows state loss, after setting
 * DialogFragment's private shown flags by reflection. Turning canceledOnTouchOutside off makes the
 * dialog non-cancelable and swallows the back key.
 */
package com.rental.theme.component;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.JudgeNullUtil;

import java.lang.reflect.Field;

public class ConfirmDialog extends JPopWindow implements View.OnClickListener {
    private String title;
    private String subTitle;
    private String confirm;
    private String cancel;

    private View confirmBtn;
    private View cancelBtn;
    private View view;

    private JConfirmEvent event;
    /**
     * When set, this overrides the plain title, because getContainer applies it after
     * setText(title).
     */
    private Spanned titleSpanned;
    //多行标题是否水平居中，默认左对齐
    private boolean isMultiLineContentCenterHorizontal = false;
    /**
     * While true, resetDialog returns early and the parent's resetDialog does not run either.
     */
    private boolean canceledOnTouchOutside = true;

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_jconfirm, null);
        final TextView titleTxt = view.findViewById(R.id.textView1);
        TextView subTitleTxt = view.findViewById(R.id.subTitle);
        TextView confirmTxt = view.findViewById(R.id.confirmBtnText);
        TextView cancelTxt = view.findViewById(R.id.cancelBtnText);
        View divideLineRight = view.findViewById(R.id.divideLineRight);

        titleTxt.setText(title);

        // Line count is only known after layout, so alignment is chosen before each draw.
        // Returning true lets the draw proceed. Example: a title that wraps to two lines with
        // centering off is left-aligned, and a single-line title is centered.
        titleTxt.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (titleTxt.getLineCount() > 1 && !isMultiLineContentCenterHorizontal) {
                    titleTxt.setGravity(Gravity.LEFT);
                } else {
                    titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                return true;
            }
        });

        // The subtitle shows only when it is non-null and not "".
        if (this.subTitle != null && !"".equals(this.subTitle)) {
            subTitleTxt.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(subTitleTxt, View.VISIBLE);
            subTitleTxt.setText(this.subTitle);
        } else {
            subTitleTxt.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(subTitleTxt, View.GONE);
        }

        if (JudgeNullUtil.isObjectNotNull(titleSpanned)) {
            titleTxt.setText(titleSpanned);
        }

        confirmTxt.setText(confirm);
        cancelTxt.setText(cancel);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        // With empty cancel text, only the confirm button remains, and the right divider is hidden
        // with it.
        if (EmptyUtils.isEmpty(cancel)) {
            cancelBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cancelBtn, View.GONE);
            divideLineRight.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(divideLineRight, View.GONE);
        } else {
            divideLineRight.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(divideLineRight, View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cancelBtn, View.VISIBLE);
        }
        confirmBtn.setOnClickListener(this);
        // Listeners are set on both buttons even when cancel is hidden.
        cancelBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // 80% of the screen width, centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    protected void resetDialog() {
        if (canceledOnTouchOutside) {
            return;
        }
        super.resetDialog();
        getDialog().setCancelable(false);//false 只能通过自己写的点击回调关闭
        getDialog().setCanceledOnTouchOutside(false);//点击dialog外不消失
        // Returning true consumes the back key so the dialog stays. Other keys are passed on.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;//拦截返回键
                }
                return false;
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when this instance is visible or any fragment already holds the tag, so
        // repeated calls do not add duplicates.
        if (this.isVisible() || manager.findFragmentByTag(tag) != null) {
            return;
        }

        try {
            // Because the fragment is added directly rather than through super.show, the two flags
            // DialogFragment's own show sets are set here by reflection. If reflection fails, the
            // error is printed and the fragment is still added.
            Class<?> cls = Class.forName("android.support.v4.app.DialogFragment");
            Object dialogFragment = this;

            Field mDismissedField = cls.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(dialogFragment, false);

            Field mShownByMeField = cls.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(dialogFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        VdsAgent.onFragmentTransactionAdd(ft, this, tag, ft.add(this, tag));
        // Allowing state loss avoids the exception thrown when committing after state is saved,
        // but the transaction may be lost if state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss-tolerant path, matching show.
        this.dismissAllowingStateLoss();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(Spanned titleSpanned) {
        // Stored separately from the plain title and takes precedence over it in getContainer.
        this.titleSpanned = titleSpanned;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setEvent(JConfirmEvent event) {
        this.event = event;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setMultiLineContentCenterHorizontal(boolean multiLineContentCenterHorizontal) {
        // Only affects titles that wrap beyond one line. Single-line titles are always centered.
        isMultiLineContentCenterHorizontal = multiLineContentCenterHorizontal;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null event ignores taps. Neither button dismisses the dialog, so the event handlers
        // must close it.
        if (this.confirmBtn == v && this.event != null) {
            this.event.executeConfirm();
        }
        if (this.cancelBtn == v && this.event != null) {
            this.event.executeCancel();
        }
    }
}
