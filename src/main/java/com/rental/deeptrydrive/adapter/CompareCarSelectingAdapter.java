/*
 * Lists candidate car series and lets the user mark up to three of them for comparison. Each row
 * shows an image, name, star score, comment count and an HTML-formatted price. The check flag on
 * each SeriesListBean is the only selection state. Tapping the add icon sets the flag, redraws the
 * list and hands the bean to OnAddCarCallBack. updateUnChooseCarData clears the flag again when
 * the caller removes that series elsewhere. The limit is counted over the flags in mSeriesList, so
 * beans checked before the adapter was built also count toward it.
 */
package com.rental.deeptrydrive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.SeriesListBean;
import com.rental.deeptrydrive.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.RatingBar;

import java.util.List;

public class CompareCarSelectingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<SeriesListBean> mSeriesList;
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnAddCarCallBack mCarCallBack;
    private Context mContext;

    public CompareCarSelectingAdapter(Context context, List<SeriesListBean> seriesListBeans, OnAddCarCallBack callBack) {
        this.mContext = context;
        mSeriesList = seriesListBeans;
        mCarCallBack = callBack;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selecting_compare_car, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ImageView ivDeepTryDriveCar = holder.getView(R.id.ivDeepTryDriveCar);
        TextView tvDeepTryDriveCarName = holder.getView(R.id.tvDeepTryDriveCarName);
        RatingBar barDeepTryDriveCar = holder.getView(R.id.barDeepTryDriveCar);
        TextView tvDeepTryDriveCarScore = holder.getView(R.id.tvDeepTryDriveCarScore);
        TextView tvDeepTryDriveCarEvaluation = holder.getView(R.id.tvDeepTryDriveCarEvaluation);
        TextView tvDeepTryDriveCarPrice = holder.getView(R.id.tvDeepTryDriveCarPrice);
        ImageView ivDeepTryDriveAddCar = holder.getView(R.id.ivDeepTryDriveAddCar);
        TextView tvDeepTryDriveAddCar = holder.getView(R.id.tvDeepTryDriveAddCar);
        SeriesListBean itemBean = mSeriesList.get(position);


        Glide.with(mContext).load(itemBean.getImgUrl()).into(ivDeepTryDriveCar);
        tvDeepTryDriveCarName.setText(itemBean.getVehicleName());
        barDeepTryDriveCar.setProgressBar(itemBean.getScore());
        tvDeepTryDriveCarScore.setText(itemBean.getScore());
        tvDeepTryDriveCarEvaluation.setText(itemBean.getCommentCount());
        tvDeepTryDriveCarPrice.setText(Html.fromHtml(itemBean.getSalePriceNum()));

        // Both branches set both views because holders are recycled and would otherwise keep the
        // previous row's state. INVISIBLE rather than GONE keeps the add slot's space, so the row
        // does not shift when toggled.
        if (itemBean.isCheck()) {
            tvDeepTryDriveAddCar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvDeepTryDriveAddCar, View.VISIBLE);
            ivDeepTryDriveAddCar.setVisibility(View.INVISIBLE);
        } else {
            tvDeepTryDriveAddCar.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvDeepTryDriveAddCar, View.INVISIBLE);
            ivDeepTryDriveAddCar.setVisibility(View.VISIBLE);
        }

        ivDeepTryDriveAddCar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The limit is checked before the flag is set. With two beans checked the count is
                // 2, so the tap is accepted; with three checked the count is 3 >= 3, so a notice
                // is shown and nothing changes.
                if (isOverMaxChooseCompareCar()) {
                    new JMessageNotice(mContext, "最多可同时对比3辆车").show();
                    return;
                }
                // itemBean is the bean captured at bind time; a rebind replaces the listener, so
                // taps always act on the row's current bean.
                itemBean.setCheck(true);
                // A full refresh redraws every row, so this row swaps its add icon for the text
                // view.
                notifyDataSetChanged();
                if (mCarCallBack != null) {
                    mCarCallBack.addCallBack(itemBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isNotEmpty(mSeriesList) ? mSeriesList.size() : 0;
    }

    /**
     * Counts checked beans over the whole list, not only the visible rows.
     */
    private boolean isOverMaxChooseCompareCar() {
        int count = 0;
        for (SeriesListBean bean : this.mSeriesList) {
            if (bean.isCheck()) {
                count++;
            }
        }
        return count >= 3;
    }

    /**
     * Matches on vehicleSeriesId with equals and clears only the first match. If no id matches,
     * nothing is cleared, but the list is still redrawn.
     */
    public void updateUnChooseCarData(SeriesListBean seriesListBean) {
        for (SeriesListBean bean : mSeriesList) {
            if (bean.getVehicleSeriesId().equals(seriesListBean.getVehicleSeriesId())) {
                bean.setCheck(false);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Fired after a bean has been marked checked, so the receiver sees isCheck() already true.
     */
    public interface OnAddCarCallBack {
        void addCallBack(SeriesListBean seriesListBean);
    }
}
