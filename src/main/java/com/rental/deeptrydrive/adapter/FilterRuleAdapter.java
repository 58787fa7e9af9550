/*
 * Shows a list of sort options, one per row, and highlights the row whose bean is flagged selected
 * with a different text colour and a visible icon. A tap marks only the tapped bean as selected,
 * clears the flag on every other bean, redraws the whole list, and then reports the tapped index
 * to the optional listener. The selection is stored on the beans themselves, so the caller's list
 * shows the current choice.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.view.iview.ItemOnClickListener;

import java.util.List;

public class FilterRuleAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Used only to resolve the two text colours; rows are inflated from the parent's context.
     */
    private Context mContext;
    /**
     * Shared with the caller and changed in place by taps; it must not be null, since getItemCount
     * reads its size.
     */
    private List<DeepTryDriveListData.PayloadBean.CarSortEnumVoBean> mList;
    private ItemOnClickListener mListener;


    public FilterRuleAdapter(Context mContext, List<DeepTryDriveListData.PayloadBean.CarSortEnumVoBean> mList , ItemOnClickListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_rule,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        DeepTryDriveListData.PayloadBean.CarSortEnumVoBean bean = mList.get(position);
        TextView tvFilterTitle = viewHolder.getView(R.id.tvFilterTitle);
        ImageView ivFilterIcon = viewHolder.getView(R.id.ivFilterIcon);

        tvFilterTitle.setText(bean.getSortDisplayName());
        // The selected flag picks both the title colour and whether the icon takes up space (GONE
        // rather than INVISIBLE).
        if(bean.isSelected()){
            tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.hkr_color_56));
            ivFilterIcon.setVisibility(View.VISIBLE);
        }else{
            tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
            ivFilterIcon.setVisibility(View.GONE);
        }
        // The handler keeps the position this row was bound with and uses it both to pick the
        // selected bean and to report to the listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping index 1 of three options sets flags to false, true, false, so at most
                // one option stays selected.
                for(int i = 0 ; i<mList.size() ;i++){
                    if(position==i){
                        mList.get(i).setSelected(true);
                    } else{
                        mList.get(i).setSelected(false);
                    }
                }
                // A full redraw is needed so the previously highlighted row loses its colour and
                // icon, not just the tapped one.
                notifyDataSetChanged();
                // The listener is optional; a null listener still lets the highlight change.
                if(mListener!=null){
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
