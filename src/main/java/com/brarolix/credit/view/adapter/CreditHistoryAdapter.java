/*
 * Fills credit history rows for a header-and-footer list adapter. Each row shows a description, a
 * date built from a timestamp string, and a signed score with a unit suffix. Non-negative scores
 * get a plus sign and one color, negative scores another color. A top view is shown only on the
 * first row. The suffix string is loaded when row holders are created, so it is ready before any
 * row is filled.
 */
package com.brarolix.credit.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.brarolix.credit.R;
import com.brarolix.credit.view.data.CreditHistoryViewData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CreditHistoryAdapter extends BaseHeaderBottomAdapter<CreditHistoryViewData> {

    /**
     * Holds only the most recently created row holder, since each new holder replaces it.
     */
    private DepositListHolder mListHolder;
    private Context context;
    private String score;

    public CreditHistoryAdapter(Context context) {
        super();
        this.context = context;
        // The message the base adapter shows when the list is empty.
        noDataDesc = context.getResources().getString(R.string.credit_no_data);
    }

    @Override
    public ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_credit_history, parent, false);
        mListHolder = new DepositListHolder(view);
        // Loaded here rather than in the constructor, so it is set before fillViewPage first runs
        // on any holder.
        score = context.getResources().getString(R.string.credit_history_score);
        return mListHolder;
    }

    /**
     * One row: caches the row's child views once, and fillViewPage rewrites them for whatever
     * position is bound.
     */
    public class DepositListHolder extends ContentViewHolder {

        private View mItemView;
        private View topView;
        private TextView tvDescription;
        private TextView tvDate;
        private TextView tvScore;

        public DepositListHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            topView = itemView.findViewById(R.id.topView);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvScore = itemView.findViewById(R.id.tvScore);
        }

        public View getmItemView() {
            return mItemView;
        }

        @Override
        public void fillViewPage(int position) {
            tvDescription.setText(mDataList.get(position).getDescription());
            // The date field must be a decimal count of epoch milliseconds; a non-numeric string
            // makes Long.parseLong throw NumberFormatException.
            Long createTime = Long.parseLong(mDataList.get(position).getDate());
            Date startDate = new Date(createTime);
            // Formats in the device's default time zone, for example "2019-03-01 08:30:00".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvDate.setText(sdf.format(startDate));

            // Zero counts as non-negative, so "0" shows as "+0" plus the suffix, and "5" shows as
            // "+5" plus the suffix. A non-integer score string throws NumberFormatException here.
            if (Integer.parseInt(mDataList.get(position).getScore()) >= 0) {
                String creditScore = "+" + mDataList.get(position).getScore() + score;
                tvScore.setTextColor(context.getResources().getColor(R.color.hkr_color_6));
                tvScore.setText(creditScore);
            } else {
                // A negative string such as "-3" already carries its minus sign, so only the
                // suffix is added, giving "-3" plus the suffix.
                String creditScore = mDataList.get(position).getScore()+ score;
                tvScore.setTextColor(context.getResources().getColor(R.color.hkr_color_23));
                tvScore.setText(creditScore);
            }
            // Both branches are needed because holders are recycled; a holder first used at
            // position 0 must hide the view again when it is rebound elsewhere.
            if (position == 0) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindClick(int position) {

        }
    }

    @Override
    public void setDataList(List<CreditHistoryViewData> data) {
        // Only swaps the list reference; nothing here asks the list to redraw.
        mDataList = data;
    }

    public List<CreditHistoryViewData> getDataList() {
        return mDataList;
    }

    public DepositListHolder getmListHolder() {
        return mListHolder;
    }

}
