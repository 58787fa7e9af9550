/*
 * Shows price filter options as chips and leaves exactly one selected after a tap, storing the
 * choice in each bean's selected flag. A tap updates the flags, redraws all rows and then passes
 * the tapped position to the listener, so the listener sees the list already updated.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.view.iview.ItemOnClickListener;

import java.util.List;

public class FilterPriceAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<DeepTryDriveListData.PayloadBean.CarPriceFilterEnumVOBean> mList;
    /**
     * Receives the tapped position after the flags change; it may be null.
     */
    private ItemOnClickListener mListener;

    public FilterPriceAdapter(Context context, List<DeepTryDriveListData.PayloadBean.CarPriceFilterEnumVOBean> list, ItemOnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_price, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final DeepTryDriveListData.PayloadBean.CarPriceFilterEnumVOBean bean = mList.get(position);
        TextView tvFilterTitle = holder.getView(R.id.tvFilterTitle);
        tvFilterTitle.setText(bean.getDisplayName());
        // The selected chip uses the green drawable and its text color; any other chip uses the
        // grey pair.
        if (bean.isSelected()) {
            tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
            tvFilterTitle.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_green_17));
        }else {
            tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.hkr_color_2));
            tvFilterTitle.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_gray_17));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Tapping the already selected chip keeps it selected rather than toggling it off.
                // For example, with four options and option 1 chosen, tapping option 3 leaves only
                // option 3 selected.
                for (int i=0;i<mList.size();i++){
                    if (position == i){
                        mList.get(i).setSelected(true);
                    }else {
                        mList.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
                // With no listener the selection still changes; only the callback is skipped.
                if (null != mListener){
                    mListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
