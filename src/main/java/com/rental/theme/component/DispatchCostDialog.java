/*
 * Builds a centered, non-cancelable dialog that explains the dispatch fee charged when a vehicle
 * is returned. It shows a fixed introductory paragraph, then one bulleted line for each rule
 * string passed in the arguments under "dispatchCostRules". The caller sets the title, button
 * texts and JConfirmEvent before the dialog is shown, because getContainer reads them once while
 * it builds the views. Only the confirm button is visible; the cancel button and its divider are
 * hidden, and onClick runs the event's executeConfirm. VdsAgent calls accompany visibility
 * changes, clicks and show so the GrowingIO agent records them.
 */
package com.rental.theme.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.branch.FragranceData;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DispatchCostDialog extends JPopWindow implements View.OnClickListener {

    private String title;
    /**
     * When non-null, replaces the plain title on the title view.
     */
    private Spanned titleSpanned;
    private String confirm, cancel;
    private JConfirmEvent event;
    private View view;
    private View cancelBtn, confirmBtn;
    private TextView confirmTxt;
    private Context mContext;
    private ViewGroup content_view;
    private List<FragranceData.PayloadBean> datas;//自定义香味


    private int mCurPosition = -1;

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
    public View getContainer() {
        // A new view tree is built on each call; initView must run before initData, because
        // initData adds rows to content_view, which initView looks up.
        view = inflater.inflate(R.layout.dialog_dipatch_cost, null);
        initView();
        initData();
        return view;
    }

    private void initView() {
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) title, View.VISIBLE);
        TextView cancel = (TextView) view.findViewById(R.id.cancelBtnText);
        confirmTxt = (TextView) view.findViewById(R.id.confirmBtnText);
        title.setText(this.title);
        // The spanned title, if set, overrides the plain text written just above.
        if (JudgeNullUtil.isObjectNotNull(titleSpanned)) {
            title.setText(titleSpanned);
        }
        cancel.setText(this.cancel);
        confirmTxt.setText(this.confirm);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        cancelBtn.setOnClickListener(this);
        // cancelBtn keeps its click listener but is gone, so the confirm button is the only
        // visible action.
        cancelBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cancelBtn, View.GONE);
        View line = view.findViewById(R.id.line);
        line.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(line, View.GONE);
        confirmBtn.setEnabled(true);
        confirmBtn.setOnClickListener(this);
        content_view = (ViewGroup) view.findViewById(R.id.content_view);
    }

    @Override
    protected void resetDialog() {
        super.resetDialog();
        // Neither the back key nor a tap outside dismisses the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void initData() {
        TextView topcont = new TextView(getActivity());
        topcont.setText("由于网点区域是收费停车场或处于当地交通局扣罚违停时段，此时用户还车需要支付一定的还车调度费，费用收取时段和标准具体信息如下：");
        topcont.setTextSize(14);
        topcont.setTextColor(getResources().getColor(R.color.hkr_color_3));
        topcont.setGravity(Gravity.LEFT);

        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp bottom margin separates the intro from the rule list; the rule rows get no
        // explicit layout params.
        flp.setMargins(0, 0, 0, ScreenUtil.dip2px(getActivity(), 10));
        topcont.setLayoutParams(flp);

        content_view.addView(topcont);


        // The arguments must hold this key as an ArrayList of strings; a missing key gives null
        // and the loop below throws.
        ArrayList<String> dispatchCostRules = (ArrayList<String>) getArguments().getSerializable("dispatchCostRules");

        for (String rule : dispatchCostRules){
            TextView textView = new TextView(getActivity());
            // Each rule gets its own row, prefixed with a bullet and colored differently from the
            // intro.
            textView.setText("• " + rule);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.hkr_color_1));
            textView.setGravity(Gravity.LEFT);
            content_view.addView(textView);
        }
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {

        // Example: a 1080 px wide screen gives a 756 px wide dialog whose height wraps its
        // content.
        int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.7);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A dialog already on screen is dismissed first, so a repeated show replaces the visible
        // one.
        if (isVisible()) {
            dismiss();
        }
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // event must have been set through setEvent; it is called without a null check.
        event.executeConfirm();
    }

    public void onCheckedChanged() {
        // Acts only while the fragment is attached, since getContext() is null otherwise; it
        // re-enables confirm and switches its text color.
        if (null != getContext()) {
            confirmBtn.setEnabled(true);
            confirmBtn.setOnClickListener(this);
            confirmTxt.setTextColor(getContext().getResources().getColor(R.color.hkr_color_45));
        }

    }

    public void setDatas(List<FragranceData.PayloadBean> mDatas) {
        // The list is created lazily and refilled, so later changes to the caller's list do not
        // reach it; mDatas must be non-null because addAll is called on it.
        if (null == datas) {
            datas = new ArrayList<>();
        }
        datas.clear();
        datas.addAll(mDatas);
    }

}
