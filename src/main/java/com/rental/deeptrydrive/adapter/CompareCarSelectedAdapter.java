/*
 * Shows three fixed slots for chosen car series. Filled slots show the series image, its name and
 * a delete button; the other slots show a default icon and the "可添加" placeholder.
 * updateChooseCarData supplies the list, which is kept by reference. A delete removes the entry
 * from that list in place, redraws the slots, then passes the removed bean to the callback.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.SeriesListBean;
import com.rental.deeptrydrive.R;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

/**
 * 已选中车型
 */
public class CompareCarSelectedAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Null until updateChooseCarData is called; a null or empty list shows three placeholder
     * slots. Deletions change the caller's list too, since it is held by reference.
     */
    private List<SeriesListBean> mSeriesList;
    private final Context mContext;
    private OnDeleteCarCallBack mCallBack;

    public CompareCarSelectedAdapter(Context context, OnDeleteCarCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * Replaces the list and redraws all three slots.
     */
    public void updateChooseCarData(List<SeriesListBean> list) {
        mSeriesList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_compare_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        ImageView ivChooseCarIcon = holder.getView(R.id.ivChooseCarIcon);
        TextView tvChooseCarName = holder.getView(R.id.tvChooseCarName);
        ImageView ivDeleteIcon = holder.getView(R.id.ivDeleteIcon);

        if (EmptyUtils.isNotEmpty(mSeriesList) && mSeriesList.size() > 0) {
            // Example: with two chosen series, slots 0 and 1 are filled and slot 2 shows the
            // placeholder.
            if (mSeriesList.size() > position) {
                final SeriesListBean itemBean = mSeriesList.get(position);
                Glide.with(mContext).load(itemBean.getImgUrl()).into(ivChooseCarIcon);
                tvChooseCarName.setText(itemBean.getVehicleName());
                tvChooseCarName.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
                ivDeleteIcon.setVisibility(View.VISIBLE);
                ivDeleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Uses the position captured at bind, which stays current because every
                        // slot is bound again after each change. The entry is removed before the
                        // callback runs, so the callback sees the list already shortened.
                        mSeriesList.remove(position);
                        notifyDataSetChanged();
                        if (mCallBack != null) {
                            mCallBack.deleteCallBack(itemBean);
                        }
                    }
                });
            } else {
                // Placeholder slot: the delete button is hidden, so it cannot be tapped.
                ivChooseCarIcon.setImageResource(R.mipmap.icon_default_car);
                tvChooseCarName.setText("可添加");
                tvChooseCarName.setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                ivDeleteIcon.setVisibility(View.GONE);
            }
        } else {
            ivChooseCarIcon.setImageResource(R.mipmap.icon_default_car);
            tvChooseCarName.setText("可添加");
            tvChooseCarName.setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
            ivDeleteIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Always three slots, whatever the list size. Example: with four series, only the first
        // three are shown.
        return 3;
    }

    /**
     * Called after a slot's entry has been removed and the slots redrawn, with the removed bean.
     */
    public interface OnDeleteCarCallBack{
        void deleteCallBack(SeriesListBean seriesBean);
    }
}
