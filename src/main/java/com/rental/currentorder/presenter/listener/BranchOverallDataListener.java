/*
 * Handles the result of a request for a branch's overall pictures. It always hides the loading
 * indicator first. It then either opens the "branchOverAll" route with the pictures and title
 * packed in a Bundle, or shows a JMessageNotice saying why nothing can be shown. The activity
 * supplies both the string resources and the navigation context, and the title given at
 * construction is carried into the view data.
 */
package com.rental.currentorder.presenter.listener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.chenenyu.router.Router;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.commonlib.data.branch.BranchOverallPicture;
import com.rental.commonlib.data.branch.BranchOverallViewData;
import com.rental.currentorder.R;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.NotRefreshMarkerEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Classify: 门店整体照片数据监听器
 */

public class BranchOverallDataListener implements OnGetDataListener<List<BranchOverallPicture>> {

    /**
     * Bundle key under which the serialized BranchOverallViewData is passed to the routed page, so
     * the receiving page must read the same key.
     */
    public static final String BRANCH_INFO = "branch_info";
    public static final String NO_DATA = "5";

    private FragmentActivity mActivity;
    private IOverallLoadingControl mLoadingControl;
    private String mTitle;

    public BranchOverallDataListener(FragmentActivity activity, IOverallLoadingControl loadingControl, String title) {
        this.mActivity = activity;
        this.mLoadingControl = loadingControl;
        this.mTitle = title;
    }


    @Override
    public void success(List<BranchOverallPicture> bean) {
        mLoadingControl.hideLoading();
        // An empty but successful list gets the same notice as the NO_DATA error, instead of
        // opening a page with no pictures.
        if (bean.isEmpty()) { // 没有图片数据
            new JMessageNotice(mActivity,mActivity.getResources().getString(R.string.branch_no_overall)).show();
        } else {
            // 通知地图不刷新标记
            EventBus.getDefault().post(new NotRefreshMarkerEvent());
            BranchOverallViewData data = new BranchOverallViewData();
            data.setTitle(mTitle);
            data.setPictureList(bean);
            Bundle bundle = new Bundle();
            bundle.putSerializable(BRANCH_INFO,data);
            Router.build("branchOverAll").with(bundle).go(mActivity);
        }
    }

    @Override
    public void fail(List<BranchOverallPicture> bean, String error) {
        mLoadingControl.hideLoading();
        // Errors are checked in this order: an empty string shows the network error, NO_DATA shows
        // the no-pictures notice, and any other value is parsed with Integer.parseInt as a server
        // code whose message is looked up in ServerCode, so it must be numeric.
        if("".equals(error)){
            new JMessageNotice(mActivity,mActivity.getResources().getString(R.string.net_error)).show();
        }else if(NO_DATA.equals(error)){
            new JMessageNotice(mActivity,mActivity.getResources().getString(R.string.branch_no_overall)).show();
        }else {
            new JMessageNotice(mActivity,ServerCode.get(Integer.parseInt(error)).getMessage()).show();
        }
    }

    @Override
    public void complete() {

    }
}
