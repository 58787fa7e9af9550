/*
 * Confirmation popup built on JPopWindow. The setters store a title (plain or Spanned), an
 * optional subtitle, a note and the button labels. getContainer, called from onCreateView, copies
 * these values into dialog_log_off_confirm, which is shown centered at 70% of screen width.
 * Because of this, the setters must be called before the dialog is shown; later changes do not
 * reach the views already built. Button taps go to the JConfirmEvent. This class never dismisses
 * itself, so closing is left to whoever handles the event.
 */
package com.rental.theme.component;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.JudgeNullUtil;

@SuppressLint("ValidFragment")
public class LogOffConfirmDialog extends JPopWindow implements View.OnClickListener{
    private String title;
    private Spanned titleSpanned;
    private String confirm;
    private String cancel;
    private String note;
    private JConfirmEvent event;
    private View view;
    private View confirmBtn;
    private View cancelBtn;
    private String subTitle;

    public LogOffConfirmDialog() {
    }

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_log_off_confirm, null);
        // Declared final so the pre-draw listener can reach it.
        final TextView titleTxt = view.findViewById(R.id.textView1);
        TextView subTitleTxt = view.findViewById(R.id.subTitle);
        TextView notesTxt = view.findViewById(R.id.notes);
        TextView confirmBtnTxt = view.findViewById(R.id.confirmBtnText);
        TextView cancelBtnTxt = view.findViewById(R.id.cancelBtnText);
        titleTxt.setText(title);
        // Before each draw, a title that fits on one line is centered and a wrapped title is
        // left-aligned. Returning true lets the draw go ahead. The listener stays registered, so
        // it re-checks on every draw.
        titleTxt.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (titleTxt.getLineCount()<=1) {
                    titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
                }else {
                    titleTxt.setGravity(Gravity.LEFT);
                }
                return true;
            }
        });
        // A null or empty subtitle hides the subtitle view (GONE), so it takes no space.
        if(subTitle!=null&&!"".equals(subTitle)) {
            subTitleTxt.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(subTitleTxt, View.VISIBLE);
            subTitleTxt.setText(subTitle);
        }else {
            subTitleTxt.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(subTitleTxt, View.GONE);
        }
        notesTxt.setText(note);
        // When a Spanned title is set, it replaces the plain title set above. If both are set, the
        // Spanned one is shown.
        if (JudgeNullUtil.isObjectNotNull(titleSpanned)){
            titleTxt.setText(titleSpanned);
        }
        confirmBtnTxt.setText(confirm);
        cancelBtnTxt.setText(cancel);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams staffCarCompleteLp = new FrameLayout.LayoutParams(
                (int) (ScreenUtils.getScreenWidth(getContext()) * 0.7),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        staffCarCompleteLp.gravity = Gravity.CENTER;
        return staffCarCompleteLp;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Does nothing when the dialog is already visible or a fragment with the same tag is
        // already in the manager. This keeps repeated calls from stacking duplicates.
        if (!isVisible()) {
            if (manager.findFragmentByTag(tag) == null) {
                super.show(manager, tag);
                VdsAgent.showDialogFragment(this, manager, tag);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(Spanned title) {
        this.titleSpanned = title;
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

    public void setNote(String note) { this.note = note; }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The event is optional. With no event set, both buttons do nothing.
        if (this.confirmBtn == view && event != null) {
            event.executeConfirm();
        }
        if (this.cancelBtn == view && event != null) {
            event.executeCancel();
        }
    }
}
