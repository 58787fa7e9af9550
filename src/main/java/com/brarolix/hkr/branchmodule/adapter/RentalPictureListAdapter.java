/*
 * Binds vehicle rows for a list built on BaseHeaderBottomAdapter. getContentNewInstance inflates
 * rental_picture_item and wraps it in a PictureListHolder, whose fillViewPage fills the photo,
 * model, plate, range, seats, price line and peak-valley discount from the VehicleListViewData at
 * that position. The book button's visibility comes from the stored orderId and islogin
 * preferences. bindClick sends taps on that button to the listener given to the constructor. The
 * holder reads mDataList, the inherited list that setDataList replaces, both when filling a row
 * and again when the button is tapped.
 */
package com.brarolix.hkr.branchmodule.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.view.data.VehicleListViewData;

import java.util.List;

import rx.functions.Action1;

/**
 * Name:租识列表展示方式适配器
 */
public class RentalPictureListAdapter extends BaseHeaderBottomAdapter<VehicleListViewData> {

    private Context context;
    /**
     * Receives the tapped row's VehicleListViewData from bindClick; when it is null, taps do
     * nothing.
     */
    private OnRecycleViewItemClickListener listener;

    public RentalPictureListAdapter(Context context, OnRecycleViewItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.rental_picture_item, parent, false);
        return new PictureListHolder(contentView);
    }

    /**
     * Only swaps the inherited mDataList reference and triggers no redraw itself, so rows show the
     * new data the next time the base adapter binds them.
     */
    @Override
    public void setDataList(List mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * Looks up every view of one row once in the constructor, so fillViewPage and bindClick can
     * rebind the holder for any position without repeating the lookups.
     */
    private class PictureListHolder extends ContentViewHolder {
        private ImageView carImg;
        private TextView carModel;
        private TextView plateNumberValue;
        private TextView continueJourneyValue;
        private TextView seatStructValue;
        private TextView price;
        private TextView offset;
        private View discountRoom;
        private TextView discountTime;
        private TextView discountTime1;
        private View discountTime1Room;
        private TextView bookCar;

        public PictureListHolder(View contentView) {
            super(contentView);

            carImg = (ImageView) contentView.findViewById(R.id.carImg);
            carModel = (TextView) contentView.findViewById(R.id.carModel);

            plateNumberValue = (TextView) contentView.findViewById(R.id.plateNumberValue);
            continueJourneyValue = (TextView) contentView.findViewById(R.id.continueJourneyValue);
            seatStructValue = (TextView) contentView.findViewById(R.id.seatStructValue);
            price = (TextView) contentView.findViewById(R.id.price);
            offset = (TextView) contentView.findViewById(R.id.offset);
            discountTime = (TextView) contentView.findViewById(R.id.discountTime);
            discountTime1 = (TextView) contentView.findViewById(R.id.discountTime1);
            bookCar = (TextView) contentView.findViewById(R.id.bookCar);
            discountRoom = contentView.findViewById(R.id.discountRoom);
            discountTime1Room = contentView.findViewById(R.id.discountTime1Room);

        }

        @Override
        public void fillViewPage(int position) {
            VehicleListViewData vehicleinfoViewData = mDataList.get(position);

            //有订单信息时，不显示约车按钮
            if (JudgeNullUtil.isObjectNotNull(SharePreferencesUtil.get(context, "orderId", "").toString())) {
                // Every setVisibility in this file is followed by VdsAgent.onSetViewVisibility
                // with the same view and value.
                bookCar.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(bookCar, View.INVISIBLE);
            } else {
                bookCar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bookCar, View.VISIBLE);
            }

            //当没有登录时，显示约车按钮
            if ((int) SharePreferencesUtil.get(context, "islogin", 0) != 1) {
                // This check runs after the order check, so a user whose islogin is not 1 sees the
                // button even when an orderId is stored.
                bookCar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bookCar, View.VISIBLE);
            }

            // The same no-picture drawable is both the placeholder and the error image, so a
            // missing or failed picture looks the same as one still loading; the source image is
            // disk-cached and animation is turned off.
            Glide.with(context).load(vehicleinfoViewData.picture).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(ContextCompat.getDrawable(context, R.mipmap.bg_nopicture_loading)).error(ContextCompat.getDrawable(context, R.mipmap.bg_nopicture_loading)).fitCenter().dontAnimate().into(carImg);

            //车型
            carModel.setText(vehicleinfoViewData.carModel);
            //车牌
            plateNumberValue.setText(vehicleinfoViewData.plateNumberValue);
            //续航
            continueJourneyValue.setText(vehicleinfoViewData.continueJourneyValue + context.getResources().getString(R.string.kilometre));
            //低于续航预警值时的续航颜色
            if (Integer.parseInt(vehicleinfoViewData.continueJourneyValue) <= vehicleinfoViewData.getMileageWarning()) {
                // A range at or below getMileageWarning gets the warning color: a range of 50 with
                // a warning of 50 takes hkr_color_30, while 51 takes hkr_color_10. parseInt throws
                // NumberFormatException when continueJourneyValue is not a plain integer, for
                // example null or "12.5".
                continueJourneyValue.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_30));
            } else {
                continueJourneyValue.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_10));
            }
            //座位数
            seatStructValue.setText(vehicleinfoViewData.seatStruct);

            // Each branch joins two templates with temp15's plus sign, and String.format fills the
            // %s slots in order. For BILLMINUTE with initTimeMoney 10, initTime 30 and
            // addTimeMoney 0.5, the line reads ￥ 10/首30分钟+ ￥ 0.5/分钟.
            Spanned spanned;

            //起步价
            switch (vehicleinfoViewData.type) {
                case BILLMIX:
                    // The mixed type shows only the per-kilometre and per-minute rates; no opening
                    // fee appears in this line.
                    spanned = Html.fromHtml(String.format(templ4 + temp15 + templ2, vehicleinfoViewData.addMileageMoney, vehicleinfoViewData.addTimeMoney));
                    break;

                case BILLMILE:
                    // templ3's two slots take the starting fee and the included kilometres, then
                    // templ4's slot takes the per-kilometre rate.
                    spanned = Html.fromHtml(String.format(templ3 + temp15 + templ4, vehicleinfoViewData.initMileageMoney, vehicleinfoViewData.initMileage, vehicleinfoViewData.addMileageMoney));
                    break;

                case BILLMINUTE:
                    spanned = Html.fromHtml(String.format(templ1 + temp15 + templ2, vehicleinfoViewData.initTimeMoney, vehicleinfoViewData.initTime, vehicleinfoViewData.addTimeMoney));
                    break;

                default:
                    // Any other type fills all three slots with empty strings, so only the
                    // currency signs and units remain.
                    spanned = Html.fromHtml(String.format(templ1 + temp15 + templ2, "", "", ""));
            }

            price.setText(spanned);

            //峰谷优惠
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) discountTime1Room.getLayoutParams();

            // Only the first peak-valley template is shown and later entries are ignored. The cast
            // above requires discountTime1Room's parent to be a LinearLayout, and a null list from
            // getPeakValleyPriceTemplates would throw here.
            if (vehicleinfoViewData.getPeakValleyPriceTemplates().size() > 0) {
                VehicleListViewData.PeakValleyPriceTemplates peakValleyPriceTemplates = vehicleinfoViewData.getPeakValleyPriceTemplates().get(0);

                String temp = getPeakTemplate(peakValleyPriceTemplates.startTime, peakValleyPriceTemplates.endTime, peakValleyPriceTemplates.realPrice);
                offset.setText(temp);
                discountRoom.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(discountRoom, View.VISIBLE);
                discountTime1.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(discountTime1, View.GONE);
                discountTime.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(discountTime, View.VISIBLE);

                // LayoutParams margins are in pixels, so this is 6px at any screen density; the
                // else branch sets it back to 0 so that a recycled row does not keep the gap.
                layoutParams.topMargin = 6;
            } else {
                offset.setText("");
                discountTime1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(discountTime1, View.VISIBLE);
                discountRoom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(discountRoom, View.GONE);
                discountTime.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(discountTime, View.GONE);

                layoutParams.topMargin = 0;
            }

            discountTime1Room.setLayoutParams(layoutParams);
        }

        private static final int BILLMILE = 2;
        private static final int BILLMINUTE = 1;
        private static final int BILLMIX = 4;

        /**
         * Each %s is filled in order by String.format: templ1 and templ3 take two values, and
         * templ2 and templ4 take one.
         */
        private static final String templ1 = "<font color='#333333'>￥ %s</font><font color='#999999'>/首%s分钟</font>";
        private static final String templ2 = "<font color='#333333'> ￥ %s</font><font color='#999999'>/分钟</font>";
        private static final String templ3 = "<font color='#333333'>￥ %s</font><font color='#999999'>/首%s公里</font>";
        private static final String templ4 = "<font color='#333333'>￥%s</font><font color='#999999'>/公里</font>";
        private static final String temp15 = "<font color='#333333'>" + "+" + "</font>";
        private static final String PEAK_VALLERY_PRICE_TODAY = "%s~%s ￥%s/分钟";
        private static final String PEAK_VALLERY_PRICE_TOMORROW = "%s~次日%s ￥%s/分钟";


        /**
         * Compares only the hour before the first colon. For 22:00 to 06:00, 22 > 6 gives the
         * next-day text 22:00~次日06:00 ￥x/分钟, while equal hours such as 08:00 to 08:30 use the
         * same-day text. A time without a colon makes indexOf return -1, and substring then
         * throws.
         */
        public String getPeakTemplate(String mStartTime, String mEndTime, String mRealPrice) {
            //结束小时小于开始小时时，结束时间为次日
            String result3 = mStartTime.substring(0, mStartTime.indexOf(':'));
            String result4 = mEndTime.substring(0, mEndTime.indexOf(':'));

            if (Integer.parseInt(result3) > Integer.parseInt(result4)) {
                return String.format(PEAK_VALLERY_PRICE_TOMORROW, mStartTime, mEndTime, mRealPrice);
            }

            return String.format(PEAK_VALLERY_PRICE_TODAY, mStartTime, mEndTime, mRealPrice);
        }


        @Override
        public void bindClick(int position) {
            // The position is captured when the row is bound, but mDataList is read again at tap
            // time, so the click reports whatever item is then at that index.
            new ViewBinding().clicks(bookCar, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    VehicleListViewData vehicleinfoViewData = mDataList.get(position);
                    if (listener != null) {
                        listener.click(vehicleinfoViewData);
                    }
                }
            });
        }
    }
}
