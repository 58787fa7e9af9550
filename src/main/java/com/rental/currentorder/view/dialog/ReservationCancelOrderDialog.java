/*
 * Popup that confirms cancelling a reservation order, with an optional single-choice list of
 * cancel reasons and a link to the cancel-rules page. Callers set it up through chained setters
 * (message, labels, rule URL, event plus CallBack, reason list) before showing it, because
 * getContainer copies those fields into the views when it inflates. Confirm needs a chosen reason
 * id; it passes the id to CallBack.chooseReasonId and then calls executeConfirm. Cancel calls
 * executeCancel directly. show and dismiss use fragment transactions that allow state loss.
 */
package com.rental.currentorder.view.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.order.reservation.ReservationCancelOrderInfo;
import com.rental.currentorder.R;
import com.rental.theme.adapter.BaseViewHolder;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JPopWindow;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.view.decoration.GridDividerItemDecoration;

import java.lang.reflect.Field;
import java.util.List;

public class ReservationCancelOrderDialog extends JPopWindow implements View.OnClickListener{

    private TextView tvCancelBtn;

    private TextView tvConfirmBtn;

    private TextView tvMessage;

    private LinearLayout llReasonLayout;

    private RecyclerView recyclerViewReason;

    private SpannableString mMessage;

    private String mCancelLabel;

    private String mConfirmLabel;

    private JConfirmEvent mEvent;

    private String mCancelRuleUrl;

    /**
     * Id of the selected reason; setReasonData clears it and tapping a reason sets it.
     */
    private String mCancelOrderId;

    /**
     * The caller's list is changed in place, because the check flags on its beans track the
     * selection.
     */
    private List<ReservationCancelOrderInfo.ReasonBean> mReasonList;

    private CallBack mCallBack;

