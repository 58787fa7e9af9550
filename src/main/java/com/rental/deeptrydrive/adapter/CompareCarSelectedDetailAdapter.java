/*
 * Shows the already chosen car series as read-only rows, each with a Glide-loaded car image and
 * the car name. The adapter holds the caller's list by reference, so the caller changes that list
 * and then notifies the adapter. When EmptyUtils reports the list empty, the adapter returns zero
 * rows and never indexes into it.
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
import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;
import com.rental.deeptrydrive.R;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

public class CompareCarSelectedDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<CompareCarDetailData.VehicleSeriesBean> mSeriesList;
    private final Context mContext;

    public CompareCarSelectedDetailAdapter(Context context, List<CompareCarDetailData.VehicleSeriesBean> seriesListBeans) {
        this.mContext = context;
        // The list is not copied: later edits by the caller show up only after a notify call on
        // this adapter.
        mSeriesList = seriesListBeans;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_compare_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ImageView ivChooseCarIcon = holder.getView(R.id.ivChooseCarIcon);
        TextView tvChooseCarName = holder.getView(R.id.tvChooseCarName);
        ImageView ivDeleteIcon = holder.getView(R.id.ivDeleteIcon);

        CompareCarDetailData.VehicleSeriesBean vehicleSeriesBean = mSeriesList.get(position);
        Glide.with(mContext).load(vehicleSeriesBean.getVehicleImg()).into(ivChooseCarIcon);
        tvChooseCarName.setText(vehicleSeriesBean.getVehicleName());
        // The delete icon is hidden on every bind, so no row in this adapter offers removal.
        ivDeleteIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isEmpty(mSeriesList) ? 0 : mSeriesList.size();
    }
}
