/*
 * Base for list screens. It inflates a shared layout with a pull-to-refresh list inside a frame,
 * then, once the activity exists, runs initView, initData and initEvent in that order, with
 * initData left to subclasses. It registers itself as the refresh listener, but its refresh and
 * load-more handlers are empty, so subclasses override them and page their data with currentPage
 * and pageSize. addCover and removeCover keep at most one cover layer over the frame.
 */
package com.rental.theme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltevio.framework.view.ViewBinding;
import com.rental.theme.R;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;

import rx.functions.Action1;

/**
 * 列表相关基类
 */

public abstract class AbstractBaseListFragment extends AppBaseFragment implements PullToRefreshLayout.OnRefreshListener {

    protected ViewBinding binding =new ViewBinding();
    private View cover;
    protected View view;
    protected PullToRefreshLayout refreshLayout;
    protected JRecycleView recycleView;
    //当前页面
    protected int currentPage;
    //每页条数
    protected int pageSize;

    protected FrameLayout room;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.base_list_frag, null);
        room= (FrameLayout) view.findViewById(R.id.room);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView so that view is already set when initView
        // looks up its children.
        init();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }


    /**
     * initEvent must come after initView because it calls methods on refreshLayout, which initView
     * assigns.
     */
    protected void init() {
        initView();
        initData();
        initEvent();
    }

    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recycleView = (JRecycleView) view.findViewById(R.id.recycleView);
    }

    protected void initEvent(){
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setShowRefreshResultEnable(true);
    }

    protected abstract void initData();

    public void addCover(){
        // Removing first keeps a single cover attached even if addCover is called twice.
        removeCover();
        // If room is null, no cover is created and cover stays null.
        if (room !=null){
            cover = getLayoutInflater().inflate(R.layout.comp_coverlayer,null);
            // Clicks on the cover are bound to a handler that does nothing.
            binding.clicks(cover, new Action1<Object>() {
                @Override
                public void call(Object aVoid) {
                }
            });
            room.addView(cover);
        }
    }

    public void removeCover(){
        if (cover !=null && room !=null){
            room.removeView(cover);
            // Clearing the field makes a later removeCover call do nothing.
            cover = null;
        }
    }
}
