/*
 * Shows a one-button notice popup. getContainer inflates the layout and fills the title and
 * confirm label from fields set beforehand, and getLayoutParams centres it at 70% of screen width.
 * Tapping confirm runs the optional JConfirmEvent and then dismisses the dialog, so setTitle and
 * setConfirm only take effect if called before the view is built.
 */
package com.rental.theme.component;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;

public class NoticeDialog extends JPopWindow implements View.OnClickListener {
    private View view = null;
    private View confirmBtn;
    private String title;
    private String confirm;
    private JConfirmEvent event;

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_notice, null);
        TextView titleContext = (TextView) view.findViewById(R.id.textView1);
        TextView confirmContext = (TextView) view.findViewById(R.id.confirmBtnText);
        titleContext.setText(title);
        confirmContext.setText(confirm);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // Width is 70% of the screen; for example, a 1080 px screen gives (int)(1080 * 0.7) = 756
        // px, and the height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }
    
    public void show(FragmentManager manager, String tag){
    	// If the dialog is already visible, it is dismissed first, so calling show again re-shows
    	// it; the show is also reported to VdsAgent.
    	if(isVisible()){
    		dismiss();
    	}
    	super.show(manager, tag);
    	VdsAgent.showDialogFragment(this, manager, tag);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setEvent(JConfirmEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The event runs before dismiss, and a tap still dismisses when no event is set.
        if (confirmBtn == v){
            if (event != null) {
                event.executeConfirm();
            }
            dismiss();
        }
    }
}
