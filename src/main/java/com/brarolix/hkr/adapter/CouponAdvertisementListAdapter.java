/*
 * Renders coupon advertisement entries as RecyclerView rows inflated from
 * item_coupon_advertisement_layout. Each row shows either an amount block, for the amount and
 * full-reduction types, or a discount block for every other type. It also shows the coupon name
 * and a validity range formatted from millisecond timestamps. Tapping anywhere on a row hands that
 * entry to the listener set through setItemClickListener. Entries come from the constructor or
 * setDataList and live in the inherited mDataList.
 */
package com.brarolix.hkr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.coupon.CouponsAdvertisementData;
import com.brarolix.hkr.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.event.OnRecycleViewChildClickListener;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class CouponAdvertisementListAdapter extends BaseHeaderBottomAdapter<CouponsAdvertisementData.PayloadBean.CouponResultsBean> {

    private Context context;

    private OnRecycleViewItemClickListener itemClickListener;

    private OnRecycleViewChildClickListener childClickListener;

    /**
     * Type codes compared with getType() in fillViewPage. Only 1 and 8 select the amount block,
     * while 2, 4 and any other value fall to the discount block.
     */
    private static final int AMOUNT_TYPE = 1;//金额劵
    private static final int DISCOUNT_TYPE = 2;//折扣券
    private static final int CAP_TYPE = 4;//封顶券
    private static final int FULL_REDUCTION_TYPE = 8;//满减券

    /**
     * Sets the list but no listeners, so clicks report nothing until setItemClickListener is
     * called.
     */
    public CouponAdvertisementListAdapter(Context context, List<CouponsAdvertisementData.PayloadBean.CouponResultsBean> datas) {
        this.context = context;
        this.mDataList = datas;
    }

    public void setItemClickListener(OnRecycleViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChildClickListener(OnRecycleViewChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup viewGroup) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_coupon_advertisement_layout, viewGroup, false);
        return new CouponListHolder(view);
    }

    private class CouponListHolder extends ContentViewHolder {

        private TextView money;

        private TextView couponName;

        private LinearLayout datalineField;

        private TextView dataline;

        private LinearLayout amountType;

        private LinearLayout cutType;

        private TextView cutInteger;

        private TextView cutPoint;

        private View moneyUnit;

        public CouponListHolder(View view) {
            super(view);
            money = view.findViewById(R.id.money);
            couponName = view.findViewById(R.id.couponName);
            datalineField = view.findViewById(R.id.dataline_field);
            dataline = view.findViewById(R.id.dataline);
            amountType = view.findViewById(R.id.amountType);
            cutType = view.findViewById(R.id.cutType);
            cutInteger = view.findViewById(R.id.cutInteger);
            cutPoint = view.findViewById(R.id.cutPoint);
            moneyUnit = view.findViewById(R.id.moneyUnit);
        }

        @Override
        public void fillViewPage(int position) {
            int type = mDataList.get(position).getType();

            if (type == AMOUNT_TYPE || type == FULL_REDUCTION_TYPE) {
                amountType.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(amountType, View.VISIBLE);
                cutType.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cutType, View.GONE);
                // Amounts longer than four characters are drawn at size 16 with 元 appended and the
                // separate unit view hidden. Shorter ones are drawn at size 32 with the unit view
                // shown. For example "12345" becomes "12345元" at 16, while "50" stays "50" at 32
                // beside the unit view.
                if (mDataList.get(position).getAmount().length() > 4) {
                    money.setTextSize(16);
                    money.setText(new StringBuilder().append(mDataList.get(position).getAmount()).append("元").toString());
                    moneyUnit.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(moneyUnit, View.GONE);
                } else {
                    money.setTextSize(32);
                    money.setText(mDataList.get(position).getAmount());
                    moneyUnit.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(moneyUnit, View.VISIBLE);
                }
            } else {
                amountType.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(amountType, View.GONE);
                cutType.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cutType, View.VISIBLE);
                // Splits the discount at the first dot into an integer part and a fraction part
                // shown with its own dot. "8.5" gives "8" and ".5".
                if (mDataList.get(position).getDiscount().contains(".")) {
                    String[] values = mDataList.get(position).getDiscount().split("\\.");
                    // A fraction of exactly "0" is dropped, so "8.0" shows just "8".
                    if ("0".equals(values[1])) {
                        cutInteger.setText(values[0]);
                        cutPoint.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(cutPoint, View.GONE);
                    } else {
                        cutInteger.setText(values[0]);
                        cutPoint.setText(".".concat(values[1]));
                        cutPoint.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(cutPoint, View.VISIBLE);
                    }
                } else {
                    // A discount without a dot, such as "8", goes whole into the integer view and
                    // the fraction view is hidden.
                    cutInteger.setText(mDataList.get(position).getDiscount());
                    cutPoint.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(cutPoint, View.GONE);
                }
            }
            // The name is set after either branch, so it appears for every coupon type.
            couponName.setText(mDataList.get(position).getName());
            // Start and end are millisecond strings. If either fails to parse, the range is not
            // shown.
            try {
                Long datalineStartData = Long.parseLong(mDataList.get(position).getIndateStart());
                Long datalineEndData = Long.parseLong(mDataList.get(position).getIndateEnd());
                Date dateStart = new Date(datalineStartData);
                Date dateEnd = new Date(datalineEndData);
                // Formats both ends as year.month.day in the default locale and time zone, joined
                // by "~".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                dataline.setText(new StringBuffer().append(simpleDateFormat.format(dateStart))
                        .append("~").append(simpleDateFormat.format(dateEnd)).toString());
                datalineField.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(datalineField, View.VISIBLE);
            } catch (NumberFormatException exception) {
                // INVISIBLE rather than GONE keeps the range's space in the row, so rows without
                // dates keep the same height.
                datalineField.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(datalineField, View.INVISIBLE);
            }
        }

        @Override
        public void bindClick(final int position) {

            // The whole row is clickable, and the entry is looked up by the captured position when
            // the tap happens.
            new ViewBinding().clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (itemClickListener != null) {
                        itemClickListener.click(mDataList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public void setDataList(List<CouponsAdvertisementData.PayloadBean.CouponResultsBean> dataList) {
        // Replaces the list reference; the holder reads the new list on its next bind.
        mDataList = dataList;
    }
}
