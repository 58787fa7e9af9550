/*
 * Binds one TakeAndReturnBranchData item from the shared card list into the trip section, showing
 * the pick-up and return branch rows according to order status and return mode. The constructor
 * caches the row views once. Each fillViewPage call stores the item in the data field, reports it
 * to the optional callback, sets visibility and text, and then calls initEvent. initEvent wires
 * the navigation, return-name and change-return buttons, whose handlers read the data field later,
 * so a bind must happen before any click. Taps either ask the order view to show a navigation
 * layer or route to the return-branch search screen.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.rental.currentorder.R;
import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.theme.card.SelectReturnBranchDataCallBack;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.setting.AppContext;

import java.util.List;

import rx.functions.Action1;

/**
 * 行程信息 ViewHolder
 */
public class RentalOrderTakeAndReturnBranchInfoHolder extends ContentViewHolder {

    /**
     * Receives a tracking call on every tap and shows the navigation layer for branch coordinates.
     */
    private V4RentalOrderView rentalOrderView;
    /**
     * Optional listener, told about each bound item and its position before the views are updated.
     */
    private SelectReturnBranchDataCallBack selectReturnBranchDataCallBack;

    /**
     * Shared card list; the element at a bound position must be a TakeAndReturnBranchData, or the
     * cast in fillViewPage throws ClassCastException.
     */
    private List<BaseSlideListItemData> dataList;

    private LinearLayout takeBranchLayout;//取车网点
    private LinearLayout returnBranchLayout;//还车网点
    private TextView tvTakeBranchName;//取车网点名称
    private TextView tvReturnBranchName;//还车网点名称
    private LinearLayout btNavigationTakeBranch;//导航到取车网点
    private Button btNavigationReturnBranch;//导航到还车网点
    private TextView btChangeReturnBranch;//更换还车网点

    private ImageView layoutOrderCardDots;//分隔点
    private V4OrderCardPresenter presenter;

    /**
     * The item from the last fillViewPage call; every click handler reads this field rather than
     * capturing its own copy.
     */
    private TakeAndReturnBranchData data;

    /**
     * Used as the start point when routing to the return-branch search screen.
     */
    private Context context;

    public RentalOrderTakeAndReturnBranchInfoHolder(View itemView,
                                                    Context context,
                                                    List<BaseSlideListItemData> dataList,
                                                    V4RentalOrderView rentalOrderView,
                                                    SelectReturnBranchDataCallBack selectReturnBranchDataCallBack,
                                                    V4OrderCardPresenter presenter) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        this.rentalOrderView = rentalOrderView;
        this.selectReturnBranchDataCallBack = selectReturnBranchDataCallBack;
        this.presenter = presenter;

