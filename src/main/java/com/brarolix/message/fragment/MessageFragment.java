/*
 * Hosts the message list screen with pull-to-refresh and paging. initData builds the view
 * implementation and the presenter, then triggers an automatic refresh. Refresh and updateMessage
 * reload from page 0, while load more asks for the next page. Each of these passes the current
 * page size and page number to the presenter.
 */
package com.brarolix.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.message.R;
import com.brarolix.message.activity.MessageActivity;
import com.brarolix.message.presenter.MessagePresenter;
import com.brarolix.message.view.impl.MessageViewImpl;
import com.zhy.autolayout.AutoRelativeLayout;

public class MessageFragment extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private View view;
    private ImageView ivNotificationClose;
    private AutoRelativeLayout rlNotificationLayout;

    /**
     * Pages hold 12 messages and are numbered from 0, which matches the observer's check against
     * totalPages minus one.
     */
    private static final int DEFAULT_SIZE = 12;
    private static final int DEFAULT_CURRENT = 0;
    private int pageSize;
    private int currentPage;

    private MessagePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field so initView can look up the child views later.
        view = inflater.inflate(R.layout.frag_message, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recycleView = (JRecycleView) view.findViewById(R.id.recycleView);
        rlNotificationLayout = (AutoRelativeLayout) view.findViewById(R.id.rlNotificationLayout);
        ivNotificationClose = (ImageView) view.findViewById(R.id.ivNotificationClose);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setShowRefreshResultEnable(true);
        ((MessageActivity)getActivity()).getBinding().clicks(ivNotificationClose, presenter.closeTipsAction);
    }

    @Override
    protected void initData() {
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        // The view implementation receives the refresh layout, the recycler and the notification
        // bar found in initView, so initView must run before this.
        MessageViewImpl messageView = new MessageViewImpl((AppBaseActivity) getActivity(), this, refreshLayout, recycleView, rlNotificationLayout, this);
        presenter = new MessagePresenter(view.getContext(), messageView);
        // This starts the first load only after the presenter exists, with the page already reset
        // to 0.
        refreshLayout.autoRefresh();
    }

    /**
     * This does the same work as a pull refresh but without the gesture, reloading from page 0.
     */
    public void updateMessage() {
        currentPage = DEFAULT_CURRENT;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullView) {
        currentPage = DEFAULT_CURRENT;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullView) {
        // The page is incremented before the request. For example, after the first load of page 0,
        // one load more requests page 1 and a second requests page 2.
        currentPage++;
        presenter.show(pageSize, currentPage);
    }

    /**
     * 获取用户信息
     */
    public void requestUserInfo(int type) {
        presenter.requestUserInfo(type);
    }
}
