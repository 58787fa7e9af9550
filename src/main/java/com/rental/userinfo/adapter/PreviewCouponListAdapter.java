/*
 * Shows a short preview of coupons on top of BaseHeaderBottomAdapter. setDataList copies at most
 * the first two entries into the inherited mDataList and refreshes. getContentNewInstance inflates
 * a CouponListHolder for each row, and fillViewPage then draws the coupon at that position. Cash
 * and full-reduction coupons show a money amount, while every other type shows a discount split
 * into integer and decimal parts. The status chooses the text colours, and rows bind no click
 * handling.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.userinfo.R;
import com.rental.coupon.view.data.CouponViewData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.userinfo.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewCouponListAdapter extends BaseHeaderBottomAdapter<CouponViewData> {

    private Context context;

    /**
     * Status codes compared against getStatus in isUnUsed.
     */
    private static final int UNUSE = 1;
    private static final int INPAY = 2;
    /**
     * Coupon type codes read from getCouponType; only AMOUNT_TYPE and FULL_REDUCTION_TYPE are
     * tested directly, and every other type falls through to the discount display.
     */
    private static final int AMOUNT_TYPE = 1;//现金券
    private static final int DISCOUNT_TYPE = 2;//折扣券
    private static final int CAP_TYPE = 4;//限额券
    private static final int FULL_REDUCTION_TYPE = 8;//满减券
    /**
     * Although listed with the type codes, this value is only compared against the status in
     * isUnUsed.
     */
    private static final int UNUSE_AND_INPAY = 16;//未用券和占用券

    public PreviewCouponListAdapter(Context context) {
        this.context = context;
        // Creating the list here means the inherited mDataList is non-null before any data is set.
        mDataList = new ArrayList<>();
    }

    @Override
    protected BaseHeaderBottomAdapter<CouponViewData>.ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview_coupon, parent, false);
        return new CouponListHolder(view);
    }

    @Override
    public void setDataList(List<CouponViewData> dataList) {
        // The existing list is reused when it has items and replaced when CommonUtils reports it
        // empty, so the adapter always fills a list of its own rather than holding the caller's.
        if (CommonUtils.isEmpty(mDataList)) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        // Only indices 0 and 1 are copied, so the preview never shows more than two coupons: from
        // a list of five the last three are dropped, and an empty list leaves the preview empty.
        for (int i = 0; i < dataList.size(); i++) {
            if (i <= 1) {
                mDataList.add(dataList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    private class CouponListHolder extends BaseHeaderBottomAdapter<CouponViewData>.ContentViewHolder {
        private TextView moneyUnit;
        private TextView money;
        private TextView couponName;
        private TextView dataline;
        private TextView description;
        private ImageView choose;
        private LinearLayout datalineField;
        private LinearLayout couponItem;
        private View topView;
        private LinearLayout cutType;
        private LinearLayout amountType;
        private TextView cutInteger;
        private TextView cutPoint;
        private TextView cutUnit;

        public CouponListHolder(View itemView) {
            super(itemView);
            couponItem = itemView.findViewById(R.id.couponItem);
            moneyUnit = itemView.findViewById(R.id.moneyUnit);
            money = itemView.findViewById(R.id.money);
            couponName = itemView.findViewById(R.id.couponName);
            datalineField = itemView.findViewById(R.id.dataline_field);
            dataline = itemView.findViewById(R.id.dataline);
            description = itemView.findViewById(R.id.description);
            choose = itemView.findViewById(R.id.choose);
            topView = itemView.findViewById(R.id.topView);
            amountType = itemView.findViewById(R.id.amountType);
            cutType = itemView.findViewById(R.id.cutType);
            cutInteger = itemView.findViewById(R.id.cutInteger);
            cutPoint = itemView.findViewById(R.id.cutPoint);
            cutUnit = itemView.findViewById(R.id.cutUnit);
        }

        @Override
        public void fillViewPage(int pos) {
            // Cash and full-reduction coupons show the money block; every other type hides it and
            // shows the discount block instead.
            if (mDataList.get(pos).getCouponType() == AMOUNT_TYPE || mDataList.get(pos).getCouponType() == FULL_REDUCTION_TYPE) {
                amountType.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(amountType, View.VISIBLE);
                cutType.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cutType, View.GONE);
                money.setText(mDataList.get(pos).getMoney());
            } else {//不是现金券或满减券时按折扣显示
                amountType.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(amountType, View.GONE);
                cutType.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cutType, View.VISIBLE);
                // The discount string is split at the dot: "8.5" shows "8" followed by ".5", "8.0"
                // shows only "8" because a zero decimal is dropped, and "8" with no dot shows as
                // it is.
                if (mDataList.get(pos).getDiscount().contains(".")) {
                    String[] cut = mDataList.get(pos).getDiscount().split("\\.");
                    //判断小数点后是否是0，如果是0是的话就不显示
                    if ("0".equals(cut[1])) {
                        cutInteger.setText(cut[0]);
                        cutPoint.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(cutPoint, View.GONE);
                    } else {
                        cutInteger.setText(cut[0]);
                        cutPoint.setText("." + cut[1]);
                        cutPoint.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(cutPoint, View.VISIBLE);
                    }
                } else {
                    cutInteger.setText(mDataList.get(pos).getDiscount());
                    cutPoint.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(cutPoint, View.GONE);
                }
            }
            couponName.setText(mDataList.get(pos).getCouponName());
            // Colours are set on every bind, so a reused row never keeps the previous coupon's
            // status colour.
            setTextColor(moneyUnit, pos);
            setTextColor(money, pos);
            setTextColor(cutInteger, pos);
            setTextColor(cutPoint, pos);
            setTextColor(cutUnit, pos);
            setTitleColor(couponName);
            // The top spacer is shown only above the first row.
            if (pos == 0) {
                topView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }
            // isCanClick decides only whether the check mark is visible; both branches apply the
            // same frame background.
            if (mDataList.get(pos).isCanClick()) {
                choose.setVisibility(View.VISIBLE);
                couponItem.setBackground(context.getResources().getDrawable(R.drawable.preview_coupon_frame));
            } else {
                choose.setVisibility(View.GONE);
                couponItem.setBackground(context.getResources().getDrawable(R.drawable.preview_coupon_frame));
            }

            // The start time arrives as a string and is parsed to epoch milliseconds, while the
            // end time is already numeric. Both are formatted as yyyy-MM-dd in the device's
            // default time zone and joined by "~". If the start cannot be parsed, the whole
            // validity row is hidden rather than showing half a range.
            try {
                Long startTime = Long.parseLong(mDataList.get(pos).getStartTime());
                Long endTime = mDataList.get(pos).getEndTime();
                Date startDate = new Date(startTime);
                Date endDate = new Date(endTime);
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                dataline.setText(sd.format(startDate) + "~" + sd.format(endDate));
                datalineField.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(datalineField, View.VISIBLE);
            } catch (NumberFormatException e) {
                datalineField.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(datalineField, View.GONE);
            }

        }


        /**
         * Rows react to no clicks; the base adapter's click hook does nothing here.
         */
        @Override
        public void bindClick(int pos) {

        }

        /**
         * Status 1, 2 or 16 counts as unused; any other value, including unknown codes, counts as
         * used.
         */
        private boolean isUnUsed(int pos) {
            if (mDataList.get(pos).getStatus() == UNUSE || mDataList.get(pos).getStatus() == INPAY || mDataList.get(pos).getStatus() == UNUSE_AND_INPAY) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Unused coupons get one colour and all other statuses another, applied to each amount and
         * discount text view.
         */
        private void setTextColor(TextView textView, int pos) {
            if (isUnUsed(pos)) {
                textView.setTextColor(PreviewCouponListAdapter.this.context.getResources().getColor(R.color.hkr_color_56));
            } else {
                textView.setTextColor(PreviewCouponListAdapter.this.context.getResources().getColor(R.color.hkr_color_3));
            }
        }

        /**
         * The coupon name always takes a single colour whatever its status.
         */
        private void setTitleColor(TextView textView) {
            textView.setTextColor(PreviewCouponListAdapter.this.context.getResources().getColor(R.color.hkr_color_10));
        }
    }
}
