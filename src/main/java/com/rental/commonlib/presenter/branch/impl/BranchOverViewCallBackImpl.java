/*
 * Turns the overall-picture result into what the user sees. A non-empty list is packed with the
 * title into BranchOverallViewData and routed to the "branchOverAll" screen. An empty list shows a
 * notice and does not navigate. Failures show a notice chosen by the code: a network error for "",
 * a dedicated message for NO_DATA, otherwise the ServerCode message.
 */
package com.rental.commonlib.presenter.branch.impl;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.NotRefreshMarkerEvent;
import com.rental.commonlib.R;
import com.rental.commonlib.data.branch.BranchOverallPicture;
import com.rental.commonlib.data.branch.BranchOverallViewData;
import com.rental.commonlib.presenter.branch.IBranchOverViewCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BranchOverViewCallBackImpl implements IBranchOverViewCallBack {

    private Context context;
    private String titleName;

    /**
     * A failure code with this value gets the branch-no-overall message instead of the generic
     * ServerCode lookup.
     */
    private static final String NO_DATA = "5";
    /**
     * Bundle key under which the view data is sent with the route.
     */
    private static final String BRANCH_INFO = "branch_info";

    public BranchOverViewCallBackImpl(Context context, String titleName) {
        this.context = context;
        this.titleName = titleName;
    }

    @Override
    public void onDataSuccess(List<BranchOverallPicture> list) {
        if (list.isEmpty()) {
            new JMessageNotice(context, "实景照片暂未提供").show();
        } else {
            // NotRefreshMarkerEvent is posted before navigating away.
            EventBus.getDefault().post(new NotRefreshMarkerEvent());
            BranchOverallViewData data = new BranchOverallViewData();
            data.setTitle(titleName);
            data.setPictureList(list);
            Bundle bundle = new Bundle();
            bundle.putSerializable(BRANCH_INFO, data);
            Router.build("branchOverAll").with(bundle).go(context);
        }
    }

    @Override
    public void onDataFailed(String code) {
        // An empty code comes only from a request error, so a network-error notice is shown and no
        // number is parsed.
        if ("".equals(code)) {
            new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
            return;
        }
        if (NO_DATA.equals(code)) {
            new JMessageNotice(context, context.getResources().getString(R.string.branch_no_overall)).show();
        } else {
            // Non-empty codes come from Integer.toString in the model, so parseInt always receives
            // a number.
            new JMessageNotice(context, ServerCode.get(Integer.parseInt(code)).getMessage()).show();
        }
    }
}
