/*
 * Shows one rental branch's details. init inflates the layout into the base container, reads the
 * branch id from the "id" extra, wires the click handlers and asks BranchOverallModel for the
 * branch record. A cover stays up while the request runs. On success the record is kept in
 * shopDetail, and initData fills the photo, name, address, status label, same-branch return row,
 * dispatch cost block and bottom text. On failure the cover is removed and an error notice is
 * shown. The photo and navigation handlers depend on data that only the success callback fills, so
 * before it runs they do nothing.
 */
package com.rental.branch.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.order.reservation.ReservationRentalShopData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.component.SwitchMap;
import com.rental.commonlib.component.enums.BranchType;
import com.rental.commonlib.data.branch.BranchOverallPicture;
import com.rental.commonlib.data.branch.BranchOverallViewData;
import com.rental.commonlib.model.branch.BranchOverallModel;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.NotRefreshMarkerEvent;
import com.rental.theme.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route("BranchDetailActivity")
public class BranchDetailActivity extends JStructsBase {

    /**
     * Root of the inflated layout; every view in initView is looked up through it, so it must be
     * set first.
     */
    private View mView;

    private TextView tvBranchDetailtitle, tvBranchDetailAddress, tvBranchDetailNavigation, tvSameBranch, tvDispatchCost, tvBottomDesc;
    private LinearLayout llSameBranch, llDispatchInfo;
    private ConstraintLayout clDispatchCost;
    private ImageView ivBranchDetail;
    private TextView shopStatusTxt;

    /**
     * Picture entries handed to the album screen. They are appended only in initData, so the list
     * stays empty until a successful response with pictures.
     */
    private List<BranchOverallPicture> viewDataList = new ArrayList<>();
    /**
     * Stays null when there are no extras or the "id" string is empty, and is then passed
     * unchanged to requestBranchDetail.
     */
    private String branchId;

    private BranchOverallModel overallModel;

    /**
     * Null until the success callback stores the response; the status, return and dispatch helpers
     * read this field rather than a parameter.
     */
    private ReservationRentalShopData shopDetail;

    @Override
    protected void init() {

        // Inflates into the container provided by the base activity; initView must run after this
        // because it searches mView.
        mView = View.inflate(this, R.layout.activity_branch_detail, this.container);

        Bundle bundle = getIntent().getExtras();
        if (EmptyUtils.isNotEmpty(bundle)) {
            if (EmptyUtils.isNotEmpty(bundle.getString("id"))) {
                branchId = bundle.getString("id");
            }
        }
        initView();
        // The model must exist before requestPictureData, which calls it straight away.
        overallModel = new BranchOverallModel(this);
        requestPictureData();

        DataGrabHandler.getInstance().uploadGrowing(this, "branch_detail_browse", "");
    }

