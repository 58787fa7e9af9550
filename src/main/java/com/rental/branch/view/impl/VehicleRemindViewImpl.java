/*
 * Drives the vehicle-remind part of a branch card by switching views in a NoVehicleBinding between
 * three states: remind on, remind off, and remind limit reached. It also has a fourth layout for
 * shops that cannot be reminded. Countdown control and marker updates go to an
 * IVehicleRemindHolder, while loading and card removal go to the injected control and callback.
 * Each setVisibility call is paired with VdsAgent.onSetViewVisibility so the GrowingIO SDK records
 * the change. All collaborators are set once in the constructor and shared by every state method.
 */
package com.rental.branch.view.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.branch.R;
import com.rental.branch.binding.NoVehicleBinding;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.IVehicleRemindHolder;
import com.rental.theme.card.CardItemRemoveCallBack;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.TimeUtil;

public class VehicleRemindViewImpl implements IVehicleRemindView {
    /**
     * Source of the remind panels, the status and tip texts, and the open and close buttons that
     * each state method rewrites.
     */
    private NoVehicleBinding noVehicleBinding;
    /**
     * Owns the countdown: turnOnRemindSuccess starts it, and both turnOffRemindSuccess overloads
     * and toRemindUpperLimit stop it.
     */
    private IVehicleRemindHolder remindHolder;
    private IOverallLoadingControl mLoadingControl;
    private Context context;
    private CardItemRemoveCallBack itemRemoveCallBack;
    /**
     * Kept unchanged and only handed back by getFromType.
     */
    private final int fromType;


    /**
     * Only stores its arguments and checks none of them for null, so a null collaborator fails on
     * its first use.
     */
    public VehicleRemindViewImpl(Context context,IOverallLoadingControl
            loadingControl,NoVehicleBinding noVehicleBinding,IVehicleRemindHolder remindHolder,CardItemRemoveCallBack cardItemRemoveCallBack,int fromType){
        this.context=context;
        this.mLoadingControl=loadingControl;
        this.noVehicleBinding=noVehicleBinding;
        this.remindHolder=remindHolder;
        this.itemRemoveCallBack=cardItemRemoveCallBack;
        this.fromType=fromType;
    }






    @Override
    public void hideLoading() {
        mLoadingControl.hideLoading();
    }




    @Override
    public void removeItem() {
        // Passes the fixed value 4 to the callback and does nothing else.
        itemRemoveCallBack.doAfter(4);
    }

    @Override
    public void showToast(String error) {
        // A null or empty message falls back to the net_error string, so the notice is not shown
        // blank.
        new JMessageNotice(context,TextUtils.isEmpty(error)? context.getString(R.string.net_error):error).show();

    }

