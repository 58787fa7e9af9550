/*
 * Lists score questions, each with a title above a horizontal row of five fixed chips labelled 1分
 * to 5分. The outer adapter builds a fresh inner adapter for each bound row from that row's bean. A
 * chip click writes the chosen score back into the bean, so the choice survives rebinding and the
 * caller can read scores from the list it supplied.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;
import com.rental.deeptrydrive.R;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

public class DeepDriveCarReviewsTypeTwoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;

    private List<DeepDriveCarReviewsData.CommentsScoreBean> mData;


    public DeepDriveCarReviewsTypeTwoAdapter(Context context, List<DeepDriveCarReviewsData.CommentsScoreBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_two_info, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        TextView tvLabelScore = holder.getView(R.id.tvFractionTitle);
        RecyclerView recyclerViewFractionInfo = holder.getView(R.id.recyclerViewFractionInfo);

        // The layout manager and adapter are set on every bind because the holder may be recycled
        // from another question. Nested scrolling is turned off so the chip row takes no part in
        // the parent's nested scroll.
        recyclerViewFractionInfo.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerViewFractionInfo.setNestedScrollingEnabled(false);

        DeepDriveCarReviewsData.CommentsScoreBean mCommentsScoreBean = mData.get(position);

        tvLabelScore.setText(mCommentsScoreBean.getTitle());

        FractionInfoAdapter mFractionInfoAdapter = new FractionInfoAdapter(mCommentsScoreBean);
        recyclerViewFractionInfo.setAdapter(mFractionInfoAdapter);

    }

    @Override
    public int getItemCount() {
        if (EmptyUtils.isEmpty(mData)) {
            return 0;
        }
        return mData.size();
    }


    class FractionInfoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * The score currently highlighted; it starts from the bean and is kept in step with it on
         * each click.
         */
        private double currentIndex;
        private DeepDriveCarReviewsData.CommentsScoreBean mScoreBean;

        public FractionInfoAdapter(DeepDriveCarReviewsData.CommentsScoreBean commentsScoreBean){
            this.mScoreBean = commentsScoreBean;
            this.currentIndex = mScoreBean.getScore();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fraction_info, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {

            // The first chip gets no left margin and every later chip gets a 10 pixel gap, since
            // setMargins takes raw pixels.
            if (position == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0); //(int left, int top, int right, int bottom)
                holder.itemView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 0, 0); //(int left, int top, int right, int bottom)
                holder.itemView.setLayoutParams(layoutParams);
            }

            TextView textView = holder.getView(R.id.tvFraction);
            textView.setText((position + 1) + "分");


            // Chip positions are zero-based while scores run from 1 to 5, so a score of 3
            // highlights position 2. A score outside 1 to 5 or with a fraction, such as 0 or 3.5,
            // matches no chip, and every chip shows the plain style.
            if (currentIndex - 1 == position) {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundColor(Color.parseColor("#32C699"));
            } else {
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setBackgroundColor(Color.parseColor("#F1F3F6"));
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The score is stored in the bean first, so a later rebind of the outer row,
                    // which recreates this adapter from the bean, keeps the choice; then all five
                    // chips are redrawn.
                    mScoreBean.setScore(position + 1);
                    currentIndex = position + 1;
                    notifyDataSetChanged();
                }
            });
        }

        //固定显示 1~5 分
        @Override
        public int getItemCount() {
            return 5;
        }

    }


}
