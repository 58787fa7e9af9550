/*
 * Hosts the rental order card as a pager page: on view creation it inflates the layout, sets the
 * global rental-card flag, fills a view holder through a binding and builds the card
 * implementation from that holder. The fragment manager, loading control and main window must be
 * supplied through setParameters before onCreateView. Otherwise the card is built with nulls. The
 * public Tab-1 methods hand each call to the card's tab-one fragment, so they need the view to
 * have been created first.
 */
package com.brarolix.currentorder.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.prilanex.theme.enu.RentalOrderStatus;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.view.IMainWindow;
import com.brarolix.currentorder.view.IOverallLoadingControl;
import com.brarolix.currentorder.view.binding.FragmentRentalPagerCardBinding;
import com.brarolix.currentorder.view.holder.FragmentRentalPagerCardHolder;
import com.brarolix.currentorder.view.impl.FragmentRentalPagerCardImpl;
import com.brarolix.hkr.commonlibrary.component.FragmentBaseLib;

public class FragmentRentalPagerPage extends FragmentBaseLib {

    /**
     * Created in initViews and null until onCreateView has run. Every forwarding method below and
     * getPagerCardView depend on it.
     */
    private FragmentRentalPagerCardImpl mPagerCardView;

    /**
     * Read only when initViews builds the card, so a later setParameters call does not reach a
     * card that already exists.
     */
    private FragmentManager fragmentManager;

    private IOverallLoadingControl loadingControl;

    private IMainWindow mainWindow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rental_pager_page,container,false);

        // Set to true on every view creation; nothing in this class resets it.
        AppContext.isRentalOrderCard = true;

        initViews(view);

        return view;
    }

    private void initViews(View mView) {

        FragmentRentalPagerCardHolder mHolder = new FragmentRentalPagerCardHolder();

        // The binding fills the holder with views from the inflated layout. This must happen
        // before the card implementation receives the holder.
        new FragmentRentalPagerCardBinding(mView,mHolder).building();

        mPagerCardView = new FragmentRentalPagerCardImpl(this,mHolder,fragmentManager,loadingControl,mainWindow);

        mPagerCardView.initData();

    }

    public void setParameters(FragmentManager fragmentManager, IOverallLoadingControl loadingControl, IMainWindow mainWindow) {

        this.fragmentManager = fragmentManager;

        this.loadingControl = loadingControl;

        this.mainWindow = mainWindow;
    }

    /*-------------Tab-1----------------*/

    public void updateShopData(String shopId, int type) {
        // shopId and type are passed through unchanged.
        mPagerCardView.getTabOneFragment().updateShopData( shopId, type);
    }

    /**
     * 获取当前订单状态
     */
    public RentalOrderStatus getCurrentOrderStatusCode() {
        return mPagerCardView.getTabOneFragment().getCurrentOrderStatusCode();
    }

    /**
     * 移除门店信息模块
     */
    public void removeShopInfoData() {
        mPagerCardView.getTabOneFragment().removeShopInfoData();
    }

    /**
     * 移除 详细订单信息 页面的退还网点view
     */
    public void removeReturnBranchMessage() {
        mPagerCardView.getTabOneFragment().removeReturnBranchMessage();
    }

    /**
     * 插入 详细订单信息 页面的退还网点view
     */
    public void insertReturnBranchMessage(){
        mPagerCardView.getTabOneFragment().insertReturnBranchMessage();
    }

    public void updateSelectReturnBranchData(TakeAndReturnBranchData.BranchInfo branchInfo) {
        mPagerCardView.getTabOneFragment().updateSelectReturnBranchData(branchInfo);
    }

    public FragmentRentalPagerCardImpl getPagerCardView() {
        return mPagerCardView;
    }
}
