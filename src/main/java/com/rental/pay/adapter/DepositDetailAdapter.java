/*
 * Lists deposit records in a header/footer list adapter, one row per DepositRecord.PayloadBean.
 * The constructor sets the empty-state text and icon that the base class shows when there are no
 * rows. Each holder fills its title, time and amount text from the shared data list by position.
 * The amount is colored by the sign it contains, and the color is reset otherwise so that reused
 * rows do not keep a stale color.
 */
package com.rental.pay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.netmodule.bean.user.DepositRecord;
import com.rental.pay.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;

import java.util.List;

public class DepositDetailAdapter extends BaseHeaderBottomAdapter<DepositRecord.PayloadBean> {
    /**
     * Holds only the most recently created holder, not one per row.
     */
    private DepositListHolder mListHolder;
    private Context context;

    public DepositDetailAdapter(Context context) {
        this.context = context;
        noDataDesc = context.getResources().getString(R.string.deposit_no_data);
        emptyIcon = R.mipmap.icon_empty_no_detail;
        isShowHalf = true;
    }

    @Override
    public ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_deposit_detail, parent, false);
        mListHolder = new DepositListHolder(root);
        return mListHolder;
    }

    @Override
    public void setDataList(List<DepositRecord.PayloadBean> dataList) {
        // Stores the caller's list itself rather than a copy, and does not refresh the list; the
        // caller has to trigger that.
        this.mDataList = dataList;
    }

    public DepositListHolder getListHolder() {
        return mListHolder;
    }


    public class DepositListHolder extends ContentViewHolder {
        private View mItemView;
        private TextView depositType;
        private TextView date;
        private TextView deposit;
        private ColorStateList defaultDepositColors;

        public DepositListHolder(View rootView) {
            super(rootView);
            mItemView = rootView;
            depositType = rootView.findViewById(R.id.depositType);
            date = rootView.findViewById(R.id.date);
            deposit = rootView.findViewById(R.id.deposit);
            // The layout's original colors are saved here so that fillViewPage can restore them
            // when a reused row goes from a signed amount to an unsigned one.
            defaultDepositColors = deposit.getTextColors();
        }

        @Override
        public void bindClick(int position) {

        }

        @Override
        public void fillViewPage(int position) {
            // Each field is read from mDataList at the bound position, so the list must already
            // hold that index when the row is bound.
            depositType.setText(mDataList.get(position).getTitle());
            date.setText(mDataList.get(position).getTime());
            String dmoney = mDataList.get(position).getContent();
            deposit.setText(dmoney);
            // "+" is checked first, so text holding both signs gets the first color; text with
            // neither sign, or null, gets the layout's color back.
            if (dmoney != null && dmoney.contains("+")) {
                // For example, "+50.00" is colored with hkr_color_56 and "-20.00" with
                // hkr_color_61.
                deposit.setTextColor(context.getResources().getColor(R.color.hkr_color_56));
            } else if (dmoney != null && dmoney.contains("-")) {
                deposit.setTextColor(context.getResources().getColor(R.color.hkr_color_61));
            } else {
                deposit.setTextColor(defaultDepositColors);
            }
        }

        public View getItemView() {
            return mItemView;
        }
    }
}
