/*
 * Shows the credit footprint history as rows of description, time and score change, with a header
 * strip on the first row only. setDataList stores the list that every holder reads by position.
 * The score text decides its own colour. The constructor sets the inherited empty-state text, icon
 * and half-height flag.
 */
package com.brarolix.userinfomodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.brarolix.userinfomodule.R;

import java.util.List;

public class CreditHistoryAdapter extends BaseHeaderBottomAdapter<CreditRecordInfo.CreditFootprintDataBean> {
    private Context context;

    /**
     * Overwritten by each getContentNewInstance call, so it refers only to the latest holder.
     */
    private CreditHistoryHolder mListHolder;

    private String score;

    public CreditHistoryAdapter(Context mContext) {
        context = mContext;
        noDataDesc = context.getResources().getString(R.string.credit_no_data);
        emptyIcon = R.mipmap.icon_no_credit_data;
        isShowHalf = true;
    }

    @Override
    public ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_credit_history, parent, false);
        mListHolder = new CreditHistoryAdapter.CreditHistoryHolder(view);
        score = context.getResources().getString(R.string.credit_history_score);
        return mListHolder;
    }

    @Override
    public void setDataList(List<CreditRecordInfo.CreditFootprintDataBean> dataList) {
        // Keeps the caller's list by reference, with no notify call; bound positions must be
        // within its size.
        this.mDataList = dataList;
    }

    public List<CreditRecordInfo.CreditFootprintDataBean> getDataList() {
        return mDataList;
    }

    public class CreditHistoryHolder extends ContentViewHolder {
        private TextView tvDescription;
        private TextView tvDate;
        private TextView tvScore;
        private View topView;

        public CreditHistoryHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvScore = (TextView) itemView.findViewById(R.id.tvScore);
        }

        @Override
        public void bindClick(int position) {

        }

        @Override
        public void fillViewPage(int position) {
            tvDescription.setText(mDataList.get(position).getTitle());
            tvDate.setText(mDataList.get(position).getTime());
            tvScore.setText(mDataList.get(position).getContent());

            // The colour depends on whether the content contains "+" anywhere. "+5" gets
            // hkr_color_6, while "-3" or a null content gets hkr_color_23. The null check comes
            // first so contains is never called on null.
            if(mDataList.get(position).getContent() != null && mDataList.get(position).getContent().contains("+")){
                tvScore.setTextColor(context.getResources().getColor(R.color.hkr_color_6));
            } else {
                tvScore.setTextColor(context.getResources().getColor(R.color.hkr_color_23));
            }

            // Both branches set the visibility, so a holder bound again at a later position does
            // not keep the strip it showed at position 0.
            if (position == 0) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
        }
    }
}
