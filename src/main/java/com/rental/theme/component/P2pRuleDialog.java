/*
 * Shows a rule text, read from the fragment arguments as HTML, with confirm and cancel buttons
 * that forward to a JConfirmEvent. getContainer runs initView before initData because initData
 * adds the rule text into the content_view that initView looks up. resetDialog stops the back
 * press and outside touches from closing the dialog, and neither button handler calls dismiss, so
 * the dialog stays up after either tap.
 */
package com.rental.theme.component;

import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.branch.FragranceData;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.utils.ScreenUtil;

import java.util.List;

public class P2pRuleDialog extends JPopWindow implements View.OnClickListener {
    private View view = null;
    private View cancelBtn;
    private View confirmBtn;
    private String title;
    private Spanned titleSpanned;
    private String confirm;
    private String cancel;
    private JConfirmEvent event;
    private TextView confirmTxt;
    private ViewGroup content_view;
    private List<FragranceData.PayloadBean> datas;

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_p2p_rule, null);
        initView();
        initData();
        return view;
    }
    
    private void initView() {
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        TextView cancelText = (TextView) view.findViewById(R.id.cancelBtnText);
        confirmTxt = view.findViewById(R.id.confirmBtnText);

        // A Spanned title, when set, overrides this plain title just below.
        titleText.setText(title);

        if (JudgeNullUtil.isObjectNotNull(titleSpanned)) {
            titleText.setText(titleSpanned);
        }

        cancelText.setText(cancel);
        confirmTxt.setText(confirm);

        cancelBtn = view.findViewById(R.id.cancelBtn);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        cancelBtn.setOnClickListener(this);
        // Confirm is enabled and clickable at once, because there is no selection to wait for.
        confirmBtn.setEnabled(true);
        confirmBtn.setOnClickListener(this);

        content_view = (ViewGroup) view.findViewById(R.id.content_view);
    }

    private void initData(){
		TextView textView = new TextView(getActivity());
		// The arguments must hold a "rule" string before the view is built; it is parsed as HTML a
		// few lines below.
		String rule = getArguments().getString("rule");
        // The value 15 is in sp, the unit that this setTextSize overload uses.
        textView.setTextSize(15);
        // With a multiplier of 0, each line is exactly the added extra of 20 dp converted to
        // pixels; at density 3, for example, every line is 60 px tall regardless of font size. The
        // string round-trip only turns the int into a float.
        textView.setLineSpacing(Float.parseFloat("" + ScreenUtil.dip2px(getContext(), 20)), 0);
        textView.setTextColor(getResources().getColor(R.color.hkr_color_1));
        textView.setGravity(Gravity.LEFT);
        textView.setText(Html.fromHtml(rule));
        content_view.addView(textView);
    }
    @Override
    protected void resetDialog() {
        super.resetDialog();
        // With these two flags, neither the back press nor a tap outside the window closes the
        // dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }
    
    public void show(FragmentManager manager, String tag){
    	// If the dialog is visible, it is dismissed before re-showing, and the show is also
    	// reported to VdsAgent.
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

    public void setTitle(Spanned titleSpanned) {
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

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (confirmBtn == v){
            if (event != null) {
                event.executeConfirm();
            }
        }
        if (cancelBtn == v){
            if (event != null) {
                event.executeCancel();
            }
        }
    }

}
