/*
 * Drives the share-car confirmation screen. It fills the holder's views with the fare estimate,
 * background image, rotating tips and a three-level day/hour/minute departure picker, and turns
 * dialog button events into certification pages. configInfo must run before the picker is used,
 * because setTimeInterval reads mEditInfo together with the tip and confirm views captured when
 * the picker's custom layout is set up. A confirmed picker selection is mapped back into the same
 * config list to store mDepartureTime, which getTakeCarTime returns. The confirm button's enabled
 * state follows the share-car checkbox, wired once in the constructor.
 */
package com.brarolix.hkr.view.impl;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.sharecar.ShareCarConfirmData;
import com.soltevio.netmodule.bean.sharecar.ShareCarDriverGuide;
import com.soltevio.netmodule.bean.sharecar.ValuationResultData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.sharecar.ShareCarActivity;
import com.brarolix.hkr.holder.ShareCarConfirmHolder;
import com.brarolix.hkr.view.IShareCarConfirmView;
import com.rental.personal.router.CertificationRouter;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.data.PoiData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each ConfirmDialog built here gets this instance through setEvent, so executeConfirm and
 * executeCancel must work out which dialog is open by checking each one's visibility.
 */
public class ShareCarConfirmViewImpl implements IShareCarConfirmView {

    private ShareCarActivity mActivity;
    private ShareCarConfirmHolder mHolder;
    private ConfirmDialog mDriverDialog;
    private ConfirmDialog mIdCardDialog;
    /**
     * onOptionsSelect reads this to tell the returnData call made in initTimePicker (flag still
     * false, so only the hint and button text refresh) from a real tap on the confirm view.
     */
    private boolean isClickConfirm;//出发时间弹框，是否点击【完成】按钮。true点击、false未点击
    private OptionsPickerView mPvCustomOptions;
    /**
     * The three lists run in parallel: mListDay.get(i) pairs with mListHour.get(i), and
     * mListMinute.get(i).get(j) holds the minutes for hour j of day i, all in the config's order.
     */
    private List<String> mListDay;//日期
    private List<List<String>> mListHour;//小时
    private List<List<List<String>>> mListMinute;//分钟
    private TextView mTvPickerConfirm;
    private TextView mTvPickerTip;
    /**
     * Holds the timeVal of the confirmed minute option and stays 0 until a confirm;
     * setTvRideCarTime treats any value of 0 or below as leaving now.
     */
    private long mDepartureTime;
    private ShareCarConfirmData.PayloadBean mEditInfo;
    private ValuationResultData.PayloadBean mValuationResultData;

    public ShareCarConfirmViewImpl(ShareCarActivity activity, ShareCarConfirmHolder holder){
        mActivity = activity;
        mHolder = holder;
        initBtnStatus();
    }

    @Override
    public void showLoading() {
        mActivity.addCover();
    }

    @Override
    public void hideLoading() {
        mActivity.removeCover();
    }

    @Override
    public void showError(String error) {
        // A null or empty message falls back to the generic net_error string, so the notice never
        // shows blank.
        new JMessageNotice(mActivity, TextUtils.isEmpty(error) ? mActivity.getString(R.string.net_error) : error).show();
    }


