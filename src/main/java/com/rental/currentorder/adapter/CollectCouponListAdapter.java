/*
 * Shows a list of coupons the user can collect, built on BaseHeaderBottomAdapter, with an
 * empty-state message and icon set in the constructor. Each CouponListHolder renders one
 * PayloadBean as either a money amount or a discount figure, along with its name, description,
 * validity dates and either a collect button or a received stamp. Taps on an item and taps on the
 * collect button go to the listeners the caller sets. After a collect, updateReceivedStateForItem
 * marks that coupon as no longer collectable and redraws only its row.
 */
package com.rental.currentorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.coupon.CouponsWithPackageData;
import com.rental.currentorder.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.event.OnRecycleViewChildClickListener;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class CollectCouponListAdapter extends BaseHeaderBottomAdapter<CouponsWithPackageData.PayloadBean> {
    private Context context;
    /**
     * Coupon type codes from getType: 1 and 8 show the amount block, while 2, 4 and any other
     * value show the discount block.
     */
    private static final int AMOUNT_TYPE = 1;
    private static final int DISCOUNT_TYPE = 2;
    private static final int FULL_REDUCTION_TYPE = 8;
    private static final int CAP_TYPE = 4;
    /**
     * Both listeners are optional and are read when a click happens, so they can be set after
     * binding.
     */
    private OnRecycleViewItemClickListener itemClickListener;
    private OnRecycleViewChildClickListener childClickListener;

    /**
     * Sets the inherited empty-state fields; the list is kept by reference, not copied.
     */
    public CollectCouponListAdapter(Context context, List<CouponsWithPackageData.PayloadBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
        noDataDesc = "这里空空的，更多优惠敬请期待";
        emptyIcon = R.mipmap.icon_empty_no_useable_coupon;
        isShowHalf = true;
        emptyLayoutColorResId = 0;
    }

    public void setItemClickListener(OnRecycleViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChildClickListener(OnRecycleViewChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.item_coupon_layout, parent, false);
        return new CouponListHolder(viewLayout);
    }

    @Override
    public void setDataList(List<CouponsWithPackageData.PayloadBean> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * The index is a position in mDataList and must also be below getItemCount, or nothing
     * happens. The flag change makes the next fillViewPage show the received stamp and hide the
     * collect button.
     */
    public void updateReceivedStateForItem(int index) {
        if (mDataList != null && mDataList.size() > index && getItemCount() > index) {
            mDataList.get(index).setCanGet(false);
            notifyItemChanged(index);
        }
    }

    /**
     * Caches the coupon row's views; the amountType and cutType containers are alternatives, and
     * after fillViewPage exactly one of them is visible.
     */
    private class CouponListHolder extends ContentViewHolder {
        private TextView money;
        private TextView couponName;
        private LinearLayout datalineField;
        private TextView dataline;
        private TextView description;
        private LinearLayout amountType;
        private LinearLayout cutType;
        private TextView cutInteger;
        private TextView cutPoint;
        private TextView btCollect;
        private ImageView imgvReceived;

        public CouponListHolder(View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.money);
            couponName = itemView.findViewById(R.id.couponName);
            datalineField = itemView.findViewById(R.id.dataline_field);
            dataline = itemView.findViewById(R.id.dataline);
            description = itemView.findViewById(R.id.description);
            amountType = itemView.findViewById(R.id.amountType);
            cutType = itemView.findViewById(R.id.cutType);
            cutInteger = itemView.findViewById(R.id.cutInteger);
            cutPoint = itemView.findViewById(R.id.cutPoint);
            imgvReceived = itemView.findViewById(R.id.imgv_received);
            btCollect = itemView.findViewById(R.id.bt_collect);
        }

        @Override
        public void fillViewPage(int position) {
            // Unknown type codes fall through to default and are shown like a discount coupon.
            int type = mDataList.get(position).getType();
            switch (type) {
                case AMOUNT_TYPE:
                case FULL_REDUCTION_TYPE:
                    amountType.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(amountType, View.VISIBLE);
                    cutType.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(cutType, View.GONE);
                    money.setText(mDataList.get(position).getAmount());
                    break;
                case DISCOUNT_TYPE:
                case CAP_TYPE:
                default:
                    amountType.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(amountType, View.GONE);
                    cutType.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(cutType, View.VISIBLE);
                    // The discount is split at the dot into whole and fraction parts: "8.5" shows
                    // 8 and .5, "8.0" shows 8 with the fraction hidden, and "9", which has no dot,
                    // shows 9 alone.
                    if (mDataList.get(position).getDiscount().contains(".")) {
                        String[] discounts = mDataList.get(position).getDiscount().split("\\.");
                        if ("0".equals(discounts[1])) {
                            cutInteger.setText(discounts[0]);
                            cutPoint.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(cutPoint, View.GONE);
                        } else {
                            cutInteger.setText(discounts[0]);
                            cutPoint.setText("." + discounts[1]);
                            cutPoint.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(cutPoint, View.VISIBLE);
                        }
                    } else {
                        cutInteger.setText(mDataList.get(position).getDiscount());
                        cutPoint.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(cutPoint, View.GONE);
                    }
                    break;
            }
            couponName.setText(mDataList.get(position).getName());
            // INVISIBLE rather than GONE keeps the row the same height whether or not there is a
            // description.
            if (!TextUtils.isEmpty(mDataList.get(position).getDescription())) {
                description.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(description, View.VISIBLE);
                description.setText(mDataList.get(position).getDescription());
            } else {
                description.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(description, View.INVISIBLE);
            }

            // Start and end are strings of epoch milliseconds, formatted as yyyy.MM.dd in the
            // device's default time zone and joined with ~. A null or non-numeric value makes
            // parseLong throw NumberFormatException, which hides the whole date line while keeping
            // its space.
            try {
                long timeStar = Long.parseLong(mDataList.get(position).getIndateStart());
                long timeEnd = Long.parseLong(mDataList.get(position).getIndateEnd());
                Date dateStar = new Date(timeStar);
                Date dateEnd = new Date(timeEnd);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                dataline.setText(sdf.format(dateStar) + "~" + sdf.format(dateEnd));
                datalineField.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(datalineField, View.VISIBLE);
            } catch (NumberFormatException ex) {
                datalineField.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(datalineField, View.INVISIBLE);
            }

            // A collected coupon swaps the button for the received stamp; INVISIBLE keeps the
            // button's space so the layout does not shift.
            if (!mDataList.get(position).isCanGet()) {
                imgvReceived.setVisibility(View.VISIBLE);
                btCollect.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(btCollect, View.INVISIBLE);
            } else {
                imgvReceived.setVisibility(View.GONE);
                btCollect.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btCollect, View.VISIBLE);
            }
        }

        @Override
        public void bindClick(final int position) {
            ViewBinding binding = new ViewBinding();
            binding.clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (itemClickListener != null) {
                        itemClickListener.click(mDataList.get(position));
                    }
                }
            });
            // The collect button reports both the position and the item, so the caller can later
            // pass that position to updateReceivedStateForItem.
            binding.clicks(btCollect, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (childClickListener != null) {
                        childClickListener.childClick(position, mDataList.get(position));
                    }
                }
            });
        }
    }
}
