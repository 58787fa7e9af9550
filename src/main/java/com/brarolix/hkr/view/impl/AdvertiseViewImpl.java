/*
 * Shows interstitial ad payloads in a pull-to-refresh recycler list and opens a detail screen when
 * an item is tapped. showList sends a behavior event on its first call only, ends the refresh,
 * turns off pull-up, drops the current adapter and passes the payload (or null) to updateListData.
 * updateListData then creates a new adapter and attaches it when the cached list is null or empty.
 * hasNoResult goes through showList with null. click logs the ad id, then builds an Intent with
 * title, URL, id and share data and starts it only when the URL is non-null.
 */
package com.brarolix.hkr.view.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.soltevio.netmodule.bean.popularize.InterstitialBean;
import com.brarolix.hkr.activity.AdvertisementDetailActivity;
import com.brarolix.hkr.adapter.AdDetailParam;
import com.brarolix.hkr.adapter.AdvertuseListAdapter;
import com.brarolix.hkr.enu.RefreshType;
import com.brarolix.hkr.fragment.AdvertiseFragment;
import com.brarolix.hkr.view.IAdvertiseListView;
import com.rental.popularize.data.ShareConvertData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseViewImpl implements IAdvertiseListView,OnRecycleViewItemClickListener{

    private Context context;
    private List<InterstitialBean.PayloadBean> listData = new ArrayList<>();
    private JRecycleView recycleView;
    private AdvertuseListAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    /**
     * Limits the behavior upload in showList to the first call on this instance.
     */
    private boolean isFirst=true;
    private AdvertiseFragment advertiseFragment;

    public AdvertiseViewImpl(AdvertiseFragment advertiseFragment, PullToRefreshLayout refreshLayout, JRecycleView recycleView){
        this.advertiseFragment = advertiseFragment;
        this.context = advertiseFragment.getContext();
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;
        this.recycleView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void showList(InterstitialBean bean) {
        if(isFirst){
            isFirst=false;
            try {
                AppBaseActivity activity = (AppBaseActivity) advertiseFragment.getActivity();

                String args = "";
                // args stays empty when there is no payload; otherwise it carries the payload's
                // size and its toString() text.
                if(bean!=null && bean.getPayload()!=null) {
                    args = activity.getArg(
                            new String[]{"activityCount", "activityList"},
                            new String[]{String.valueOf(bean.getPayload().size()), bean.getPayload().toString()}
                    );
                }
                activity.uploadNativeBehavior("1007004001", 4, "", args);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Cached items are cleared only when a new payload arrives, which lets updateListData take
        // the new list.
        if (bean!=null && bean.getPayload()!=null) {
            if (listData != null) {
                listData.clear();
            }

        }

        refreshLayout.refreshFinish(true);
        recycleView.setPullUpEnable(false);

        // With the adapter reset, updateListData always builds a new adapter instead of reusing
        // the old one.
        adapter = null;

        if (bean!=null && bean.getPayload()!=null) {
            updateListData(bean.getPayload());
        }else{
            updateListData(null);
        }

    }

    @Override
    public void hasNoResult(RefreshType type) {
        showList(null);
    }

    /**
     * 更新列表
     * @param list 数据
     */
    private void updateListData(List<InterstitialBean.PayloadBean> list){
        // Reached from showList, adapter is always null here, so each call creates an adapter; it
        // is attached only when listData is null or empty, which holds after showList cleared it
        // for a non-null payload.
        if(adapter==null){
            adapter = new AdvertuseListAdapter(context,this);
            if(listData ==null || listData.isEmpty()){
                // The field now points at the caller's list itself, which may be null.
                this.listData = list;
                // showList has just disabled pull-up, so on that path this is always true.
                adapter.setShowNoMore(!recycleView.isPullUpEnable());
                // A null list passes listData (also null), an empty list passes null, and a list
                // of three items passes those three items.
                adapter.setDataList(isListEmpty(list)?null:listData);
                recycleView.setAdapter(adapter);
            }
        }
    }

    /**
     * 判断是否为空
     * @param list
     * @return
     */
    private boolean isListEmpty(List<InterstitialBean.PayloadBean> list){
        // True only for a non-null empty list: null gives false, [] gives true, [a] gives false.
        return JudgeNullUtil.isObjectNotNull(list) && list.isEmpty();
    }

    @Override
    public void click(Object obj) {
        // obj must be an AdDetailParam, or this cast throws before anything is logged or opened.
        AdDetailParam data = (AdDetailParam)obj;
        try {
            AppBaseActivity activity = (AppBaseActivity) advertiseFragment.getActivity();
            activity.uploadNativeBehavior("1007004003", 8, "", activity.getArg(new String[]{"activityId"}, new String[]{data.getAdvertiseId()}));
        }catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = new Intent(context, AdvertisementDetailActivity.class);
        intent.putExtra("ad_title", data.getTitle());
        intent.putExtra("ad_url", data.getUrl());
        //广告id
        intent.putExtra("ad_id", data.getAdvertiseId());
        ShareConvertData shareData = new ShareConvertData();
        shareData.setShareImage(data.getShareImage());
        shareData.setShareTitle(data.getShareTitle());
        shareData.setShareDescription(data.getShareDesc());
        shareData.setShareUrl(data.getUrl());
        intent.putExtra("AD_SHARE_DATA",shareData);
        // The click is logged even when the URL is null; only the detail screen is skipped then.
        if(JudgeNullUtil.isObjectNotNull(data.getUrl())){
            context.startActivity(intent);

        }
    }
}