    private void initView() {
        title.setText("网点详情");

        tvBranchDetailtitle = mView.findViewById(R.id.tvBranchDetailtitle);
        ivBranchDetail = mView.findViewById(R.id.ivBranchDetail);
        tvBranchDetailAddress = mView.findViewById(R.id.tvBranchDetailAddress);
        shopStatusTxt = mView.findViewById(R.id.shopStatusTxt);

        tvBranchDetailNavigation = mView.findViewById(R.id.tvBranchDetailNavigation);
        llSameBranch = mView.findViewById(R.id.llSameBranch);
        tvSameBranch = mView.findViewById(R.id.tvSameBranch);
        clDispatchCost = mView.findViewById(R.id.clDispatchCost);
        tvDispatchCost = mView.findViewById(R.id.tvDispatchCost);
        llDispatchInfo = mView.findViewById(R.id.llDispatchInfo);
        tvBottomDesc = mView.findViewById(R.id.tvBottomDesc);

        // Only acts once pictures are loaded. It packs the branch name and the full picture list
        // into a BranchOverallViewData under "branch_info", the key BranchOverallActivity reads,
        // and opens the "branchOverAll" route.
        ivBranchDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isNotEmpty(viewDataList)) {
                    DataGrabHandler.getInstance().clickBranchDetailOverAllPageDataGrab(BranchDetailActivity.this);
                    // Posts NotRefreshMarkerEvent before leaving for the album screen.
                    EventBus.getDefault().post(new NotRefreshMarkerEvent());
                    BranchOverallViewData data = new BranchOverallViewData();
                    data.setTitle(shopDetail.getName());
                    data.setPictureList(viewDataList);
                    Bundle b = new Bundle();
                    b.putSerializable("branch_info", data);
                    Router.build("branchOverAll").with(b).go(BranchDetailActivity.this);
                }
            }
        });

        tvBranchDetailNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the response arrives there is no location to navigate to, so the tap is
                // ignored.
                if (shopDetail == null) {
                    return;
                }
                DataGrabHandler.getInstance().clickBranchDetailNavBtnPageDataGrab(BranchDetailActivity.this);
                SwitchMap switchMap = new SwitchMap();
                switchMap.setBranchName(shopDetail.getName());
                switchMap.setContext(BranchDetailActivity.this);
                // Latitude and longitude reach SwitchMap as strings built with String.valueOf.
                switchMap.setLat(String.valueOf(shopDetail.getLatitude()));
                switchMap.setLng(String.valueOf(shopDetail.getLongitude()));
                switchMap.show(getSupportFragmentManager(), "layer");
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataGrabHandler.getInstance().clickBranchDetailBackPageDataGrab(BranchDetailActivity.this);
                finish();
            }
        });
    }

    private void requestPictureData() {
        // The cover goes up before the request; both success and fail remove it, and complete does
        // nothing.
        addCover();

        overallModel.requestBranchDetail(branchId, new OnGetDataListener<ReservationRentalShopData>() {
            @Override
            public void success(ReservationRentalShopData data) {
                removeCover();
                // Stored before initData because the helpers it calls read shopDetail, not their
                // argument.
                shopDetail = data;
                initData(data);
            }

            @Override
            public void fail(ReservationRentalShopData data, String message) {
                removeCover();
                // Shows the fixed CODE_ERROR message; the message passed to fail is not displayed.
                JMessageNotice jMessageNotice = new JMessageNotice(BranchDetailActivity.this, ServerCode.CODE_ERROR.getMessage());
                jMessageNotice.show();
            }

            @Override
            public void complete() {

            }
        });
    }

    private void initData(ReservationRentalShopData data) {
        if (EmptyUtils.isNotEmpty(data.getShopPictures())) {
            // Each shop picture URL becomes one BranchOverallPicture. For example, three pictures
            // give three list entries, and the header loads the first.
            for (int i = 0; i < data.getShopPictures().size(); i++) {
                BranchOverallPicture branchOverallPicture = new BranchOverallPicture();
                branchOverallPicture.setUrl(data.getShopPictures().get(i).getUrl());
                viewDataList.add(branchOverallPicture);
            }
            Glide.with(this).load(data.getShopPictures().get(0).getUrl()).into(ivBranchDetail);
            ivBranchDetail.setVisibility(View.VISIBLE);
        } else {
            // With no pictures the header is hidden and viewDataList stays empty, so the photo
            // click does nothing.
            ivBranchDetail.setVisibility(View.GONE);
        }
        tvBranchDetailtitle.setText(data.getName());
        tvBranchDetailAddress.setText(data.getAddress());
        setBranchStatus();
        setSameBranch();
        setDispatchCost();
        tvBottomDesc.setText(data.getShopDetailDes());
    }

    private void setBranchStatus(){
        shopStatusTxt.setVisibility(View.VISIBLE);
        // The label is hidden only for an operating branch whose onlineType is not 2; in every
        // other case it shows "未联网".
        if (shopDetail.getStatus() == BranchType.OPERATE.getValue() && shopDetail.getOnlineType() != 2){
            shopStatusTxt.setVisibility(View.GONE);
        }else {
            shopStatusTxt.setText("未联网");
        }

        // These checks run afterwards and overwrite the text. For example, a MAINTENANCE branch
        // first gets "未联网" from the else branch, which "维护中" then replaces. A status matching none
        // of the four types keeps "未联网".
        if (shopDetail.getStatus() == BranchType.CREATE.getValue()){
            shopStatusTxt.setText("兴建中");
        }
        if (shopDetail.getStatus() == BranchType.MAINTENANCE.getValue()){
            shopStatusTxt.setText("维护中");
        }
        if (shopDetail.getStatus() == BranchType.DISABLE.getValue()){
            shopStatusTxt.setText("禁用中");
        }
    }

    private void setSameBranch() {
        // Only a returnFlag of 1 shows the row with its description; any other value hides it.
        if (shopDetail.getReturnFlag() == 1) {
            llSameBranch.setVisibility(View.VISIBLE);
            tvSameBranch.setText(shopDetail.getReturnFlagDes());
        } else {
            llSameBranch.setVisibility(View.GONE);
        }
    }

    private void setDispatchCost() {
        // A dispatchSupportFlag of 1 shows the cost block; any other value hides it.
        if (shopDetail.getDispatchSupportFlag() == 1) {
            clDispatchCost.setVisibility(View.VISIBLE);
            tvDispatchCost.setText(shopDetail.getDispatchBilling());
            if (EmptyUtils.isEmpty(shopDetail.getDispatchContentList())) {
                llDispatchInfo.setVisibility(View.GONE);
            } else {
                llDispatchInfo.setVisibility(View.VISIBLE);
                // Clearing first makes the rows match the current tip list; two tip strings give
                // exactly two rows.
                llDispatchInfo.removeAllViews();
                for (String tip : shopDetail.getDispatchContentList()) {
                    // Inflating with attachToRoot false applies the parent's layout params, and
                    // addView then attaches the row.
                    View dispatchTip = LayoutInflater.from(this).inflate(R.layout.item_dispatch_tip, llDispatchInfo, false);
                    TextView tvTip = dispatchTip.findViewById(R.id.tvTip);
                    tvTip.setText(tip);
                    llDispatchInfo.addView(dispatchTip);
                }
            }
        } else {
            clDispatchCost.setVisibility(View.GONE);
        }
    }
}
