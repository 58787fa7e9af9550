/*
 * Builds the card list for the current rental order on top of BaseSlideAdapter, picking one holder
 * class per view type and giving each holder the shared data list plus the view, presenter and
 * callbacks it needs. The constructor also sets the inherited empty-state text, icon and button,
 * and the button's click asks the order card to request its data again. setParameters supplies the
 * fragment manager, loading control and main window, which only the branch detail holder receives.
 * The adapter also answers that holder's question of whether the take-branch marker should be
 * visible.
 */
package com.rental.currentorder.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.rental.currentorder.R;
import com.rental.currentorder.fragment.FragmentV4RentalOrderCard;
import com.rental.currentorder.holder.BranchDetailHolder;
import com.rental.currentorder.holder.BranchRedPacketHolder;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.currentorder.holder.RentalOrderActionInfoHolder;
import com.rental.currentorder.holder.RentalOrderCouponInfoHolder;
import com.rental.currentorder.holder.RentalOrderShopInfoHolder;
import com.rental.currentorder.holder.RentalOrderTakeAndReturnBranchInfoHolder;
import com.rental.currentorder.holder.RentalOrderValuationInfoHolder;
import com.rental.currentorder.holder.RentalOrderVehicleInfoHolder;
import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.holder.RentalOrderReturnBranchMessageHolder;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.theme.card.CardItemRemoveCallBack;
import com.rental.theme.card.CardOrderStatusCallBack;
import com.rental.theme.card.CardWarnStatusCallBack;
import com.rental.theme.card.SelectReturnBranchDataCallBack;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.view.IShareCarView;

import java.util.List;

public class OrderInfoAdapter extends BaseSlideAdapter<BaseSlideListItemData> implements BranchDetailHolder.TakeBranchMarkerVisibleListener {

    private V4RentalOrderView rentalOrderView;
    private IMainWindow mainWindow;
    private FragmentManager fragmentManager;
    private IOverallLoadingControl loadingControl;
    private Context mContext;
    private IShareCarView shareCarView;
    /**
     * Each of these callbacks is passed to one holder type in getContentNewInstance, and the
     * adapter never calls any of them itself.
     */
    private CardItemRemoveCallBack itemRemoveCallBack;
    private CardWarnStatusCallBack warnStatusCallBack;
    private CardOrderStatusCallBack orderStatusCallBack;
    private SelectReturnBranchDataCallBack selectReturnBranchDataCallBack;
    private FragmentV4RentalOrderCard orderCard;
    private V4OrderCardPresenter presenter;

    public OrderInfoAdapter(Context mContext,
                            V4RentalOrderView rentalOrderView,
                            V4OrderCardPresenter presenter,
                            FragmentV4RentalOrderCard orderCard,
                            IShareCarView shareCarView,
                            CardItemRemoveCallBack itemRemoveCallBack,
                            CardWarnStatusCallBack warnStatusCallBack,
                            CardOrderStatusCallBack orderStatusCallBack,
                            SelectReturnBranchDataCallBack selectReturnBranchDataCallBack) {
        this.mContext = mContext;
        this.rentalOrderView = rentalOrderView;
        this.shareCarView = shareCarView;
        this.itemRemoveCallBack = itemRemoveCallBack;
        this.warnStatusCallBack = warnStatusCallBack;
        this.orderStatusCallBack = orderStatusCallBack;
        this.selectReturnBranchDataCallBack = selectReturnBranchDataCallBack;
        this.orderCard = orderCard;
        this.presenter = presenter;
        //网络状态
        this.noDataDesc = "网络不给力";
        this.emptyIcon = R.mipmap.icon_network_anomaly;
        this.mButtonText = "重新加载";
        // The retry click goes to the same order card that supplies the order status read by
        // getTakeBranchMarkerVisible.
        this.mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                orderCard.requestData();
            }
        };
    }

    /**
     * Must run before a row of the default view type is created, because BranchDetailHolder
     * receives these three values at construction and would otherwise get null.
     */
    public void setParameters(FragmentManager fragmentManager,
                              IOverallLoadingControl loadingControl,
                              IMainWindow mainWindow) {
        this.fragmentManager = fragmentManager;
        this.loadingControl = loadingControl;
        this.mainWindow = mainWindow;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent, int viewType) {
        ContentViewHolder contentViewHolder;
        // View types 1, 6, 7, 8, 9, 10, 12 and 14 each get their own layout and holder, and any
        // other value falls through to the branch detail holder. Every inflate passes the parent
        // with attach set to false, so the row gets the parent's layout params without being added
        // to it.
        switch (viewType) {
            //红包增桩活动
            case 1:
                // Runs when a holder of this type is created, not when one is bound, so with
                // RecyclerView reuse it can fire fewer times than the item appears on screen.
                rentalOrderView.browseBranchRedPacketItemDataGrab();
                contentViewHolder = new BranchRedPacketHolder(LayoutInflater.from(mContext).inflate(R.layout.item_red_packet_info, parent, false), mContext, mDataList, itemRemoveCallBack);
                break;
            case 6:
                contentViewHolder = new RentalOrderVehicleInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_rental_vehicle_info, parent, false), mContext, mDataList, rentalOrderView,presenter, warnStatusCallBack, orderStatusCallBack);
                break;
            case 7:
                contentViewHolder = new RentalOrderValuationInfoHolder(rentalOrderView, LayoutInflater.from(mContext).inflate(R.layout.item_order_rental_valuation_info, parent, false), mContext, mDataList);
                break;
            case 8:
                contentViewHolder = new RentalOrderActionInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_rental_action_info, parent, false), mContext, mDataList);
                break;
            case 9:
                contentViewHolder = new RentalOrderShopInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_rental_shop_info, parent, false), mContext, mDataList);
                break;
            case 10:
                contentViewHolder = new RentalOrderCouponInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_rental_coupon_info, parent, false), mContext, mDataList);
               break;
            case 12:
                contentViewHolder = new RentalOrderTakeAndReturnBranchInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_take_and_return_branch_info_layout, parent, false), mContext, mDataList, rentalOrderView,selectReturnBranchDataCallBack, presenter);
                break;
            case 14:
                contentViewHolder = new RentalOrderReturnBranchMessageHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_outlets_inactivated_group, parent, false), mContext, mDataList,rentalOrderView,presenter);
                break;
            default:
                //网点信息
                contentViewHolder = new BranchDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_detail_info, parent, false), mContext, mDataList,fragmentManager,loadingControl,mainWindow,this);
                break;
        }
        return contentViewHolder;
    }

    @Override
    public void setDataList(List<BaseSlideListItemData> mDataList) {
        // Only swaps the inherited list reference and asks for no refresh; holders already built
        // were constructed with the earlier reference.
        this.mDataList = mDataList;
    }

    @Override
    public boolean getTakeBranchMarkerVisible() {
        //只有待租车时才会显示网点大头针
        return orderCard.getCurrentOrderStatusCode() == RentalOrderStatus.WAIT_RENTAL;
    }
}
