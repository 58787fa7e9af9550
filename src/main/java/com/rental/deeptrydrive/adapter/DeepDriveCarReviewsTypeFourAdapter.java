/*
 * Shows comment tags as selectable labels whose chosen state lives in each bean's select flag, so
 * the caller reads the selection straight from the list it passed in. Binding styles each label
 * from that flag and calls the registered listener for tags whose content flag is 1. A click
 * changes the flags and rebinds every row, which repeats those listener calls.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;
import com.rental.deeptrydrive.R;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

public class DeepDriveCarReviewsTypeFourAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;

    /**
     * When 1, each label toggles on its own; any other value makes the list single-choice.
     */
    private int mMultipleFlag;

    private List<DeepDriveCarReviewsData.CommentTagBean> mData;

    private OnClickItemListener mOnClickItemListener;

    public DeepDriveCarReviewsTypeFourAdapter(Context context, int multipleFlag,
                                              List<DeepDriveCarReviewsData.CommentTagBean> data) {
        this.mContext = context;
        this.mMultipleFlag = multipleFlag;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_four_info, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        TextView tvLabel = holder.getView(R.id.tvLabel);

        DeepDriveCarReviewsData.CommentTagBean commentTagBean = mData.get(position);

        tvLabel.setText(commentTagBean.getLabelName());

        // A select flag of 1 draws the green selected style; any other value, including 0, draws
        // the grey one.
        if (commentTagBean.getSelectFlag() == 1) {
            tvLabel.setBackgroundResource(R.drawable.shape_green_13);
            tvLabel.setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
        } else {
            tvLabel.setBackgroundResource(R.drawable.shape_gray_13);
            tvLabel.setTextColor(mContext.getResources().getColor(R.color.hkr_color_2));
        }

        // This fires on every bind of such a tag, not just once, because rows rebind on scroll and
        // after every click. With no listener set, it is skipped.
        if (commentTagBean.getContentFlag() == 1) {
            if (null != mOnClickItemListener) {
                mOnClickItemListener.relatedLayout(commentTagBean);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mMultipleFlag ==1){
                    mData.get(position).setSelectFlag(mData.get(position).getSelectFlag() == 1 ? 0:1);
                }else{
                    // In single-choice mode the clicked tag flips and all others clear, so
                    // clicking the chosen tag again leaves none chosen. With flags [1,0,0],
                    // clicking row 2 gives [0,0,1], and clicking row 2 again gives [0,0,0].
                    for (int i=0;i<mData.size();i++){
                        if (i==position){
                            mData.get(i).setSelectFlag(mData.get(i).getSelectFlag()==1?0:1);
                        }else{
                            mData.get(i).setSelectFlag(0);
                        }
                    }
                }
                // Rebinds every row so the styles match the new flags and each click listener is
                // recreated with its current position.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (EmptyUtils.isEmpty(mData)) {
            return 0;
        }
        return mData.size();
    }

    /**
     * 绑定到需要关联内容的标签时回调
     */
    interface OnClickItemListener {
        void relatedLayout(DeepDriveCarReviewsData.CommentTagBean commentTagBean);
    }

    public void setOnClickItemListener(OnClickItemListener OnClickItemListener) {
        this.mOnClickItemListener = OnClickItemListener;
    }
}
