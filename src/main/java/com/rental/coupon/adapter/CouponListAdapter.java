/*
 * Adapter for a coupon list on a BaseHeaderBottomAdapter: the constructor picks the empty-state
 * text and icon from the CouponListType, and CouponListHolder fills one row from a CouponViewData.
 * Coupons of type 1 or 8 show a money amount; every other type shows a discount split into integer
 * and decimal parts. Status drives the text color, the item's canClick flag drives the check mark
 * and frame, and the start and end times become a date range. setSelect turns the canClick flags
 * into a single selection, and row clicks go to the listener by position.
 */
package com.rental.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.rental.coupon.R;
import com.rental.coupon.enu.CouponListType;
import com.rental.coupon.view.data.CouponViewData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class CouponListAdapter extends BaseHeaderBottomAdapter<CouponViewData> {

    /**
     * Codes compared with getCouponType(); only 1 and 8 pick the money layout, so 2, 4 and any
     * other code fall into the discount layout.
     */
    private static final int AMOUNT_TYPE = 1;
    private static final int DISCOUNT_TYPE = 2;//折扣优惠券
    private static final int CAP_TYPE = 4;//封顶券
    private static final int FULL_REDUCTION_TYPE = 8;

    /**
     * Status codes that isUnUsed treats as still usable; they decide which of two text colors a
     * row gets.
     */
    private static final int UNUSE = 1;
    private static final int INPAY = 2;
    private static final int UNUSE_AND_INPAY = 16;

    private Context context;
    private OnRecycleViewItemClickListener listener;

    public CouponListAdapter(Context context, OnRecycleViewItemClickListener listener, CouponListType type) {
        this.context = context;
        this.listener = listener;

        // UNUSED and UNUSED_AND_NOTSTART share the "no usable coupon" empty state, and EXPIRED and
        // USED share the "no record" one; any other type leaves the inherited noDataDesc and
        // emptyIcon as they were.
        switch (type) {
            case UNUSED:
                noDataDesc = context.getString(R.string.coupon_no_useable);
                emptyIcon = R.mipmap.icon_empty_no_useable_coupon;
                break;
            case UNUSED_AND_NOTSTART:
                noDataDesc = context.getString(R.string.coupon_no_useable);
                emptyIcon = R.mipmap.icon_empty_no_useable_coupon;
                break;
            case EXPIRED:
                noDataDesc = context.getString(R.string.coupon_no_record);
                emptyIcon = R.mipmap.icon_empty_no_exchange_record;
                break;
            case USED:
                noDataDesc = context.getString(R.string.coupon_no_record);
                emptyIcon = R.mipmap.icon_empty_no_exchange_record;
                break;
            default:
                break;
        }


    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        return new CouponListHolder(view);
    }

    @Override
    public void setDataList(List<CouponViewData> dataList) {
        // Only swaps the list reference without notifying, so rows change on the next notify call,
        // such as the one in setSelect.
        mDataList = dataList;
    }

    private class CouponListHolder extends ContentViewHolder {
        private LinearLayout couponItem;
        private TextView moneyUnit;
        private TextView money;
        private TextView couponName;
        private LinearLayout datalineField;
        private TextView dataline;
        private TextView description;
        private ImageView choose;
        private View topView;
        private LinearLayout cutType;//打折的样式
        private LinearLayout amountType;//满减最低消费的样式
        private TextView cutInteger;//打折的整数位
        private TextView cutPoint;//打折的小数点后的金额
        private TextView cutUnit;//打折的单位 折

        public CouponListHolder(View itemView) {
            super(itemView);

            couponItem = (LinearLayout) itemView.findViewById(R.id.couponItem);
            moneyUnit = (TextView) itemView.findViewById(R.id.moneyUnit);
            money = (TextView) itemView.findViewById(R.id.money);
            couponName = (TextView) itemView.findViewById(R.id.couponName);
            datalineField = (LinearLayout) itemView.findViewById(R.id.dataline_field);
            dataline = (TextView) itemView.findViewById(R.id.dataline);
            description = (TextView) itemView.findViewById(R.id.description);
            choose = (ImageView) itemView.findViewById(R.id.choose);
            topView = itemView.findViewById(R.id.topView);
            amountType = (LinearLayout) itemView.findViewById(R.id.amountType);
            cutType = (LinearLayout) itemView.findViewById(R.id.cutType);
            cutInteger = (TextView) itemView.findViewById(R.id.cutInteger);
            cutPoint = (TextView) itemView.findViewById(R.id.cutPoint);
            cutUnit = (TextView) itemView.findViewById(R.id.cutUnit);

        }

        @Override
        public void fillViewPage(int position) {

            // Example of the discount branch below: "8.5" splits into "8" and ".5", "9.0" shows
            // "9" with the decimal part hidden, and "7" without a dot shows as is.
            if (mDataList.get(position).getCouponType() == AMOUNT_TYPE || mDataList.get(position).getCouponType() == FULL_REDUCTION_TYPE) {
                amountType.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(amountType, View.VISIBLE);
                cutType.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cutType, View.GONE);
                money.setText(mDataList.get(position).getMoney());
            } else {
                amountType.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(amountType, View.GONE);
                cutType.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cutType, View.VISIBLE);
                if (mDataList.get(position).getDiscount().contains(".")) {
                    String[] numbers = mDataList.get(position).getDiscount().split("\\.");

                    if ("0".equals(numbers[1])) {
                        cutInteger.setText(numbers[0]);
                        // cutPoint must be hidden explicitly here because a recycled holder may
                        // still show a decimal from an earlier row.
                        cutPoint.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(cutPoint, View.GONE);
                    } else {
                        cutInteger.setText(numbers[0]);
                        cutPoint.setText("." + numbers[1]);
                        cutPoint.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(cutPoint, View.VISIBLE);
                    }

                } else {
                    cutInteger.setText(mDataList.get(position).getDiscount());
                    cutPoint.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(cutPoint, View.GONE);
                }
            }

            couponName.setText(mDataList.get(position).getCouponName());

            // The text is still set in both cases, so a hidden description keeps the current
            // item's text.
            if (mDataList.get(position).isHaveDescription()) {
                description.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(description, View.VISIBLE);
            } else {
                description.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(description, View.GONE);
            }
            description.setText(mDataList.get(position).getDescription());

            // Amount and discount parts all get the same status color, so a row never mixes the
            // two colors.
            setTextColor(moneyUnit, position);

            setTextColor(money, position);

            setTextColor(cutInteger, position);

            setTextColor(cutPoint, position);

            setTextColor(cutUnit, position);

            setTitleColor(couponName);

            //设置分割线
            if (position == 0) {
                topView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }

            //判断数据是否选中
            if (mDataList.get(position).isCanClick()) {
                choose.setVisibility(View.VISIBLE);
                couponItem.setBackground(context.getResources().getDrawable(R.drawable.coupon_frame_check));
            } else {
                choose.setVisibility(View.GONE);
                couponItem.setBackground(context.getResources().getDrawable(R.drawable.coupon_frame));
            }

            try {
                //设置有效期
                Long startTime = Long.parseLong(mDataList.get(position).getStartTime());
                Long endTime = mDataList.get(position).getEndTime();
                Date startDate = new Date(startTime);
                Date endDate = new Date(endTime);
                // Formats both ends in the device's default time zone, e.g.
                // "2020-01-01~2020-01-31" style, joined by "~".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                dataline.setText(sdf.format(startDate) + "~" + sdf.format(endDate));
                datalineField.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(datalineField, View.VISIBLE);
            } catch (NumberFormatException e) {
                datalineField.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(datalineField, View.GONE);
            }
        }


        @Override
        public void bindClick(final int position) {
            // The position is captured when the row is bound, so the listener receives the
            // position this holder was last bound to.
            new ViewBinding().clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (listener != null) {
                        listener.click(position);
                    }
                }
            });
        }

        /**
         * True for statuses 1, 2 and 16; every other status gets the second color in setTextColor.
         */
        private boolean isUnUsed(int position) {
            return mDataList.get(position).getStatus() == UNUSE
                    || mDataList.get(position).getStatus() == INPAY
                    || mDataList.get(position).getStatus() == UNUSE_AND_INPAY;
        }

        private void setTextColor(TextView textView, int position) {
            if (isUnUsed(position)) {
                textView.setTextColor(context.getResources().getColor(R.color.hkr_color_56));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.hkr_color_3));
            }
        }

        private void setTitleColor(TextView textView) {
            textView.setTextColor(context.getResources().getColor(R.color.hkr_color_10));
        }
    }

    /**
     * 根据POS指定改变状态
     *
     * @param pos
     */
    public void setSelect(int pos) {
        // Exactly one item ends with canClick true when pos is in range; with pos 2 of 4 items
        // only index 2 is flagged, and an out-of-range pos such as -1 clears every flag.
        for (int i = 0; i != mDataList.size(); i++) {
            CouponViewData cd = mDataList.get(i);
            if (pos == i) {
                cd.setCanClick(true);
            } else {
                cd.setCanClick(false);
            }
        }
        notifyDataSetChanged();
    }

}
