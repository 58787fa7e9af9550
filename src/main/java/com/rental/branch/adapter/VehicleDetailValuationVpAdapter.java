/*
 * Pages through groups of valuation rules, one page per group, each holding a RecyclerView driven
 * by its own VehicleDetailValuationListAdapter over the same shared data list. The pager keeps the
 * list adapters of live pages and notifies all of them when any page reports a click, because a
 * click unchecks rules on other pages too. The listener setters must be called before pages are
 * created, since each page's adapter receives the listener values held at that moment.
 */
package com.rental.branch.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.rental.branch.R;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class VehicleDetailValuationVpAdapter extends PagerAdapter implements VehicleDetailValuationListAdapter.UpdateDataListener {

    private Context context;
    /**
     * One entry per page; a null list gives zero pages.
     */
    private List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> data;
    private BranchVehicleDetailValuationAdapter.SelectValuationRulePackageIdListener selectValuationRulePackageIdListener;
    private BranchVehicleDetailValuationAdapter.ShowValuationRulePackageDisableListener showValuationRulePackageDisableListener;
    private OnRecycleViewItemClickListener listener;

    /**
     * Holds the list adapter of every page that currently exists, so a selection change can
     * refresh all pages.
     */
    private List<VehicleDetailValuationListAdapter> listAdapters = new ArrayList<>();


    public VehicleDetailValuationVpAdapter(Context context, List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setSelectValuationRulePackageIdListener(BranchVehicleDetailValuationAdapter.SelectValuationRulePackageIdListener selectValuationRulePackageIdListener) {
        this.selectValuationRulePackageIdListener = selectValuationRulePackageIdListener;
    }

    public void setShowValuationRulePackageDisableListener(BranchVehicleDetailValuationAdapter.ShowValuationRulePackageDisableListener showValuationRulePackageDisableListener) {
        this.showValuationRulePackageDisableListener = showValuationRulePackageDisableListener;
    }

    public void setListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so a reference comparison
        // identifies the page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_vehicle_detail_valuation, container, false);
        RecyclerView vehicleDetailValuationList = inflate.findViewById(R.id.vehicleDetailValuationList);

        // The page position becomes the adapter's groupIndex, and this pager is passed in as its
        // UpdateDataListener.
        VehicleDetailValuationListAdapter vehicleDetailValuationListAdapter = new VehicleDetailValuationListAdapter(context,
                position,
                data,
                listener,selectValuationRulePackageIdListener,showValuationRulePackageDisableListener,this);
        vehicleDetailValuationList.setAdapter(vehicleDetailValuationListAdapter);

        // Registered so that updateData reaches this page while it exists.
        listAdapters.add(vehicleDetailValuationListAdapter);

        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        RecyclerView vehicleDetailValuationList = ((View) object).findViewById(R.id.vehicleDetailValuationList);
        // The page's adapter is found through its RecyclerView and dropped, so updateData stops
        // notifying destroyed pages.
        listAdapters.remove(vehicleDetailValuationList.getAdapter());
        container.removeView((View) object);
    }

    @Override
    public void updateData(int pagerPosition) {
        // pagerPosition is not used. Every live page is rebound because the click cleared checked
        // flags in all groups, not just the clicked one.
        for (int i = 0; i < listAdapters.size(); i++) {
           listAdapters.get(i).notifyDataSetChanged();
        }
    }
}