        initView();
    }

    private void initView() {
        takeBranchLayout = (LinearLayout) itemView.findViewById(R.id.take_branch_layout);
        returnBranchLayout = (LinearLayout) itemView.findViewById(R.id.return_branch_layout);
        tvTakeBranchName = (TextView) itemView.findViewById(R.id.tv_take_branch_name);
        tvReturnBranchName = (TextView) itemView.findViewById(R.id.tv_return_branch_name);
        btNavigationTakeBranch = (LinearLayout) itemView.findViewById(R.id.bt_navigation_take_branch);
        btNavigationReturnBranch = (Button) itemView.findViewById(R.id.bt_navigation_return_branch);
        btChangeReturnBranch = (TextView) itemView.findViewById(R.id.bt_change_return_branch);
        layoutOrderCardDots = (ImageView) itemView.findViewById(R.id.layout_order_card_dots);
    }

    @Override
    public void fillViewPage(int position) {
        // Overwrites the item that earlier handlers read, so clicks always act on the most recent
        // bind.
        data = (TakeAndReturnBranchData) dataList.get(position);
        if (selectReturnBranchDataCallBack != null) {
            selectReturnBranchDataCallBack.selectReturnBranchData(data, position);
        }
        tvTakeBranchName.setText(data.getTakeBranchData().getName());
        // Shows all three buttons first so that the status branches below only need to hide what
        // does not apply, and a state left by an earlier bind does not carry over.
        btNavigationTakeBranch.setVisibility(View.VISIBLE);//默认都要显示
        // Each setVisibility here is paired with a VdsAgent.onSetViewVisibility call for the same
        // view and value; keep them in step when changing either one.
        VdsAgent.onSetViewVisibility(btNavigationTakeBranch, View.VISIBLE);
        btNavigationReturnBranch.setVisibility(View.VISIBLE);//默认都要显示
        VdsAgent.onSetViewVisibility(btNavigationReturnBranch, View.VISIBLE);
        btChangeReturnBranch.setVisibility(View.VISIBLE);//默认都要显示
        VdsAgent.onSetViewVisibility(btChangeReturnBranch, View.VISIBLE);

        // In the waiting-to-rent status only the pick-up row is shown; the return row and the
        // separator dots are hidden.
        if (RentalOrderStatus.WAIT_RENTAL.getCode() == data.getOrderStatus()) {
            takeBranchLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(takeBranchLayout, View.VISIBLE);
            returnBranchLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(returnBranchLayout, View.GONE);
            layoutOrderCardDots.setVisibility(View.GONE);
        } else if (RentalOrderStatus.RENTALING.getCode() == data.getOrderStatus() ||
                RentalOrderStatus.STOP_COST.getCode() == data.getOrderStatus()) {
            // While renting or stopped-cost, both rows and the separator are shown, pick-up
            // navigation is hidden, and the return row depends on returnFlag and on whether a
            // return branch has been chosen.
            takeBranchLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(takeBranchLayout, View.VISIBLE);
            returnBranchLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(returnBranchLayout, View.VISIBLE);
            btNavigationTakeBranch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(btNavigationTakeBranch, View.GONE);
            btNavigationReturnBranch.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btNavigationReturnBranch, View.VISIBLE);
            layoutOrderCardDots.setVisibility(View.VISIBLE);

            // The return row shows the pick-up branch name. It cannot be tapped and cannot be
            // changed.
            if (data.getReturnFlag() == 1) {//同店取还
                tvReturnBranchName.setText(data.getTakeBranchData().getName());
                tvReturnBranchName.setTextColor(Color.parseColor("#333333"));
                tvReturnBranchName.setClickable(false);
                btChangeReturnBranch.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btChangeReturnBranch, View.GONE);
            } else {
                if (data.getSelectRturnBranchData() == null) {//如果用户没有选择还车网点
                    // The row becomes a tappable prompt leading to the branch search, and there is
                    // nothing yet to navigate to or change.
                    tvReturnBranchName.setClickable(true);
                    tvReturnBranchName.setTextColor(Color.parseColor("#666666"));
                    tvReturnBranchName.setText("目的地附近有还车网点吗？搜一下");
                    btChangeReturnBranch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(btChangeReturnBranch, View.GONE);
                    btNavigationReturnBranch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(btNavigationReturnBranch, View.GONE);
                    // 有配置的提示文案时替换默认文案
                    if (AppContext.appStyleData != null
                            && !TextUtils.isEmpty(AppContext.appStyleData.getInfoReturnVehicleContent())){
                        // When appStyleData has non-empty content, it replaces the default prompt.
                        tvReturnBranchName.setText(AppContext.appStyleData.getInfoReturnVehicleContent());
                    }
                } else {
                    // With a chosen branch, the name is shown and tapping it does nothing, while
                    // both the change and navigation buttons are offered.
                    tvReturnBranchName.setClickable(false);
                    tvReturnBranchName.setTextColor(Color.parseColor("#333333"));
                    tvReturnBranchName.setText(data.getSelectRturnBranchData().getName());
                    btChangeReturnBranch.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(btChangeReturnBranch, View.VISIBLE);
                    btNavigationReturnBranch.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(btNavigationReturnBranch, View.VISIBLE);
                }
            }
        } else {
            // Any other status hides both rows and the separator.
            takeBranchLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(takeBranchLayout, View.GONE);
            returnBranchLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(returnBranchLayout, View.GONE);
            layoutOrderCardDots.setVisibility(View.GONE);
        }
        // Passes true when returnFlag is 1, so the return-name tap handler is registered only when
        // the return branch may differ from the pick-up branch.
        initEvent(data.getReturnFlag() == 1);
    }

    private void initEvent(boolean isEqual) {
        // A new ViewBinding is made on every bind, and each clicks call attaches the given action
        // to that view's taps.
        ViewBinding vb = new ViewBinding();
        vb.clicks(btNavigationTakeBranch, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The tracking call runs before the navigation layer is shown.
                rentalOrderView.clickNavigationWithTakeBranchDataGrab();

                if (rentalOrderView != null && data != null) {
                    TakeAndReturnBranchData.BranchInfo takeBranchInfo = data.getTakeBranchData();
                    if (takeBranchInfo != null){
                        // Prefers the vehicle's own position over the branch position, checked per
                        // coordinate. For example, a null vehicle latitude with branch latitude
                        // "31.2" gives "31.2". Coordinates stay strings.
                        String lat = takeBranchInfo.getVehicleLatitude() == null ? takeBranchInfo.getLatitude() : takeBranchInfo.getVehicleLatitude();
                        String lng = takeBranchInfo.getVehicleLongitude() == null ? takeBranchInfo.getLongitude() : takeBranchInfo.getVehicleLongitude();
                        rentalOrderView.showNavigationLayer(takeBranchInfo.getName(), lat, lng);
                    }
                }
            }
        });

        vb.clicks(btNavigationReturnBranch, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Tracking for return navigation runs first, as with the pick-up button.
                rentalOrderView.clickNavigationWithReturnBranchDataGrab();

                if (rentalOrderView != null && data != null) {
                    // Return navigation uses branch coordinates only: the pick-up branch with
                    // returnFlag 1, otherwise the selected return branch, and nothing until one is
                    // selected.
                    TakeAndReturnBranchData.BranchInfo branchInfo = data.getReturnFlag() == 1 ? data.getTakeBranchData() : data.getSelectRturnBranchData();
                    // With no branch to use, the tap only records the tracking call.
                    if (branchInfo != null){
                        String lat = branchInfo.getLatitude();
                        String lng = branchInfo.getLongitude();
                        rentalOrderView.showNavigationLayer(branchInfo.getName(), lat, lng);
                    }
                }
            }
        });

        if (!isEqual) {
            // Opens the return-branch search from the prompt row.
            vb.clicks(tvReturnBranchName, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    rentalOrderView.clickReturnBranchName(data);
                    Bundle bundle = new Bundle();
                    // Requires a non-null pick-up branch whose latitude and longitude parse as
                    // doubles. Double.valueOf throws NullPointerException on null and
                    // NumberFormatException on non-numeric text.
                    bundle.putString("TAKE_BRANCH_ID", data.getTakeBranchData().getId());
                    bundle.putString("TAKE_BRANCH_NAME", data.getTakeBranchData().getName());
                    bundle.putDouble("TAKE_BRANCH_LAT", Double.valueOf(data.getTakeBranchData().getLatitude()));
                    bundle.putDouble("TAKE_BRANCH_LNG", Double.valueOf(data.getTakeBranchData().getLongitude()));
                    // RETURN_BRANCH_ID is always put, as an empty string when no return branch has
                    // been chosen yet.
                    if (data.getSelectRturnBranchData() == null) {
                        bundle.putString("RETURN_BRANCH_ID", "");
                    } else {
                        bundle.putString("RETURN_BRANCH_ID", data.getSelectRturnBranchData().getId());
                    }
                    // Navigates by the route name with the stored context.
                    Router.build("searchForSelectReturnBranchActivity")
                            .with(bundle)
                            .go(context);
                }
            });
        }

        // Builds the same bundle and route as the return-name tap; a change to the keys or the
        // route name must be made in both handlers.
        vb.clicks(btChangeReturnBranch, new Action1<Object>() {
            @Override
            public void call(Object o) {
                rentalOrderView.clickChangeReturnBranch(data);
                Bundle bundle = new Bundle();
                bundle.putString("TAKE_BRANCH_ID", data.getTakeBranchData().getId());
                bundle.putString("TAKE_BRANCH_NAME", data.getTakeBranchData().getName());
                bundle.putDouble("TAKE_BRANCH_LAT", Double.valueOf(data.getTakeBranchData().getLatitude()));
                bundle.putDouble("TAKE_BRANCH_LNG", Double.valueOf(data.getTakeBranchData().getLongitude()));
                if (data.getSelectRturnBranchData() == null) {
                    bundle.putString("RETURN_BRANCH_ID", "");
                } else {
                    bundle.putString("RETURN_BRANCH_ID", data.getSelectRturnBranchData().getId());
                }
                Router.build("searchForSelectReturnBranchActivity")
                        .with(bundle)
                        .go(context);
            }
        });
    }

    /**
     * Left empty; this holder wires its clicks in initEvent during fillViewPage.
     */
    @Override
    public void bindClick(int position) {

    }

    /**
     * Nothing to release here.
     */
    @Override
    public void finish() {

    }
}
