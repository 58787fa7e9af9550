/*
 * Drives the message list screen: a refresh replaces the list and rebuilds the adapter, a
 * load-more appends to the held list and updates the existing adapter, and a failure sends a null
 * list down one of those two paths. Whether pull-up loading stays on is read from the first item
 * of each page. That state also sets the adapter's "no more" footer, so it is set before the
 * adapter is updated. The class also owns a confirm dialog whose buttons call back into
 * executeConfirm and executeCancel. It shows or hides a notification-permission banner based on a
 * shared AppContext flag.
 */
package com.rental.message.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.message.R;
import com.rental.message.adapter.MessageListAdapter;
import com.rental.message.dialog.NotificationAuthorityDialog;
import com.rental.message.enu.REFRESHTYPE;
import com.rental.message.fragment.MessageFragment;
import com.rental.message.view.IMessageView;
import com.rental.message.view.data.MessageViewData;
import com.rental.personal.router.CertificationRouter;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.enu.AuthStatus;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.JudgeNullUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageViewImpl implements IMessageView, JConfirmEvent, OnRecycleViewItemClickListener {

    /**
     * Starts as an empty list, but a refresh that finds it null or empty replaces it with the
     * caller's list, so from then on it can be the same object the presenter passed in.
     */
    private List<MessageViewData> listData = new ArrayList<>();
    /**
     * Set to null by each refresh and rebuilt in updateListData; showMoreList relies on one left
     * by an earlier refresh.
     */
    private MessageListAdapter adapter;
    private JRecycleView recycleView;
    private PullToRefreshLayout refreshLayout;
    private MessageFragment messageFragment;
    private Context context;
    private AutoRelativeLayout rlNotificationLayout;
    private MessageFragment fragment;
    // 是否认证弹框
    private ConfirmDialog checkDialog;
    /**
     * Fragment manager of the second fragment, used only to show checkDialog.
     */
    private FragmentManager manager;
    private AppBaseActivity appBaseActivity;

    /**
     * The context comes from messageFragment, so that fragment must be attached when this is
     * built; initDialog runs last because it reads string resources through that context.
     */
    public MessageViewImpl(AppBaseActivity appBaseActivity, MessageFragment messageFragment, PullToRefreshLayout refreshLayout, JRecycleView recycleView, AutoRelativeLayout rlNotificationLayout, MessageFragment fragment) {
        this.appBaseActivity = appBaseActivity;
        this.messageFragment = messageFragment;
        context = messageFragment.getContext();
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;
        this.recycleView.setLayoutManager(new LinearLayoutManager(context));
        this.fragment = fragment;
        this.rlNotificationLayout = rlNotificationLayout;
        manager = this.fragment.getFragmentManager();
        initDialog();
    }

    /**
     * @Title: showList
     * @Description: 刷新listView
     * @param: [listData]
     * @return: void
     */
    @Override
    public void showList(List<MessageViewData> listData) {
        // A non-null page empties the held list first, so the new page replaces it rather than
        // extending it.
        if (listData != null) {
            if (this.listData != null) {
                this.listData.clear();
            }
            refreshLayout.refreshFinish(true);
            // Pull-up loading is on only when the page has items and its first item allows more;
            // e.g. an empty non-null page gives false, and a page whose first item has
            // isCanLoadMore true gives true.
            recycleView.setPullUpEnable(isListEmpty(listData) ? false : (listData.get(0).isCanLoadMore()
                    ? true : false
            ));
        } else {
            // A null page, as sent by a failed refresh, stops the spinner and turns load-more off
            // without touching the held list.
            refreshLayout.refreshFinish(true);
            recycleView.setPullUpEnable(false);
        }
        // Clearing the adapter makes updateListData build a fresh one, after the pull-up state
        // above is already set.
        adapter = null;
        updateListData(listData);
    }

    /**
     * @Title: showMoreList
     * @Description: 加载更多
     * @param: [listData]
     * @return: void
     */
    @Override
    public void showMoreList(List<MessageViewData> listData) {
        // A null page does nothing here; hasNoResult finishes the load-more state itself.
        if (listData != null) {
            //判断是否还可以加载
            recycleView.setPullUpEnable(isListEmpty(listData) ? false : (listData.get(0).isCanLoadMore() ? true : false));
            // Appends to the held list and hands the whole accumulated list to the adapter, not
            // just the new page.
            this.listData.addAll(listData);
            loadMoreListData(this.listData);
        }
    }

    @Override
    public void hasNoResult(REFRESHTYPE refreshtype) {
        new JMessageNotice(context, context.getString(R.string.net_error)).show();
        if (refreshtype == REFRESHTYPE.REFRESH) {
            showList(null);
        } else {
            // showMoreList(null) is a no-op, so the load-more spinner is ended here with a failed
            // result and the fragment is told.
            showMoreList(null);
            refreshLayout.loadMoreFinish(false);
            messageFragment.loadMoreFailed();
        }
    }

    /**
     * 初始化适配器
     *
     * @param listData
     */
    private void updateListData(List<MessageViewData> listData) {
        if (adapter == null) {
            adapter = new MessageListAdapter(context, this);
            // The new adapter is attached only when the held list is null or empty, which showList
            // ensures for a non-null page by clearing it first.
            if (this.listData == null || this.listData.isEmpty()) {
                this.listData = listData;
                // Reads the pull-up state that showList just set: the footer shows "no more" when
                // further loading is off.
                adapter.setShowNoMore(!recycleView.isPullUpEnable());
                adapter.setDataList(isListEmpty(listData) ? null : this.listData);
                recycleView.setAdapter(adapter);
            }
        }
    }

    /**
     * Needs an adapter made by an earlier refresh; the footer again follows the pull-up flag that
     * showMoreList set.
     */
    private void loadMoreListData(List<MessageViewData> listData) {
        adapter.setShowNoMore(!recycleView.isPullUpEnable());
        adapter.updateListView(listData);
        refreshLayout.loadMoreFinish(true);
    }

    /**
     * True only for a non-null list with no items; a null list gives false, which is why callers
     * check for null separately.
     */
    private boolean isListEmpty(List<MessageViewData> list) {
        return (JudgeNullUtil.isObjectNotNull(list)) && list.isEmpty();
    }

    /**
     * The position argument is unused; every call opens the same weex page with a fixed title.
     */
    public void toTargetPage(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("page", "hondaCarSales.js");
        bundle.putString("title", "车系名称");
        Router.build("weexPage").with(bundle).go(context);
    }

    public void toAuthPage() {
        checkDialog.show(manager, "layer");
    }

    @Override
    public void executeMiddle() {
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        // 提示文字信息
        String title = context.getResources().getString(R.string.dialog_check_msg);
        // The confirm button means "authenticate now" and the cancel button means "wait a moment".
        String confirm = context.getResources().getString(R.string.dialog_authenication_now);
        String cancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        // The dialog's event is this object, so its buttons arrive at executeConfirm and
        // executeCancel below.
        checkDialog = new ConfirmDialog();
        checkDialog.setEvent(this);
        checkDialog.setTitle(title);
        checkDialog.setConfirm(confirm);
        checkDialog.setCancel(cancel);
    }

    // 取消
    @Override
    public void executeCancel() {
        // Dismisses only a dialog that is showing, so a callback that arrives after it closed does
        // nothing.
        if (checkDialog.isVisible()) {
            checkDialog.dismiss();
        }
    }

    // 确定
    @Override
    public void executeConfirm() {
        // Navigates before dismissing; toCheckUserPage ignores the audit flag passed to it.
        if (checkDialog.isVisible()) {
            // 前往审核页面
            toCheckUserPage(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
            checkDialog.dismiss();
        }
    }

    //前往身份认证页面
    @Override
    public void toCheckUserPage(String auditFlag) {
        // Builds a new router from the activity on each call and opens the identity authentication
        // page whatever auditFlag holds.
        CertificationRouter certificationRouter = new CertificationRouter(appBaseActivity);
        certificationRouter.goToIdentityAuthenticationPage();
    }

    /**
     * 检查通知权限
     */
    @Override
    public void showNotificationTips() {
        // The banner shows only when system notifications are off and the shared flag still allows
        // it; each visibility change is also reported to VdsAgent.
        if (!NotificationAuthorityDialog.isNotificationEnabled(context) && AppContext.isShowNotificationLayout) {
            rlNotificationLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlNotificationLayout, View.VISIBLE);
        } else {
            rlNotificationLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlNotificationLayout, View.GONE);
        }
    }

    @Override
    public void closeNotificationTips() {
        // The cast to AppBaseActivity or the upload may throw; the exception is printed and the
        // banner is still hidden.
        try {
            AppBaseActivity context = (AppBaseActivity) messageFragment.getActivity();
            if (context != null) {
                context.uploadNativeBehavior("1007002003", 8, "", "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        rlNotificationLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlNotificationLayout, View.GONE);
        // Clearing the shared flag keeps showNotificationTips hiding the banner for as long as the
        // flag stays false.
        AppContext.isShowNotificationLayout = false;
    }

    @Override
    public void click(Object data) {
        // Expects data to be an Integer position; any other object fails the cast.
        int position = (int) data;
        fragment.requestUserInfo(position);
    }
}