    @Override
    public View getContainer() {
        // The view is inflated on each call and initViews binds the current field values, so
        // setters called after this do not reach the views.
        View view = inflater.inflate(R.layout.dialog_cancel_order, null);
        initViews(view);
        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // Width is 80% of the screen, e.g. 864 px on a 1080 px screen; height wraps the content
        // and the popup is centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }



    private void initViews(View view) {
        tvCancelBtn = view.findViewById(R.id.tvCancelBtn);
        tvConfirmBtn = view.findViewById(R.id.tvConfirmBtn);
        tvMessage = view.findViewById(R.id.tvMessage);
        view.findViewById(R.id.tvCancelRule).setOnClickListener(this);
        llReasonLayout = (LinearLayout) view.findViewById(R.id.llReasonLayout);
        recyclerViewReason = (RecyclerView) view.findViewById(R.id.recyclerViewReason);
        tvMessage.setText(mMessage);
        tvCancelBtn.setText(mCancelLabel);
        tvConfirmBtn.setText(mConfirmLabel);
        tvCancelBtn.setOnClickListener(this);
        tvConfirmBtn.setOnClickListener(this);
        // The reason section is hidden when the list is empty; the VdsAgent calls report each
        // visibility change to the GrowingIO SDK.
        if (EmptyUtils.isEmpty(mReasonList) || mReasonList.size() == 0){
            llReasonLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llReasonLayout, View.GONE);
        } else {
            llReasonLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llReasonLayout, View.VISIBLE);
            // The item spacing is 20dp, converted to px, drawn in hkr_color_4.
            recyclerViewReason.addItemDecoration(new GridDividerItemDecoration(ScreenUtil.dip2px(getContext(),20),getContext().getResources().getColor(R.color.hkr_color_4),true));
            recyclerViewReason.setAdapter(new ReasonAdapter());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Repeat calls are ignored while the popup is visible or a fragment with the same tag is
        // attached.
        if (isVisible() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        // Reflection sets DialogFragment's private mDismissed to false and mShownByMe to true on
        // this instance, as DialogFragment.show does, because this override adds the fragment
        // itself; any failure is only printed.
        try {
            Class<?> classes = Class.forName("android.support.v4.app.DialogFragment");
            Object o = classes.getConstructor().newInstance();
            Field mdismiss = classes.getDeclaredField("mDismissed");
            mdismiss.setAccessible(true);
            mdismiss.set(this, false);
            Field mshown = classes.getDeclaredField("mShownByMe");
            mshown.setAccessible(true);
            mshown.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        VdsAgent.onFragmentTransactionAdd(transaction, this, tag, transaction.add(this, tag));
        // commitAllowingStateLoss lets the popup show even after the activity has saved its state,
        // where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Dismisses with state loss allowed, matching show.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Without an event set, clicks on any button do nothing; setEvent supplies the CallBack
        // together with the event.
        if (mEvent == null)
            return;
        if (v.getId() == R.id.tvCancelBtn) {
            mEvent.executeCancel();

        } else if (v.getId() == R.id.tvConfirmBtn) {
            if (EmptyUtils.isEmpty(mCancelOrderId)) {
                new JMessageNotice(getActivity(),"请选择取消原因").show();
                return;
            }
            // The reason id goes to CallBack before executeConfirm, so the listener already has it
            // when confirm runs.
            mCallBack.chooseReasonId(mCancelOrderId);
            mEvent.executeConfirm();
        } else if (v.getId() == R.id.tvCancelRule) {
            // With a URL set, the H5Page route opens with the URL under Intent_Request_Url;
            // without one nothing happens.
            if (EmptyUtils.isEmpty(mCancelRuleUrl))
                return;
            Bundle bundle = new Bundle();
            bundle.putString("Intent_Request_Url", mCancelRuleUrl);
            Router.build("H5Page").with(bundle).go(this);
        }
    }

    public ReservationCancelOrderDialog setMessage(SpannableString mMessage) {
        this.mMessage = mMessage;
        return this;
    }



    public ReservationCancelOrderDialog setCancel(String mCancelLabel) {
        this.mCancelLabel = mCancelLabel;
        return this;
    }

    public ReservationCancelOrderDialog setConfirm(String mConfirmLabel) {
        this.mConfirmLabel = mConfirmLabel;
        return this;
    }

    public ReservationCancelOrderDialog setCancelRuleUrl(String mCancelRuleUrl) {
        this.mCancelRuleUrl = mCancelRuleUrl;
        return this;
    }

    public ReservationCancelOrderDialog setEvent(JConfirmEvent mEvent,CallBack callBack) {
        this.mEvent = mEvent;
        this.mCallBack = callBack;
        return this;
    }

    public ReservationCancelOrderDialog setReasonData(List<ReservationCancelOrderInfo.ReasonBean> mReasonList) {
        // Clears the chosen id for the new list, and the check flags already set inside the
        // beans.
        mCancelOrderId = "";
        this.mReasonList = mReasonList;
        if (mReasonList != null) {
            for (ReservationCancelOrderInfo.ReasonBean bean : mReasonList) {
                bean.setCheck(false);
            }
        }
        return this;
    }

    class ReasonAdapter extends RecyclerView.Adapter<BaseViewHolder>{

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancel_reason,parent,false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            TextView textView = (TextView) holder.getView(R.id.tvCancelReasonLabel);
            ReservationCancelOrderInfo.ReasonBean reasonBean = mReasonList.get(position);
            textView.setText(reasonBean.getReasonContext());
            // A checked reason uses hkr_color_4 and the chosen background; any other uses
            // hkr_color_3 and the unchosen one.
            if (reasonBean.isCheck()) {
                textView.setTextColor(getResources().getColor(R.color.hkr_color_4));
                textView.setBackgroundResource(R.drawable.bg_cancel_reason_choose);
            } else {
                textView.setTextColor(getResources().getColor(R.color.hkr_color_3));
                textView.setBackgroundResource(R.drawable.bg_cancel_reason_unchoose);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 单选：只保留当前点击的原因为选中
                    for (int i = 0; i < mReasonList.size(); i++) {
                        if (i == position){
                            // E.g. tapping index 2 of 4 checks only bean 2 and stores its id,
                            // unchecking the other three.
                            mCancelOrderId = mReasonList.get(i).getId();
                            mReasonList.get(i).setCheck(true);
                        } else {
                            mReasonList.get(i).setCheck(false);
                        }
                    }
                    // Full rebind so the reason that was selected before is redrawn unchecked.
                    ReasonAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The adapter is attached only when the list is non-empty, so the list is not null
            // here.
            return mReasonList.size();
        }
    }

    /**
     * Receives the chosen reason id just before executeConfirm.
     */
    public interface CallBack {
        void chooseReasonId(String cancelId);
    }

}
