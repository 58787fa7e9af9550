/*
 * Shows a preview of at most two coupons as rows in a header/footer adapter. setDataList rebuilds
 * the shared mDataList from the first two entries and refreshes the list. getContentNewInstance
 * inflates a row and wraps it in CouponListHolder, whose fillViewPage reads mDataList at the bound
 * position. It fills in either an amount or a discount block, the status-based text colours, a top
 * spacer, the choose icon and a validity date range. The Context given to the constructor is used
 * both for inflation and for every resource lookup.
 */
package com.brarolix.userinfomodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.brarolix.coupon.view.data.CouponViewData;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewCouponListAdapter extends BaseHeaderBottomAdapter<CouponViewData> {

    private Context context;
    /**
     * Status flags checked by isUnUsed: statuses 1, 2 and 16 (1 << 4) count as unused.
     */
    private static final int UNUSE             = 1;
    private static final int INPAY             = 1 << 1;
    private static final int UNUSE_AND_INPAY   = 1 << 4;
    private static final int AMOUNT_TYPE       = 1;
    private static final int DISCOUNT_TYPE     = 1 << 1;
    private static final int CAP_TYPE          = 1 << 2;
    private static final int FULL_REDUCTION_TYPE = 1 << 3;

    public PreviewCouponListAdapter(Context context) {
        this.context = context;
        // mDataList starts as an empty list rather than null, so the holder can read it before
        // setDataList is first called.
        this.mDataList = new ArrayList<>();
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview_coupon, parent, false);
        ContentViewHolder holder = new CouponListHolder(view);
        return holder;
    }
    @Override
    public void setDataList(List<CouponViewData> couponViewDataList) {
        // Either branch leaves mDataList empty: a fresh list when CommonUtils.isEmpty reports it
        // empty, otherwise the existing list cleared in place.
        if (CommonUtils.isEmpty( mDataList )){
            mDataList = new ArrayList<>();
        }else {
            mDataList.clear();
        }
        // 预览只保留前两张优惠券
        for (int i=0;i<couponViewDataList.size();i++){
            if (i<=1){
                mDataList.add( couponViewDataList.get( i ) );
            }
        }
        // The whole list is refreshed because any number of rows may have changed.
        notifyDataSetChanged();
    }

    private class CouponListHolder extends BaseHeaderBottomAdapter.ContentViewHolder {

        private LinearLayout couponItem;
        private TextView money;
        private TextView couponName;
        private TextView dataline;
        private ImageView choose;
        private LinearLayout amountType;
        private LinearLayout datalineField;
        private View topView;
        private TextView moneyUnit;
        private TextView description;
        private LinearLayout cutType;
        private TextView cutInteger;
        private TextView cutUnit;
        private TextView cutPoint;

        public CouponListHolder(View itemView) {
            super( itemView );
            this.couponItem = (LinearLayout) itemView.findViewById( R.id.couponItem );
            this.moneyUnit = itemView.findViewById( R.id.moneyUnit );
            this.money = (TextView) itemView.findViewById( R.id.money );
            this.couponName = (TextView) itemView.findViewById( R.id.couponName );
            this.datalineField = itemView.findViewById( R.id.dataline_field );
            this.dataline = (TextView) itemView.findViewById( R.id.dataline );
            this.description = (TextView) itemView.findViewById( R.id.description );     //优惠券描述
            this.choose = itemView.findViewById( R.id.choose );
            this.topView = itemView.findViewById( R.id.topView );
            this.amountType = itemView.findViewById( R.id.amountType );
            this.cutType = itemView.findViewById( R.id.cutType );
            this.cutInteger = itemView.findViewById( R.id.cutInteger );
            this.cutPoint = itemView.findViewById( R.id.cutPoint );
            this.cutUnit = itemView.findViewById( R.id.cutUnit );
        }

        @Override
        public void fillViewPage(int position) {
            // Coupon types 1 and 8 show the amount block with the money text. Every other type
            // shows the discount block built from getDiscount.
            if (mDataList.get(position).getCouponType() == 1 || mDataList.get(position).getCouponType() == 8) {
                amountType.setVisibility( View.VISIBLE );
                cutType.setVisibility( View.GONE );
                money.setText( mDataList.get(position).getMoney() );
            } else {
                amountType.setVisibility( View.GONE );
                cutType.setVisibility( View.VISIBLE );
                // The discount is split on the decimal point. "8.5" shows "8" with ".5" visible.
                // "9.0" shows "9" with the point hidden. "7" has no point, so it is shown whole.
                // Only a fraction of exactly "0" is hidden, so "9.00" still shows ".00".
                if (mDataList.get(position).getDiscount().contains( "." )) {
                    String data[] = mDataList.get(position).getDiscount().split( "\\." );
                    if ("0".equals(data[1])){
                        cutInteger.setText( data[0] );
                        cutPoint.setVisibility(View.GONE);
                    }else{
                        cutInteger.setText( data[0] );
                        cutPoint.setText( "." + data[1] );
                        cutPoint.setVisibility(View.VISIBLE);
                    }
                } else {
                    cutInteger.setText( mDataList.get(position).getDiscount() );
                    cutPoint.setVisibility(View.GONE);
                }

            }
            couponName.setText( mDataList.get(position).getCouponName() );

            // Colours are set on every bind, so a reused row never keeps the colour of the coupon
            // it showed before.
            setTextColor(moneyUnit, position);
            setTextColor(money, position);
            setTextColor(cutInteger, position);
            setTextColor(cutPoint, position);
            setTextColor(cutUnit, position);
            setTitleColor(couponName);

            // The top spacer appears only above the first row.
            if (position == 0) {
                topView.setVisibility( View.VISIBLE );
            } else {
                topView.setVisibility( View.GONE );
            }
            // canClick controls only the choose icon. Both branches set the same background
            // drawable.
            if (mDataList.get(position).isCanClick()) {
                choose.setVisibility( View.VISIBLE );
                couponItem.setBackground( context.getResources().getDrawable( R.drawable.preview_coupon_frame ) );
            } else {
                choose.setVisibility( View.GONE );
                couponItem.setBackground( context.getResources().getDrawable( R.drawable.preview_coupon_frame ) );
            }

            try {
                // The start time comes as a string of epoch milliseconds and is parsed, while the
                // end time is already a Long. A null or non-numeric start string throws
                // NumberFormatException, and the catch hides the whole date row.
                Long startTimeStr = Long.parseLong( mDataList.get(position).getStartTime() );
                Long endTimeStr = mDataList.get(position).getEndTime();
                Date startTime = new Date( startTimeStr );
                Date endTime = new Date( endTimeStr );
                // Both dates use the yyyy-MM-dd pattern and are joined with "~" into a single
                // range string.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
                String descriptionStr =   simpleDateFormat.format( startTime );
                String datalineStr = descriptionStr + "~" + simpleDateFormat.format( endTime );
                dataline.setText( datalineStr );
                datalineField.setVisibility( View.VISIBLE );
            } catch (NumberFormatException e) {
                datalineField.setVisibility( View.GONE );
            }
        }

        /**
         * Decides the colour scheme: true when the status equals UNUSE, INPAY or UNUSE_AND_INPAY.
         */
        private boolean isUnUsed(int position) {
            return mDataList.get(position).getStatus() == UNUSE || mDataList.get(position).getStatus() == INPAY
                    || mDataList.get(position).getStatus() == UNUSE_AND_INPAY;
        }

        /**
         * Unused coupons get hkr_color_56 and all other statuses get hkr_color_3.
         */
        private void setTextColor(TextView textView,int position) {

            if (isUnUsed( position )) {
                textView.setTextColor( context.getResources().getColor( R.color.hkr_color_56 ) );
            } else {
                textView.setTextColor( context.getResources().getColor( R.color.hkr_color_3 ) );
            }
        }
        /**
         * The title colour is the same for every status.
         */
        private void setTitleColor(TextView textView){
            textView.setTextColor( context.getResources().getColor( R.color.hkr_color_10 ) );
        }

        /**
         * Preview rows register no click handling.
         */
        @Override
        public void bindClick(int position) {

        }
    }
}
