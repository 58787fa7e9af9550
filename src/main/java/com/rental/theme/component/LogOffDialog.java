/*
 * Non-cancelable popup on JPopWindow that lists reasons taken from its arguments. getContainer
 * inflates dialog_log_off, fills the title, explanation and button labels from the setters, and
 * hides the cancel button and its divider. It then adds one bulleted TextView for each string in
 * the "logOffErrorItems" argument list. The confirm button is the only visible action, and it
 * forwards to the JConfirmEvent. resetDialog blocks closing by back press or outside tap. The
 * setters and arguments must be in place before show.
 */
package com.rental.theme.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;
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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class LogOffDialog extends JPopWindow implements View.OnClickListener{
    private int mCurPosition = -1;
    private String title;
    private String explain;
    private String confirm;
    private String cancel;
    private JConfirmEvent event;
    private View view;
    private View confirmBtn;
    private View cancelBtn;
    private List<FragranceData.PayloadBean> datas;
    private ViewGroup content_view;
    private TextView confirmTxt;
    private Context mContext;

    public LogOffDialog() {
        super();
    }

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_log_off, null);
        initView();
        initData();
        return view;
    }

    private void initView() {
        TextView titleTxt = view.findViewById(R.id.tv_title);
        TextView explainTxt = view.findViewById(R.id.tv_explain);
        TextView cancelBtnTxt = view.findViewById(R.id.cancelBtnText);
        // Kept as a field so onCheckedChanged can recolor it later.
        confirmTxt = view.findViewById(R.id.confirmBtnText);

        titleTxt.setText(title);
        explainTxt.setText(explain);

        cancelBtnTxt.setText(cancel);
        confirmTxt.setText(confirm);

        cancelBtn = view.findViewById(R.id.cancelBtn);
        confirmBtn = view.findViewById(R.id.confirmBtn);

        cancelBtn.setOnClickListener(this);
        // 隐藏取消按钮及分隔线

        View line = view.findViewById(R.id.line);
        // The cancel button and its divider are hidden, leaving confirm as the only visible
        // button.
        cancelBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cancelBtn, View.GONE);
        line.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(line, View.GONE);

        confirmBtn.setEnabled(true);
        confirmBtn.setOnClickListener(this);
        content_view = view.findViewById(R.id.content_view);


    }

    @Override
    protected void resetDialog() {
        super.resetDialog();
        // With both flags off, neither a back press nor a tap outside closes the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void initData() {
        // Requires arguments carrying a "logOffErrorItems" string list, set before show.
        ArrayList<String> items = getArguments().getStringArrayList("logOffErrorItems");
        for (String item : items) {
            TextView textView = new TextView(getActivity());
            // Each reason becomes a bullet followed by three spaces. For example, "X" is shown as
            // "•   X".
            textView.setText(String.format("•   %s", item));
            textView.setTextSize(14f);
            textView.setTextColor(getResources().getColor(R.color.hkr_color_23));
            textView.setGravity(Gravity.LEFT);
            content_view.addView(textView);
        }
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
        // A visible instance is dismissed first and then shown again.
        if (this.isVisible()){
            this.dismiss();
        }
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExplain(String explain) {
        this.explain = explain;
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
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Every click on a view registered with this listener goes to executeConfirm, so event
        // must be set before the user taps.
        event.executeConfirm();
    }

    public void onCheckedChanged() {
        // Skipped when the fragment has no context. Otherwise it re-enables confirm and sets its
        // text color to hkr_color_45.
        if (getContext() != null){
            confirmBtn.setEnabled(true);
            confirmBtn.setOnClickListener(this);
            confirmTxt.setTextColor(getContext().getResources().getColor(R.color.hkr_color_45));
        }

    }

    public void setDatas(List<FragranceData.PayloadBean> datas) {
        // Replaces rather than appends. The list is created on first use, then cleared and
        // refilled with the given items.
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.clear();
        this.datas.addAll(datas);
    }
}
