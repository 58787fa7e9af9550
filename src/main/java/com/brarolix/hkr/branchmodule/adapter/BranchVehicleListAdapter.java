/*
 * Supplies the rows of the branch vehicle list page, choosing a holder class for each view type
 * and giving it the shared data list and the callbacks it needs. Every holder it builds is
 * remembered, so notifyHiddenView can call finish on all of them. setDataList keeps the same list
 * object and swaps only its contents, because holders read from the list they were handed at
 * construction. The adapter also answers BranchDetailHolder's marker visibility query with a
 * constant true.
 */
package com.brarolix.hkr.branchmodule.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.prilanex.theme.card.CardItemRemoveCallBack;
import com.prilanex.theme.card.UpdateMarkerAndRemindStatusCallBack;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.currentorder.adapter.BaseSlideAdapter;
import com.brarolix.currentorder.holder.BranchDetailHolder;
import com.brarolix.currentorder.holder.BranchDetailNewHolder;
import com.brarolix.currentorder.holder.BranchRedPacketNewHolder;
import com.brarolix.currentorder.holder.ContentViewHolder;
import com.brarolix.currentorder.view.IMainWindow;
import com.brarolix.currentorder.view.IOverallLoadingControl;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.holder.BranchNoVehicleHolder;
import com.brarolix.hkr.branchmodule.holder.BranchNoVehicleNonOperationHolder;
import com.brarolix.hkr.branchmodule.holder.BranchVehicleListHolder;
import com.brarolix.hkr.branchmodule.holder.BranchVehicleRemindHolder;
import com.brarolix.hkr.branchmodule.holder.BranchVehicleShareRentalCarHolder;
import com.brarolix.hkr.branchmodule.holder.CertificationGuideHolder;
import com.brarolix.hkr.branchmodule.holder.SelectReturnBranchNewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  注释：支线车辆页面
 */
public class BranchVehicleListAdapter extends BaseSlideAdapter<BaseSlideListItemData>  implements BranchDetailHolder.TakeBranchMarkerVisibleListener{

    private Context mContext;
    private OnRecycleViewItemClickListener listener;
    private FragmentManager fragmentManager;
    private CardItemRemoveCallBack itemRemoveCallBack;
    private IOverallLoadingControl loadingControl;
    /**
     * Holds every holder created by getContentNewInstance so that notifyHiddenView can reach them;
     * this class only ever adds to it.
     */
    private List<ContentViewHolder> holders;
    private IMainWindow mainWindow;
    /**
     * Passed unchanged to the no-vehicle and remind holders.
     */
    private final int fromType;
    private UpdateMarkerAndRemindStatusCallBack updateMarkerCallBack;
    public BranchVehicleListAdapter(Context context, OnRecycleViewItemClickListener listener, CardItemRemoveCallBack itemRemoveCallBack, UpdateMarkerAndRemindStatusCallBack updateMarkerCallBack, int fromType) {
        mContext = context;
        this.listener = listener;
        this.itemRemoveCallBack = itemRemoveCallBack;
        this.updateMarkerCallBack = updateMarkerCallBack;
        this.holders = new ArrayList<>();
        this.fromType = fromType;
    }

    /**
     * These three values are read when a holder is built, so this must run before those rows are
     * created, or the holders receive null.
     */
    public void setParameters(FragmentManager fragmentManager, IOverallLoadingControl loadingControl, IMainWindow mainWindow) {
        this.fragmentManager = fragmentManager;
        this.loadingControl = loadingControl;
        this.mainWindow = mainWindow;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent, int viewType) {
        ContentViewHolder holder;
        // View types 1 to 5, 11, 13 and 15 map to their own holders, and any other value,
        // including 0, gets BranchDetailNewHolder. Most holders receive mDataList itself, which is
        // why setDataList keeps that reference.
        switch (viewType) {
            case 1:
                holder = new BranchRedPacketNewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_red_packet_info_new, parent, false), mContext, mDataList, itemRemoveCallBack);
                break;
                case 2:
                holder = new BranchVehicleListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_vehicle_info, parent, false), mContext, mDataList, listener);
                    break;
                case 3:
                    holder = new BranchNoVehicleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_no_vehicle, parent, false), mContext, mDataList, fragmentManager, loadingControl, updateMarkerCallBack, fromType);
                    break;
            case 4:
                holder = new BranchVehicleRemindHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_vehicle_remind, parent, false), mContext, mDataList,fragmentManager,loadingControl, itemRemoveCallBack, updateMarkerCallBack, fromType);
                break;
            case 5:
                holder = new BranchNoVehicleNonOperationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_no_vehicle_non_operation, parent, false), mContext);
                break;
            case 11 :
                holder = new SelectReturnBranchNewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_book_branch_return,parent, false), mContext, mDataList);
                break;
            case 13:
                holder = new CertificationGuideHolder(LayoutInflater.from(mContext).inflate(R.layout.item_certification_guide_layout, parent, false), mContext, mDataList);
                break;
            case 15:
                holder = new BranchVehicleShareRentalCarHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_rental_car, parent, false), mContext, mDataList);
                break;
            default:
                holder = new BranchDetailNewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_book_branch_out, parent, false), mContext, mDataList, fragmentManager, loadingControl, mainWindow);
        }
        holders.add(holder);
        return holder;
    }

    @Override
    public void setDataList(List<BaseSlideListItemData> dataList) {
        // Holders keep the list they were given when they were built, so the contents of that
        // list are replaced instead of the reference.
        if (mDataList == null || mDataList == dataList) {
            // The first list is adopted as given. Passing the current list again returns early,
            // because clearing it would empty the source before addAll could copy from it.
            mDataList = dataList;
            return;
        }
        // Later lists are copied into the existing one, and a null list just empties it; neither
        // path tells the view that the data changed.
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    /**
     * Calls finish on every holder this adapter has ever created, in the order they were built.
     */
    public void notifyHiddenView(){
        for (ContentViewHolder holder : holders){
            holder.finish();
        }
    }

    /**
     * Always answers the BranchDetailHolder query with true, whatever the data.
     */
    @Override
    public boolean getTakeBranchMarkerVisible() {
        return true;
    }
}
