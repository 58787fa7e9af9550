/*
 * Fills the list of vehicles that can be reserved at a branch. Each row shows the model title, a
 * picture, the current price and a struck-through old price, both taken from the first valuation
 * rule, and one label chip for each rule that has a label. Rows after the first get a negative top
 * margin so the cards overlap. Each visibility change and click is also passed to VdsAgent. A tap
 * on a row reports its position to the listener set through setListener.
 */
package com.rental.branch.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.branch.BookVehicleListData;
import com.rental.branch.R;
import com.rental.theme.adapter.BaseViewHolder;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ScreenUtil;

import java.util.List;

/**
 * 类描述:预约取车车辆列表适配器
 */
public class BranchVehicleBookListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<BookVehicleListData.PayloadBean.RentalReservationVehicleVOSBean> mList;
    private OnRecycleViewItemClickListener listener;

    public BranchVehicleBookListAdapter(Context context, List<BookVehicleListData.PayloadBean.RentalReservationVehicleVOSBean> mList) {
        this.context = context;
        this.mList = mList;

    }

    /**
     * This must be set before any row is tapped, because the row click handler calls the listener
     * without a null check.
     */
    public void setListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_book_branch_vehicle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        // Both branches set the margin because holders are recycled. A holder that moves to
        // position 0 must lose the -20dp overlap it had at an earlier position.
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        if (position == 0) {
            linearParams.topMargin = 0;
        } else {
            linearParams.topMargin = ScreenUtil.dip2px(context, -20);
        }
        holder.itemView.setLayoutParams(linearParams);

        TextView branchBookVehicleItemTitle = holder.getView(R.id.branchBookVehicleItemTitle);
        TextView branchBookVehicleItemValuation = holder.getView(R.id.branchBookVehicleItemValuation);
        TextView branchBookVehicleItemAbandonValuation = holder.getView(R.id.branchBookVehicleItemAbandonValuation);
        ImageView ivBranchBookVehicleItem = holder.getView(R.id.ivBranchBookVehicleItem);
        LinearLayout llBranchBookVehicleItem = holder.getView(R.id.llBranchBookVehicleItem);

        BookVehicleListData.PayloadBean.RentalReservationVehicleVOSBean dataBean = mList.get(position);

        //名称
        if (EmptyUtils.isNotEmpty(dataBean.getVehicleModelData().getVehicleModelName()) && EmptyUtils.isNotEmpty(dataBean.getVehicleModelData().getVehicleModel())) {
            branchBookVehicleItemTitle.setText(dataBean.getVehicleModelData().getVehicleModelName() + " | " + dataBean.getVehicleModelData().getSeatsNumber());
            branchBookVehicleItemTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(branchBookVehicleItemTitle, View.VISIBLE);
        } else {
            branchBookVehicleItemTitle.setText("");
            branchBookVehicleItemTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(branchBookVehicleItemTitle, View.GONE);
        }
        //图片
        if (EmptyUtils.isNotEmpty(dataBean.getVehicleModelData().getPictureUrl())) {
            Glide.with(context)
                    .load(dataBean.getVehicleModelData().getPictureUrl())
                    .into(ivBranchBookVehicleItem);
        }

        //计价规则(现价)
        if (EmptyUtils.isNotEmpty(dataBean.getValuationRulesVOList()) && EmptyUtils.isNotEmpty(dataBean.getValuationRulesVOList().get(0).getCurrentPricePackageInList())) {
            branchBookVehicleItemValuation.setText(dataBean.getValuationRulesVOList().get(0).getCurrentPricePackageInList());
            branchBookVehicleItemValuation.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(branchBookVehicleItemValuation, View.VISIBLE);
        } else {
            branchBookVehicleItemValuation.setText("");
            branchBookVehicleItemValuation.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(branchBookVehicleItemValuation, View.GONE);
        }
        //计价规则(废价)
        if (EmptyUtils.isNotEmpty(dataBean.getValuationRulesVOList()) && EmptyUtils.isNotEmpty(dataBean.getValuationRulesVOList().get(0).getInvalidPricePackage())) {
            branchBookVehicleItemAbandonValuation.setText(dataBean.getValuationRulesVOList().get(0).getInvalidPricePackage());
            branchBookVehicleItemAbandonValuation.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(branchBookVehicleItemAbandonValuation, View.VISIBLE);
            // setFlags replaces the whole paint flag set with strike-through plus anti-aliasing,
            // so the old price always renders crossed out.
            branchBookVehicleItemAbandonValuation.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            branchBookVehicleItemAbandonValuation.setText("");
            branchBookVehicleItemAbandonValuation.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(branchBookVehicleItemAbandonValuation, View.GONE);
        }

        // Label chips are added by hand on each bind, so the container is emptied first. Without
        // this, a recycled row would pile up chips from earlier rows.
        llBranchBookVehicleItem.removeAllViews();

        if (EmptyUtils.isNotEmpty(dataBean.getValuationRulesVOList())) {
            llBranchBookVehicleItem.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llBranchBookVehicleItem, View.VISIBLE);
            for (int i = 0; i < dataBean.getValuationRulesVOList().size(); i++) {
                if (EmptyUtils.isNotEmpty(dataBean.getValuationRulesVOList().get(i).getLabel())) {
                    // Each chip is inflated with the container as parent but not attached, so its
                    // layout params fit a LinearLayout. It is then added explicitly. Rules with
                    // empty labels produce no chip.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_outlets_label, llBranchBookVehicleItem, false);
                    TextView labelTx = view.findViewById(R.id.tvOutletsLabel);
                    labelTx.setText(dataBean.getValuationRulesVOList().get(i).getLabel());

                    llBranchBookVehicleItem.addView(view);
                }
            }

        }else {
            llBranchBookVehicleItem.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llBranchBookVehicleItem, View.GONE);
        }


        // A new listener is made on every bind and captures the position final at bind time.
        // VdsAgent records the click before the position goes to the caller's listener.
        holder.getView(R.id.rootBranchBookVehicleItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                listener.click(position);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
