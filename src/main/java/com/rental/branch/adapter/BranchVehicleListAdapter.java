/*
 * Builds the cards of a branch slide list, choosing a holder class and layout by integer view type
 * and passing each holder the shared data list and the callbacks it needs. Every holder created is
 * also kept in a list, so notifyHiddenView can call finish on all of them. setParameters supplies
 * the fragment manager, loading control and main window that some holders take at construction, so
 * it has to run before those holders are created.
 */
package com.rental.branch.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.rental.branch.R;
import com.rental.branch.holder.BranchNoVehicleHolder;
import com.rental.branch.holder.BranchNoVehicleNonOperationHolder;
import com.rental.branch.holder.BranchVehicleListHolder;
import com.rental.branch.holder.BranchVehicleRemindHolder;
import com.rental.branch.holder.BranchVehicleShareRentalCarHolder;
import com.rental.branch.holder.CertificationGuideHolder;
import com.rental.branch.holder.SelectReturnBranchNewHolder;
import com.rental.currentorder.adapter.BaseSlideAdapter;
import com.rental.currentorder.holder.BranchDetailHolder;
import com.rental.currentorder.holder.BranchDetailNewHolder;
import com.rental.currentorder.holder.BranchRedPacketNewHolder;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.theme.card.CardItemRemoveCallBack;
import com.rental.theme.card.UpdateMarkerAndRemindStatusCallBack;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BranchVehicleListAdapter extends BaseSlideAdapter<BaseSlideListItemData> implements BranchDetailHolder.TakeBranchMarkerVisibleListener {

    private Context mContext;
    private OnRecycleViewItemClickListener listener;
    private CardItemRemoveCallBack itemRemoveCallBack;
    private FragmentManager fragmentManager;
    private IOverallLoadingControl loadingControl;
    private IMainWindow mainWindow;
    private UpdateMarkerAndRemindStatusCallBack updateMarkerCallBack;
    /**
     * Every holder this adapter has created, in creation order. Nothing in this class removes
     * entries, so the list grows with each new holder.
     */
    private List<ContentViewHolder> holders;
    /**
     * Origin value handed unchanged to the no-vehicle and remind holders.
     */
    private final int fromType;
    
    public BranchVehicleListAdapter(Context mContext, OnRecycleViewItemClickListener listener, CardItemRemoveCallBack itemRemoveCallBack, UpdateMarkerAndRemindStatusCallBack updateMarkerCallBack, int fromType) {
        this.mContext = mContext;
        this.listener = listener;
        this.itemRemoveCallBack = itemRemoveCallBack;
        this.updateMarkerCallBack = updateMarkerCallBack;
        this.holders = new ArrayList<>();
        this.fromType = fromType;
    }

    /**
     * These values are read only when a holder is created, so holders built before this call
     * receive null for them.
     */
    public void setParameters(FragmentManager fragmentManager, IOverallLoadingControl loadingControl, IMainWindow iMainWindow) {
        this.fragmentManager = fragmentManager;
        this.loadingControl = loadingControl;
        this.mainWindow = iMainWindow;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent, int viewType) {
        ContentViewHolder holder;
        // Each listed view type maps to one holder and layout. Any other type, including unknown
        // ones, gets BranchDetailNewHolder with the branch-out layout.
        switch (viewType) {
            case 11:
                holder = new SelectReturnBranchNewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_book_branch_return, parent, false), mContext, mDataList);
                break;
            case 3://没有车辆
	            holder = new BranchNoVehicleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_no_vehicle, parent, false), mContext, mDataList, fragmentManager, loadingControl, updateMarkerCallBack, fromType);
                break;
            case 5://非营业网点，无车辆
                holder = new BranchNoVehicleNonOperationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_no_vehicle_non_operation, parent, false), mContext);
                break;
            case 2:// 门店有具体车辆
                holder = new BranchVehicleListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_vehicle_info, parent, false), mContext, mDataList, listener);
                break;
            case 4:
                holder = new BranchVehicleRemindHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_vehicle_remind, parent, false), mContext, mDataList, fragmentManager, loadingControl, itemRemoveCallBack, updateMarkerCallBack, fromType);
                break;
            case 13://认证引导
                holder = new CertificationGuideHolder(LayoutInflater.from(mContext).inflate(R.layout.item_certification_guide_layout, parent, false), mContext, mDataList);
                break;
            case 1:
                holder = new BranchRedPacketNewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_red_packet_info_new, parent, false), mContext, mDataList, itemRemoveCallBack);
                break;
            case 15:
                holder = new BranchVehicleShareRentalCarHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_rental_car, parent, false), mContext, mDataList);
                break;
            default:
                holder = new BranchDetailNewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_book_branch_out, parent, false), mContext, mDataList, fragmentManager, loadingControl, mainWindow);
                break;
        }
        // Recorded so notifyHiddenView can reach every holder ever created, not only the ones
        // currently bound.
        holders.add(holder);
        return holder;
    }

    /**
     * Only swaps the field and triggers no refresh. Holders already created were given whatever
     * list mDataList held when they were built.
     */
    @Override
    public void setDataList(List<BaseSlideListItemData> list) {
        this.mDataList = list;
    }

    /**
     * Calls finish on each recorded holder, in creation order.
     */
    public void notifyHiddenView() {
        for (ContentViewHolder holder : holders) {
            holder.finish();
        }

    }

    /**
     * Always reports the take-branch marker as visible.
     */
    @Override
    public boolean getTakeBranchMarkerVisible() {
        return true;
    }
}
