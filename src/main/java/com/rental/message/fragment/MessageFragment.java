/*
 * Shows a paged list of messages with pull-to-refresh and load-more, and hands each load to a
 * MessagePresenter. onCreateView inflates the layout into the view field and initView finds the
 * widgets in it. initEvent wires the refresh listener and the close icon, and initData creates a
 * MessageViewImpl and the presenter, then starts a refresh. Refresh and updateMessage reset
 * currentPage to 0, load-more moves it forward, and loadMoreFailed moves it back, so the index
 * tracks the last page asked for.
 */
package com.rental.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rental.message.R;
import com.rental.message.activity.MessageActivity;
import com.rental.message.presenter.MessagePresenter;
import com.rental.message.view.impl.MessageViewImpl;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.zhy.autolayout.AutoRelativeLayout;

public class MessageFragment extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener{

    /**
     * Page size sent with every request; pages count from 0, so DEFAULT_CURRENT is the first page.
     */
    private static final int DEFAULT_SIZE = 12;
    private static final int DEFAULT_CURRENT = 0;
    private int pageSize;
    private int currentPage;
    private View view;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private MessagePresenter presenter;
    private AutoRelativeLayout rlNotificationLayout;
    private ImageView ivNotificationClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in the field, because initView looks up widgets in it
        // and initData takes its context.
        view = inflater.inflate(R.layout.frag_message,null);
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
        // The close-icon binding below reads presenter.closeTipsAction, so initData must have
        // created the presenter before this runs, and the host activity must be a MessageActivity
        // or the cast throws.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setShowRefreshResultEnable(true);
        ((MessageActivity)getActivity()).getBinding().clicks(ivNotificationClose,presenter.closeTipsAction);
    }

    @Override
    protected void initData() {
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        MessageViewImpl messageView = new MessageViewImpl((AppBaseActivity) getActivity(), this, refreshLayout, recycleView,rlNotificationLayout,this);
        presenter = new MessagePresenter(view.getContext(),messageView);
        // Starts the first load through the refresh layout, only after the presenter exists.
        refreshLayout.autoRefresh();
    }

    public void updateMessage(){
        // Same reset to page 0 and reload as a pull-to-refresh, for callers outside the gesture.
        currentPage = 0;
        presenter.show(pageSize,currentPage);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        currentPage = 0;
        presenter.show(pageSize,currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page index moves forward before the request. For example, after page 0 the request
        // asks for page 1; a failed one moves it back (loadMoreFailed), so a retry asks for page 1
        // again.
        currentPage = currentPage + 1;
        presenter.show(pageSize,currentPage);
    }

    /**
     * Reverses the increment made in onLoadMore; nothing in this class calls it, so the code
     * handling a failed page request must.
     */
    public void loadMoreFailed(){
        currentPage = currentPage - 1;
    }

    public void requestUserInfo(int type){
        presenter.requestUserInfo(type);
    }
}