    @Override
    public void turnOnRemindSuccess(long lengthTime) {
        // Shows the enabled panel and hides the unable panel; the off and limit states do the
        // same, and setNoRemindShop reverses it.
        ViewGroup getVehicleRemindEnableView = noVehicleBinding.getVehicleRemindEnableView();
        getVehicleRemindEnableView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(getVehicleRemindEnableView, View.VISIBLE);

        ViewGroup getVehicleRemindUnableView = noVehicleBinding.getVehicleRemindUnableView();
        getVehicleRemindUnableView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(getVehicleRemindUnableView, View.GONE);

        // The same lengthTime drives the timer and, through TimeUtil.secondToTime, the tip text
        // set below.
        remindHolder.startTimer(lengthTime);

        noVehicleBinding.getShopCurrentStatus().setText(context.getString(R.string.current_shop_under_monitoring));
        Drawable drawable = context.getResources().getDrawable(R.mipmap.radar_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so without this setBounds the
        // radar icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        noVehicleBinding.getShopCurrentStatus().setCompoundDrawables(drawable, null, null, null);

        TextView getShopCurrentStatusTips = noVehicleBinding.getShopCurrentStatusTips();
        getShopCurrentStatusTips.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(getShopCurrentStatusTips, View.VISIBLE);

        // The format resource must hold one placeholder for the formatted time string.
        noVehicleBinding.getShopCurrentStatusTips().setText(String.format(context.getString(R.string.branch_vehicle_remind_time), TimeUtil.secondToTime(lengthTime)));

        Button getOpenVehicleRemind = noVehicleBinding.getOpenVehicleRemind();
        getOpenVehicleRemind.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(getOpenVehicleRemind, View.GONE);

        Button getCloseVehicleRemind = noVehicleBinding.getCloseVehicleRemind();
        getCloseVehicleRemind.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(getCloseVehicleRemind, View.VISIBLE);

        // Enables the close button and gives it the green stroke style; the open button was hidden
        // just above.
        noVehicleBinding.getCloseVehicleRemind().setEnabled(true);
        noVehicleBinding.getCloseVehicleRemind().setBackgroundResource(R.drawable.stroke_green_btn_bg);
        noVehicleBinding.getOpenVehicleRemind().setText(context.getString(R.string.branch_turn_off_vehicle_remind));
    }

    @Override
    public void turnOffRemindSuccess(long nextRemindTime) {
        // Stops the countdown before the views are reset, so the timer does not tick while the off
        // layout is shown.
        remindHolder.stopTimer();

        ViewGroup getVehicleRemindEnableView = noVehicleBinding.getVehicleRemindEnableView();
        getVehicleRemindEnableView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(getVehicleRemindEnableView, View.VISIBLE);
        ViewGroup getVehicleRemindUnableView = noVehicleBinding.getVehicleRemindUnableView();
        getVehicleRemindUnableView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(getVehicleRemindUnableView, View.GONE);
        noVehicleBinding.getShopCurrentStatus().setText(context.getString(R.string.branch_no_vehicle_available));
        // Clearing the drawables removes the radar icon left by turnOnRemindSuccess.
        noVehicleBinding.getShopCurrentStatus().setCompoundDrawables(null, null, null, null);
        TextView getShopCurrentStatusTips = noVehicleBinding.getShopCurrentStatusTips();
        getShopCurrentStatusTips.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(getShopCurrentStatusTips, View.VISIBLE);
        // The tip resource goes through Html.fromHtml, so its markup is rendered; nextRemindTime
        // is shown as hours and minutes.
        noVehicleBinding.getShopCurrentStatusTips().setText(Html.fromHtml(String.format(context.getString(R.string.branch_vehicle_remind_tips), TimeUtil.secondToHoursAndMinutes(nextRemindTime))));
        Button getOpenVehicleRemind = noVehicleBinding.getOpenVehicleRemind();
        getOpenVehicleRemind.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(getOpenVehicleRemind, View.VISIBLE);
        // Re-enables the open button and restores its green look and label, which undoes the grey,
        // disabled state set by toRemindUpperLimit.
        noVehicleBinding.getOpenVehicleRemind().setEnabled(true);
        noVehicleBinding.getOpenVehicleRemind().setText(context.getString(R.string.branch_turn_on_vehicle_remind));
        noVehicleBinding.getOpenVehicleRemind().setBackgroundResource(R.drawable.bg_button_green);
        Button getCloseVehicleRemind = noVehicleBinding.getCloseVehicleRemind();
        getCloseVehicleRemind.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(getCloseVehicleRemind, View.GONE);



    }

    @Override
    public void turnOffRemindSuccess() {
        // This overload only stops the countdown and leaves every view as it was.
        remindHolder.stopTimer();
    }


    @Override
    public void toRemindUpperLimit() {
        remindHolder.stopTimer();


        ViewGroup getVehicleRemindEnableView = noVehicleBinding.getVehicleRemindEnableView();
        getVehicleRemindEnableView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(getVehicleRemindEnableView, View.VISIBLE);

        ViewGroup getVehicleRemindUnableView = noVehicleBinding.getVehicleRemindUnableView();
        getVehicleRemindUnableView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(getVehicleRemindUnableView, View.GONE);

        noVehicleBinding.getShopCurrentStatus().setText(context.getString(R.string.branch_no_vehicle_available));
        noVehicleBinding.getShopCurrentStatus().setCompoundDrawables(null, null, null, null);

        TextView getShopCurrentStatusTips = noVehicleBinding.getShopCurrentStatusTips();
        // Unlike the off state, this hides the tips line entirely.
        getShopCurrentStatusTips.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(getShopCurrentStatusTips, View.GONE);

        Button getOpenVehicleRemind = noVehicleBinding.getOpenVehicleRemind();
        getOpenVehicleRemind.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(getOpenVehicleRemind, View.VISIBLE);

        Button getCloseVehicleRemind = noVehicleBinding.getCloseVehicleRemind();
        getCloseVehicleRemind.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(getCloseVehicleRemind, View.GONE);

        // The open button stays visible but is grey, relabelled and disabled; only
        // turnOffRemindSuccess(long) enables it again.
        noVehicleBinding.getOpenVehicleRemind().setBackgroundResource(R.drawable.button_grey_8);
        noVehicleBinding.getOpenVehicleRemind().setText(context.getString(R.string.branch_vehicle_remind_limit));
        noVehicleBinding.getOpenVehicleRemind().setEnabled(false);
    }

    @Override
    public void setNoRemindShop() {

        // Only swaps the two panels; the status texts and buttons inside the enabled panel keep
        // whatever state they had.
        ViewGroup getVehicleRemindEnableView = noVehicleBinding.getVehicleRemindEnableView();
        getVehicleRemindEnableView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(getVehicleRemindEnableView, View.GONE);

        ViewGroup getVehicleRemindUnableView = noVehicleBinding.getVehicleRemindUnableView();
        getVehicleRemindUnableView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(getVehicleRemindUnableView, View.VISIBLE);
    }

    @Override
    public void updateMarkerAndRemindStatus(int available, String branchId, long mRemindTime) {
        // Forwarded to the holder unchanged.
        remindHolder.updateMarkerAndRemindStatus(available, branchId, mRemindTime);

    }

    @Override
    public int getFromType() {
        return fromType;
    }
}
