/*
 * Binds credit footprint records to a timeline-style list built on BaseHeaderBottomAdapter, with
 * the same empty-state setup as the other credit adapters. Each row shows a record's title, time
 * and content, colours the content by whether it contains a plus sign, and shows a top spacer only
 * on the first row.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.brarolix.userinfo.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;

import java.util.List;

public class CreditHistoryAdapter extends BaseHeaderBottomAdapter<CreditRecordInfo.CreditFootprintDataBean> {

    private Context context;
    private CreditHistoryHolder mListHolder;
    /**
     * Filled from resources each time a holder is created.
     */
    private String score;

    public CreditHistoryAdapter(Context mContext) {
        context = mContext;
        noDataDesc = mContext.getResources().getString(R.string.credit_no_data);
        emptyIcon = R.mipmap.icon_no_credit_data;
        isShowHalf=true;
    }

    @Override
    public ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_credit_history, parent, false);
        mListHolder = new CreditHistoryHolder(view);
        score=context.getResources().getString(R.string.credit_history_score);
        return mListHolder;
    }

    @Override
    public void setDataList(List<CreditRecordInfo.CreditFootprintDataBean> list) {
        // Keeps the caller's list reference; the adapter is not notified here.
        mDataList = list;
    }

    public List<CreditRecordInfo.CreditFootprintDataBean> getDataList() {
        return mDataList;
    }

    public class CreditHistoryHolder extends ContentViewHolder {
        private View topView;
        private TextView tvDescription;
        private TextView tvDate;
        private TextView tvScore;

        public CreditHistoryHolder(View view) {
            super(view);
            topView = view.findViewById(R.id.topView);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvScore = (TextView) view.findViewById(R.id.tvScore);
        }

        public void fillViewPage(int position) {
            tvDescription.setText(mDataList.get(position).getTitle());
            tvDate.setText(mDataList.get(position).getTime());
            tvScore.setText(mDataList.get(position).getContent());
            // Content without "+" (including null) uses hkr_color_23, and content containing "+"
            // uses hkr_color_6. For example, "+5" takes the second colour, while "-3" or null
            // takes the first.
            if (mDataList.get(position).getContent()==null||!mDataList.get(position).getContent().contains("+")){
                tvScore.setTextColor(context.getResources().getColor(R.color.hkr_color_23));
            }else {
                tvScore.setTextColor(context.getResources().getColor(R.color.hkr_color_6));
            }
            // Holders are reused for other positions, so the spacer is set to VISIBLE or GONE on
            // every bind rather than only once. Only position 0 shows it.
            if (position==0){
                topView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            }else {
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }
        }

        @Override
        public void bindClick(int position) {

        }
    }
}
