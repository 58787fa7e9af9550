/*
 * Deposit-record list adapter on BaseHeaderBottomAdapter. The constructor sets the empty-state
 * text and icon. getContentNewInstance inflates one row holder per call, and fillViewPage writes a
 * record's title, time and amount, coloring the amount by its sign. The list reference is stored
 * as given, and the most recently created holder is kept for outside access.
 */
package com.brarolix.deposit.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.netmodule.bean.user.DepositRecord;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.brarolix.deposit.R;

import java.util.List;

public class DepositDetailAdapter extends BaseHeaderBottomAdapter<DepositRecord.PayloadBean> {
    private Context context;
    /**
     * Holds only the latest holder from getContentNewInstance, not every visible row.
     */
    private DepositListHolder mListHolder;

    public DepositDetailAdapter(Context context) {
        this.context = context;
        noDataDesc = context.getResources().getString(R.string.deposit_no_data);
        emptyIcon = R.mipmap.icon_empty_no_detail;
        isShowHalf = true;
    }

    @Override
    public ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_deposit_detail, parent, false);
        mListHolder = new DepositListHolder(view);
        return mListHolder;
    }

    public class DepositListHolder extends ContentViewHolder {
        private View mItemView;
        private TextView depositType;
        private TextView date;
        private TextView deposit;
        /**
         * The layout's original amount colors, captured so a reused row can be reset after an
         * earlier signed value recolored it.
         */
        private ColorStateList defaultDepositColors;

        public DepositListHolder(View view) {
            super(view);
            this.mItemView = view;
            depositType = (TextView) view.findViewById(R.id.depositType);
            date = (TextView) view.findViewById(R.id.date);
            deposit = (TextView) view.findViewById(R.id.deposit);
            defaultDepositColors = deposit.getTextColors();
        }

        @Override
        public void bindClick(int businessPosition) {

        }

        /**
         * "+100" gets hkr_color_56 and "-50" gets hkr_color_61. Null or unsigned text restores the
         * default colors. "+" is tested first, so text containing both signs takes hkr_color_56.
         */
        @Override
        public void fillViewPage(int position) {
            depositType.setText(mDataList.get(position).getTitle());
            date.setText(mDataList.get(position).getTime());
            String dep = mDataList.get(position).getContent();
            deposit.setText(dep);
            if (dep != null && dep.contains("+")) {
                deposit.setTextColor(context.getResources().getColor(R.color.hkr_color_56));
            } else if (dep != null && dep.contains("-")) {
                deposit.setTextColor(context.getResources().getColor(R.color.hkr_color_61));
            } else {
                deposit.setTextColor(defaultDepositColors);
            }
        }

        public View getItemView() {
            return mItemView;
        }
    }

    @Override
    public void setDataList(List<DepositRecord.PayloadBean> list) {
        mDataList = list;
    }

    public DepositListHolder getListHolder(){
        return mListHolder;
    }

}
