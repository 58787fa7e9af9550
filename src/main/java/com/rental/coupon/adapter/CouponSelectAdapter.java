/*
 * ListView adapter for choosing one coupon, using the same display rules as the list adapter:
 * types 1 and 8 show money, others show a split discount, plus description and date range.
 * Selection lives in two places: the canClick flag on each CouponViewData, which getView and
 * getCouponId read, and curentSelected, which getSelected returns. setResult must run before
 * getItem, getCouponId, changeSelected or changeSelectedByPos, since those use the list without a
 * null check; getCount alone returns 0 for a null list. Each selection change flips the flags of
 * every item and refreshes the list.
 */
package com.rental.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.coupon.R;
import com.rental.coupon.view.data.CouponViewData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponSelectAdapter extends BaseAdapter {

    private static final int AMOUNT_TYPE = 1;
    private static final int DISCOUNT_TYPE = 2;//折扣优惠券
    private static final int CAP_TYPE = 4;//封顶券
    private static final int FULL_REDUCTION_TYPE = 8;

    private LayoutInflater mInflater;
    /**
     * Starts at -1; setResult sets 0 for a non-empty list without touching any canClick flag.
     */
    private int curentSelected = -1;
    private String selectId;
    private List<CouponViewData> data;
    private Context context;

    public CouponSelectAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Returns the id of the last flagged item, or the fixed string "000000" when none is flagged;
     * any value set earlier via setSelectId is overwritten.
     */
    public String getCouponId() {
        this.selectId = "000000";
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCanClick()) {
                this.selectId = data.get(i).getId();
            }
        }
        return this.selectId;
    }

    /**
     * 取消选中
     */
    public void getClearCheck() {
        // Clears every flag but leaves curentSelected unchanged, and still notifies when no list
        // was set.
        if (this.data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isCanClick()) {
                    data.get(i).setCanClick(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    /**
     * The list must be non-null, since isEmpty() is called on it directly.
     */
    public void setResult(List<CouponViewData> data) {
        this.data = data;
        if (!this.data.isEmpty()) {
            this.curentSelected = 0;
        }
    }

    /**
     * Position-based selection: with position 1 of 3 items only index 1 is flagged; an
     * out-of-range position clears all flags yet is still stored in curentSelected.
     */
    public void changeSelectedByPos(int position) {
        this.curentSelected = position;
        for (int i = 0; i != this.data.size(); i++) {
            CouponViewData cd = this.data.get(i);
            if (position == i) {
                cd.setCanClick(true);
            } else {
                cd.setCanClick(false);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Matches by parsing each item's id as an int, so couPonId 42 flags the item with id "42"; a
     * non-numeric id throws NumberFormatException, and curentSelected holds the id here, not a
     * position.
     */
    public void changeSelected(int couPonId) {
        this.curentSelected = couPonId;
        for (int i = 0; i != this.data.size(); i++) {
            CouponViewData cd = this.data.get(i);
            if (couPonId == Integer.parseInt(cd.getId())) {
                cd.setCanClick(true);
            } else {
                cd.setCanClick(false);
            }
        }
        notifyDataSetChanged();
    }

    public int getSelected() {
        return this.curentSelected;
    }


    @Override
    public int getCount() {

        if(data==null){
            return 0;
        }

        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Reuses a recycled row through the holder kept in its tag; inflating with a null parent
        // ignores the layout's root layout params.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_coupon_select, null);
            holder.couponItem = (LinearLayout) convertView.findViewById(R.id.couponItem);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.couponName = (TextView) convertView.findViewById(R.id.couponName);
			holder.dataline = (TextView) convertView.findViewById(R.id.dataline);
            holder.datalineField = (LinearLayout) convertView.findViewById(R.id.dataline_field);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.amountType = (LinearLayout) convertView.findViewById(R.id.amountType);
            holder.cutType = (LinearLayout) convertView.findViewById(R.id.cutType);
            holder.cutInteger = (TextView) convertView.findViewById(R.id.cutInteger);
            holder.cutPoint = (TextView) convertView.findViewById(R.id.cutPoint);
            holder.radio_selected_icon = convertView.findViewById(R.id.radio_selected_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (data.get(position).getCouponType() == AMOUNT_TYPE || data.get(position).getCouponType() == FULL_REDUCTION_TYPE) {
            holder.amountType.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.amountType, View.VISIBLE);
            holder.cutType.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.cutType, View.GONE);
            holder.money.setText(data.get(position).getMoney());
        } else {
            holder.amountType.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.amountType, View.GONE);
            holder.cutType.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.cutType, View.VISIBLE);
            // Same split as the list adapter: "8.5" shows "8" and ".5", "9.0" shows only "9", and
            // a value without a dot shows whole.
            if(data.get(position).getDiscount().contains(".")){
                String[] numbers = data.get(position).getDiscount().split("\\.");

                if("0".equals(numbers[1])){
                    holder.cutInteger.setText(numbers[0]);
                    holder.cutPoint.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.cutPoint, View.GONE);
                }else{
                    holder.cutInteger.setText(numbers[0]);
                    holder.cutPoint.setText("." + numbers[1]);
                    holder.cutPoint.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.cutPoint, View.VISIBLE);
                }

            }else{
                holder.cutInteger.setText(data.get(position).getDiscount());
                holder.cutPoint.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.cutPoint, View.GONE);
            }
        }

        holder.couponName.setText(data.get(position).getCouponName());

        if(data.get(position).isHaveDescription()){
            holder.description.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.description, View.VISIBLE);
        }else{
            holder.description.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.description, View.GONE);
        }
        holder.description.setText(data.get(position).getDescription());
        // Only flagged items get the checked frame and the radio icon; all others get the plain
        // frame and no icon.
        if(data.get(position).isCanClick()){
            holder.couponItem.setBackground(context.getResources().getDrawable(R.drawable.coupon_frame_check));
            holder.radio_selected_icon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.radio_selected_icon, View.VISIBLE);
        }else{
            holder.couponItem.setBackground(context.getResources().getDrawable(R.drawable.coupon_frame_layout));
            holder.radio_selected_icon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.radio_selected_icon, View.GONE);
        }

        try{
            //设置有效期
            Long startTime = Long.parseLong(data.get(position).getStartTime());
            Long endTime = data.get(position).getEndTime();
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            // Builds a new formatter on each call and uses the device's default time zone for both
            // dates.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            holder.dataline.setText(sdf.format(startDate)+"~"+sdf.format(endDate));
            holder.datalineField.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.datalineField, View.VISIBLE);
        }catch (NumberFormatException e){
            holder.datalineField.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.datalineField, View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {

        /**
         * 优惠券布局
         */
        private LinearLayout couponItem;

        /**
         * 优惠券金额
         */
        private TextView money;

        /**
         * 优惠券名称
         */
        private TextView couponName;

        /**
         * 优惠券有效期
         */
        private TextView dataline;

        private LinearLayout datalineField;

        /**
         * 优惠券描述
         */
        private TextView description;
        private LinearLayout cutType;//打折的样式
        private LinearLayout amountType;//满减最低消费的样式
        private TextView cutInteger;//打折的整数位
        private TextView cutPoint;//打折的小数点后的金额

        private View radio_selected_icon;
    }
}