    /*******************************************预估价格 start*************************************************/
    @Override
    public void showEstimatePrice(ValuationResultData.PayloadBean data) {
        // The estimate is kept so getValuationResultData can return the latest one after the views
        // are filled.
        mValuationResultData = data;
        LinearLayout llShareAmount = mHolder.getLlShareAmount();
        llShareAmount.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llShareAmount, View.VISIBLE);
        TextView tvShareCarConfirm = mHolder.getTvShareCarConfirm();
        tvShareCarConfirm.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvShareCarConfirm, View.VISIBLE);
        mHolder.getTvPriceText().setText(data.getPriceText());
        // With a discount price, that price becomes the main amount and the original price is
        // shown with a strike-through; without one, the original-price line is hidden and the
        // original price becomes the main amount.
        if (EmptyUtils.isNotEmpty(mValuationResultData.getDiscountPrice())) {
            mHolder.getTvRideCarAmount().setText(mValuationResultData.getDiscountPrice());
            mHolder.getTvOriginalAmount().setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mHolder.getTvOriginalAmount(), View.VISIBLE);
            mHolder.getTvOriginalAmount().setText("¥" + data.getOriginalPrice());
            // OR-ing the flag keeps the view's other paint flags, and repeated estimates leave the
            // flag set without side effects.
            mHolder.getTvOriginalAmount().setPaintFlags(mHolder.getTvOriginalAmount().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);/*添加中划线标记*/
        } else {
            mHolder.getTvOriginalAmount().setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mHolder.getTvOriginalAmount(), View.GONE);
            mHolder.getTvRideCarAmount().setText(data.getOriginalPrice());
        }
    }

    public ValuationResultData.PayloadBean getValuationResultData() {
        return mValuationResultData;
    }

    /*******************************************预估价格 end*************************************************/

    //乘车需求单创建成功
    @Override
    public void confirmSuccess(String id, PoiData origin, PoiData destination) {
        // The bundle carries the new request id and both POIs to the page registered as
        // shareCarMapActivity, which is opened for a result under request code 98.
        Bundle bundle = new Bundle();
        bundle.putString("requestId", id);
        bundle.putInt("fromType", 1);
        bundle.putParcelable("startPoiData",origin);
        bundle.putParcelable("endPoiData",destination);
        Router.build("shareCarMapActivity").requestCode(98).with(bundle).go(mActivity);
    }

    public void setStartAddress(String startAddress) {
        mHolder.getTvStartAddress().setText(startAddress);
    }

    public void setEndAddress(String endAddress) {
        mHolder.getTvEndAddress().setText(endAddress);
    }

    @Override
    public void configInfo(ShareCarConfirmData.PayloadBean payloadBean) {
        // mEditInfo has to be assigned before initTimePicker, since the picker's change callbacks
        // read getOptionalRangeText from it.
        mActivity.updateRuleDesUrl(payloadBean.getRuleDesUrl());
        mEditInfo = payloadBean;
        Glide.with(mActivity)
                .load(mEditInfo.getBgImgUrl())
                .error(R.drawable.bg_share_car)
                .placeholder(R.drawable.bg_share_car)
                .into(mHolder.getIvBgShareCar());
        //提示语-轮播
        initTips(mEditInfo.getTipsConfigs());
        //时间选择器
        initTimePicker(mEditInfo.getSharedChoiceDateConfig());
    }

    @Override
    public void showIDAuthenticationDialog(String content) {
        // Each call replaces the field with a new dialog, so executeConfirm and executeCancel only
        // ever check the latest instance.
        mIdCardDialog = new ConfirmDialog();
        mIdCardDialog.setEvent(this);
        mIdCardDialog.setTitle(content);
        mIdCardDialog.setConfirm(mActivity.getResources().getString(R.string.dialog_authenication_now));
        mIdCardDialog.setCancel(mActivity.getResources().getString(R.string.dialog_wait_a_moment));
        mIdCardDialog.show(mActivity.getSupportFragmentManager(), "idCardDialog");
    }

    @Override
    public void showDriverLicenseDialog(String content) {
        // Built the same way as the ID-card dialog, but tagged separately so executeConfirm can
        // send the user to the driver certification page.
        mDriverDialog = new ConfirmDialog();
        mDriverDialog.setEvent(this);
        mDriverDialog.setTitle(content);
        mDriverDialog.setConfirm(mActivity.getResources().getString(R.string.dialog_authenication_now));
        mDriverDialog.setCancel(mActivity.getResources().getString(R.string.dialog_wait_a_moment));
        mDriverDialog.show(mActivity.getSupportFragmentManager(), "driverDialog");
    }

    public ShareCarConfirmData.PayloadBean getEditInfo() {
        return mEditInfo;
    }

    //乘车时间——start
    //提示语-轮播
    private void initTips(List<String> tipsList) {
        // When EmptyUtils reports no tips, the whole tip container is hidden and no flipper
        // children are added.
        if (EmptyUtils.isEmpty(tipsList)) {
            mHolder.getFlTips().setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mHolder.getFlTips(), View.GONE);
            return;
        }
        mHolder.getFlTips().setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mHolder.getFlTips(), View.VISIBLE);
        for(int i = 0; i<tipsList.size(); i++){
            // Inflating with attachToRoot false gives the row the flipper's layout params without
            // attaching it; addView below attaches each tip in list order.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_share_match_info,mHolder.getViewFlipper(),false);
            TextView tvMatchInfo = view.findViewById(R.id.tvMatchInfo);
            tvMatchInfo.setText(tipsList.get(i));
            mHolder.getViewFlipper().addView(view);
        }
        mHolder.getViewFlipper().setInAnimation(AnimationUtils.loadAnimation(mActivity,R.anim.view_flipper_in));//动画入
        mHolder.getViewFlipper().setOutAnimation(AnimationUtils.loadAnimation(mActivity,R.anim.view_flipper_out));//动画出
        mHolder.getViewFlipper().startFlipping();
    }

    //时间选择器
    private void initTimePicker(List<ShareCarConfirmData.SharedChoiceDayConfig> list) {
        setTimeAreaData(list);
        // If no days are configured, the picker is never built, so getPvCustomOptions returns null
        // and callers must handle that.
        if (mListMinute.size() == 0) {
            return;
        }
        //此处自定义Option布局
        mPvCustomOptions =  new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (isClickConfirm) {
                    // The picker indices map straight back into list because the display lists
                    // were built in the same order; for example, options (1, 2, 0) take the
                    // timeVal of the first minute of the third hour of the second day.
                    mDepartureTime = list.get(options1).getSharedChoiceDateHours().get(option2).getSharedChoiceDateMin().get(options3).getTimeVal();
                    // The day text is passed along but only shown when the chosen time is not
                    // today.
                    setTvRideCarTime(list.get(options1).getDayText());
                } else {
                    setTimeInterval(list, options1, option2, options3);
                }
            }

        }).setLayoutRes(R.layout.layout_take_car_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                mTvPickerConfirm = v.findViewById(R.id.tvPickerConfirm);
                mTvPickerTip = v.findViewById(R.id.tvPickerTip);
                mTvPickerConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.lambdaOnClick(view);
                        // The flag is set before returnData so the resulting onOptionsSelect call
                        // takes the branch that stores the departure time.
                        isClickConfirm = true;
                        mPvCustomOptions.returnData();
                        mPvCustomOptions.dismiss();
                    }
                });
            }
        })
                .setOutSideCancelable(true)
                .isDialog(false)
                .setTextColorCenter(mActivity.getResources().getColor(R.color.hkr_color_1))
                .setTextColorOut(mActivity.getResources().getColor(R.color.hkr_color_3))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3.0f)
                .setItemVisibleCount(4)
                .setDividerColor(mActivity.getResources().getColor(R.color.hkr_color_39))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        setTimeInterval(list, options1, options2, options3);
                    }
                })
                .build();

        // setPicker must come before returnData; that first returnData fires onOptionsSelect with
        // the flag false, so the hint and button text match the initial selection without changing
        // mDepartureTime.
        mPvCustomOptions.setPicker(mListDay, mListHour, mListMinute);
        mPvCustomOptions.returnData();
    }

    public OptionsPickerView getPvCustomOptions() {
        return mPvCustomOptions;
    }

    /**
     * 时间选择数据-start
     */
    public void setTimeAreaData(List<ShareCarConfirmData.SharedChoiceDayConfig> list) {
        // The lists are rebuilt from scratch on every call, so data from an earlier config cannot
        // shift the indices.
        mListDay = new ArrayList<>();
        mListHour = new ArrayList<>();
        mListMinute = new ArrayList<>();
        for (ShareCarConfirmData.SharedChoiceDayConfig bean : list) {
            mListDay.add(bean.getDayText());
            List<String> listHour1 = new ArrayList<>();
            List<List<String>> listMinute1 = new ArrayList<>();
            for (ShareCarConfirmData.SharedChoiceDateHours bean1 : bean.getSharedChoiceDateHours()) {
                listHour1.add(bean1.getHourText());
                List<String> listMinute2 = new ArrayList<>();
                for (ShareCarConfirmData.SharedChoiceDateMin bean2 : bean1.getSharedChoiceDateMin()) {
                    listMinute2.add(bean2.getMinText());
                }
                listMinute1.add(listMinute2);
            }
            mListHour.add(listHour1);
            mListMinute.add(listMinute1);
        }
    }

    /**
     * 设置时间-start
     */
    private void setTvRideCarTime(String time) {
        // An option with timeVal of 0 or below means leave now, so the fixed text is shown and no
        // formatting is attempted.
        if (mDepartureTime <= 0) {
            mHolder.getTvRideCarTime().setText("现在出发");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // Today's times show only HH:mm plus the suffix; for another day, a 14:30 choice becomes
        // the day text followed by 14:30 and the suffix.
        if (isToday(mDepartureTime)) {
            mHolder.getTvRideCarTime().setText(format.format(mDepartureTime) + "出发");
        } else {
            mHolder.getTvRideCarTime().setText(time + format.format(mDepartureTime) + "出发");
        }
    }

    /**
     * 设置时间区间提示及完成按钮文字
     */
    private void setTimeInterval(List<ShareCarConfirmData.SharedChoiceDayConfig> list, int
            options1, int options2, int options3) {
        ShareCarConfirmData.SharedChoiceDateMin bean = list.get(options1).getSharedChoiceDateHours().get(options2).getSharedChoiceDateMin().get(options3);
        // INVISIBLE, unlike GONE, keeps the tip's space, so the layout does not jump when
        // switching between the leave-now option and timed options.
        int visibility = bean.getTimeVal() <= 0 ? View.INVISIBLE : View.VISIBLE;
        mTvPickerTip.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mTvPickerTip, visibility);
        mTvPickerTip.setText(mEditInfo.getOptionalRangeText());
        // The confirm view's label follows the highlighted option's timeText, so it changes on
        // every scroll.
        mTvPickerConfirm.setText(bean.getTimeText());
    }

    //------------------------------------------------------------------------
    //乘车时间——end

    /**
     * 获得当前上车时间
     */
    public long getTakeCarTime() {
        return mDepartureTime;
    }

    /**
     * 勾选后确认按钮可用并高亮
     */
    private void initBtnStatus() {
        // The confirm button is enabled and switched to the black background only while the
        // checkbox is checked; unchecking disables it and restores the gray background.
        mHolder.getCheckBoxShareCar().setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                mHolder.getTvShareCarConfirm().setEnabled(true);
                mHolder.getTvShareCarConfirm().setBackgroundResource(R.drawable.btn_black_radius_25);
            } else {
                mHolder.getTvShareCarConfirm().setEnabled(false);
                mHolder.getTvShareCarConfirm().setBackgroundResource(R.drawable.btn_gray_radius_25);
            }
        });
    }

    private boolean isToday(long time) {
        /** 获取当前系统时间 **/
        Calendar nowCalendar = Calendar.getInstance();
        Date nowDate = new Date(System.currentTimeMillis());
        nowCalendar.setTime(nowDate);

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(time);

        /** 比较同一年 **/
        if (targetCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)){
            return false;
        }

        /**比较是不是今天**/
        if ((targetCalendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR) == 0)){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeCancel() {
        // At most one dialog is dismissed per call, and the ID-card dialog is checked first when
        // both are visible.
        if (mIdCardDialog != null && mIdCardDialog.isVisible()) {
            mIdCardDialog.dismiss();
        } else if (mDriverDialog != null && mDriverDialog.isVisible()) {
            mDriverDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        // The visible dialog is dismissed before navigating, and the certification page opened
        // matches the dialog that was shown: identity for the ID-card dialog, driver for the
        // license dialog.
        if (mIdCardDialog != null && mIdCardDialog.isVisible()) {
            mIdCardDialog.dismiss();
            CertificationRouter router = new CertificationRouter(mActivity);
            router.goToIdentityAuthenticationPage();
        } else if (mDriverDialog != null && mDriverDialog.isVisible()) {
            mDriverDialog.dismiss();
            CertificationRouter router = new CertificationRouter(mActivity);
            router.goToDriverCertificationPage();
        }
    }

    @Override
    public void driverGuide(ShareCarDriverGuide.PayloadBean bean) {

    }

    @Override
    public void executeMiddle() {

    }
}
