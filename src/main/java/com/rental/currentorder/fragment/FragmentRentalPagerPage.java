/*
 * Hosts the rental-order pager card and forwards shop and return-branch updates, and order-status
 * queries, to that card's first tab fragment. setParameters must be called before onCreateView,
 * because initViews hands the stored manager, loading control and window straight to
 * FragmentRentalPagerCardImpl. The forwarding methods need onCreateView to have run, since
 * mPagerCardView is set there. Creating the view also raises the global
 * AppContext.isRentalOrderCard flag.
 */
package com.rental.currentorder.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.rental.commonlib.component.FragmentBaseLib;
import com.rental.currentorder.R;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.binding.FragmentRentalPagerCardBinding;
import com.rental.currentorder.view.holder.FragmentRentalPagerCardHolder;
import com.rental.currentorder.view.impl.FragmentRentalPagerCardImpl;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.setting.AppContext;

/**
 * description   : 租车订单页
 */
public class FragmentRentalPagerPage extends FragmentBaseLib {
    private FragmentRentalPagerCardImpl mPagerCardView;
    private FragmentManager fragmentManager;
    private IOverallLoadingControl loadingControl;
    private IMainWindow mainWindow;

    public FragmentRentalPagerPage() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rental_pager_page, container, false);
        // Sets a global flag that other code can read to know the rental card is showing; nothing
        // here clears it.
        AppContext.isRentalOrderCard=true;
        initViews(view);
        return view;
    }

    /**
     * The holder is filled by binding.building() before the card implementation gets it, so that
     * order must stay.
     */
    private void initViews(View view) {
        FragmentRentalPagerCardHolder holder = new FragmentRentalPagerCardHolder();
        FragmentRentalPagerCardBinding binding = new FragmentRentalPagerCardBinding(view,
                holder);
        binding.building();
        // Gets the values of these fields at this moment; a later call to setParameters does not
        // reach the card.
        mPagerCardView = new FragmentRentalPagerCardImpl(this, holder, fragmentManager, loadingControl, mainWindow);
        mPagerCardView.initData();
    }

    /**
     * Only stores the three references; call it before the fragment's view is created.
     */
    public void setParameters(FragmentManager fragmentManager,IOverallLoadingControl loadingControl,IMainWindow mainWindow){
        this.fragmentManager=fragmentManager;
        this.loadingControl=loadingControl;
        this.mainWindow=mainWindow;
    }

    /**
     * 选点返回更新地址
     */
    public void updateShopData(String shopId, int channelCode) {
        // Forwards to the first tab fragment, which owns the order details; this and the other
        // forwarders below need initViews to have run.
        mPagerCardView.getTabOneFragment().updateShopData(shopId, channelCode);
    }

    /**
     * 获取当前订单状态
     */
    public RentalOrderStatus getCurrentOrderStatusCode() {
        return mPagerCardView.getTabOneFragment().getCurrentOrderStatusCode();
    }

    /**
     * 移除网点信息
     */
    public void removeShopInfoData() {
        mPagerCardView.getTabOneFragment().removeShopInfoData();
    }


    /**
     * 移除还车网点信息
     */
    public void removeReturnBranchMessage() {
        mPagerCardView.getTabOneFragment().removeReturnBranchMessage();
    }

    /**
     * 插入还车网点信息
     */
    public void insertReturnBranchMessage(){
        mPagerCardView.getTabOneFragment().insertReturnBranchMessage();
    }

    /**
     * 更新租车自由选点数据
     */
    public void updateSelectReturnBranchData(TakeAndReturnBranchData.BranchInfo branchInfo) {
        mPagerCardView.getTabOneFragment().updateSelectReturnBranchData(branchInfo);
    }

    public FragmentRentalPagerCardImpl getPagerCardView() {
        return mPagerCardView;
    }
}
