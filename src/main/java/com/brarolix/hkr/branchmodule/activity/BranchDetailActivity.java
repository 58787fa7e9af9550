/*
 * Shows one branch's details. init inflates the layout, reads the branch id from the intent
 * extras, binds views, then requests the branch from BranchOverallModel behind a cover overlay. On
 * success the response is kept in shopDetail, and initData fills the title, address, picture,
 * status, same-branch-return and dispatch sections, with each helper reading shopDetail rather
 * than its argument. The picture click forwards the collected picture URLs to the branchOverAll
 * route, and the navigation click opens a SwitchMap dialog with the branch coordinates; both
 * depend on data that arrives only after the request succeeds.
 */
package com.brarolix.hkr.branchmodule.activity;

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
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.NotRefreshMarkerEvent;
import com.prilanex.theme.utils.EmptyUtils;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.component.SwitchMap;
import com.brarolix.hkr.commonlibrary.component.enums.BranchType;
import com.brarolix.hkr.commonlibrary.data.branch.BranchOverallPicture;
import com.brarolix.hkr.commonlibrary.data.branch.BranchOverallViewData;
import com.brarolix.hkr.commonlibrary.model.branch.BranchOverallModel;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 网点详情界面
 *
 */
@Route("BranchDetailActivity")
public class BranchDetailActivity extends PrilaNexBase {

    /**
     * Branch id from the "id" extra; it stays null when the extras or the value are empty, and it
     * is passed to the request as is.
     */
    private String id;
    private View mView;
    private TextView tvBranchDetailtitle;
    private ImageView ivBranchDetail;
    private TextView tvBranchDetailAddress;
    private TextView tvBranchDetailNavigation;
    private TextView tvBottomDesc;
    private TextView shopStatusTxt;
    private LinearLayout llSameBranch;
    private TextView tvSameBranch;
    private ConstraintLayout clDispatchCost;
    private TextView tvDispatchCost;
    private LinearLayout llDispatchInfo;
    private BranchOverallModel overallModel;
    /**
     * Filled by initData with one entry per shop picture URL; a non-empty list is what enables the
     * picture click.
     */
    private List<BranchOverallPicture> viewDataList = new ArrayList<>();
    /**
     * Set only in the success callback, just before initData; it is null until then, which the
     * navigation click checks.
     */
    private ReservationRentalShopData shopDetail;

    @Override
    protected void init() {
        // Attached to the base class container; the returned root is what initView searches for
        // child views.
        mView = View.inflate(this, R.layout.activity_branch_detail, container);
        Bundle bundle = getIntent().getExtras();
        if (EmptyUtils.isNotEmpty(bundle)) {
            if (EmptyUtils.isNotEmpty(bundle.getString("id"))) {
                id = bundle.getString("id");
            }
        }
        // Views are bound and the model created before the request starts, because the callbacks
        // write to these views.
        initView();
        overallModel=new BranchOverallModel(this);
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

        ivBranchDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is non-empty only after a successful load, so shopDetail is always set
                // whenever this branch runs.
                if(EmptyUtils.isNotEmpty(viewDataList)){
                    DataGrabHandler.getInstance().clickBranchDetailOverAllPageDataGrab(BranchDetailActivity.this);
                    EventBus.getDefault().post(new NotRefreshMarkerEvent());
                    BranchOverallViewData viewData = new BranchOverallViewData();
                    viewData.setTitle(shopDetail.getName());
                    viewData.setPictureList(viewDataList);
                    Bundle bundle = new Bundle();
                    // The key branch_info and the route branchOverAll must match what
                    // BranchOverallActivity reads.
                    bundle.putSerializable("branch_info", viewData);
                    Router.build("branchOverAll")
                            .with(bundle)
                            .go(BranchDetailActivity.this);
                }
            }
        });

        tvBranchDetailNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                DataGrabHandler.getInstance().clickBranchDetailNavBtnPageDataGrab(BranchDetailActivity.this);
                // 网点详情尚未加载成功时无法导航
                if (shopDetail == null) {
                    return;
                }
                SwitchMap switchMap = new SwitchMap();
                switchMap.setBranchName(shopDetail.getName());
                switchMap.setContext(BranchDetailActivity.this);
                switchMap.setLat(String.valueOf(shopDetail.getLatitude()));
                switchMap.setLng(String.valueOf(shopDetail.getLongitude()));
                switchMap.show(getSupportFragmentManager(), "layer");
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //埋点
                DataGrabHandler.getInstance().clickBranchDetailBackPageDataGrab(BranchDetailActivity.this);
                finish();
            }
        });

    }

    private void requestPictureData(){
        // The cover added here is removed in both success and fail; complete does nothing, so
        // removal must stay in those two callbacks.
        addCover();
        overallModel.requestBranchDetail(id, new OnGetDataListener<ReservationRentalShopData>() {

            @Override
            public void complete() {

            }

            @Override
            public void success(ReservationRentalShopData data) {
                removeCover();
                shopDetail = data;
                initData(data);
            }

            @Override
            public void fail(ReservationRentalShopData data, String message) {
                removeCover();
                // Failure shows the generic server error text, not the message from the response,
                // and leaves every field unset.
                new JMessageNotice(BranchDetailActivity.this, ServerCode.CODE_ERROR.getMessage()).show();
            }
        });
    }

    /**
     * Must run after shopDetail is assigned, since setBranchStatus, setSameBranch and
     * setDispatchCost read shopDetail, not the shop argument.
     */
    private void initData(ReservationRentalShopData shop) {
        //详情图片
        if(EmptyUtils.isNotEmpty(shop.getShopPictures())){
            // Entries are appended without clearing the list, so each call adds its URLs after any
            // already there; init requests only once.
            for (int i=0;i<shop.getShopPictures().size();i++) {
                BranchOverallPicture overPicture = new BranchOverallPicture();
                overPicture.setUrl(shop.getShopPictures().get(i).getUrl());
                viewDataList.add(overPicture);
            }
            // Only the first picture is shown as the header; for example, three pictures give
            // three list entries but display picture 0.
            Glide.with(this).load(shop.getShopPictures().get(0).getUrl()).into(ivBranchDetail);
            ivBranchDetail.setVisibility(View.VISIBLE);
        }else{
            ivBranchDetail.setVisibility(View.GONE);
        }


        tvBranchDetailtitle.setText(shop.getName());
        tvBranchDetailAddress.setText(shop.getAddress());

        //网点状态
        setBranchStatus();

        //是否支持同网点还车
        setSameBranch();

        //是否支持调度上门
        setDispatchCost();

        tvBottomDesc.setText(shop.getShopDetailDes());
    }

    /**
     * 网点状态
     */
    private void setBranchStatus(){
        //先显示
        shopStatusTxt.setVisibility(View.VISIBLE);
        // Text is set in layers: the badge hides only for an operating branch whose onlineType is
        // not 2; otherwise it reads 未联网, and the later checks overwrite that for CREATE,
        // MAINTENANCE or DISABLE. For example, status MAINTENANCE ends as 维护中, while OPERATE with
        // onlineType 2 stays 未联网.
        if (shopDetail.getStatus() == BranchType.OPERATE.getValue() && shopDetail.getOnlineType() != 2) {
            //已联网
            shopStatusTxt.setVisibility(View.GONE);
        } else {
            //未联网
            shopStatusTxt.setText("未联网");
        }
        if (shopDetail.getStatus() == BranchType.CREATE.getValue()) {
            shopStatusTxt.setText("兴建中");
        }
        if (shopDetail.getStatus() == BranchType.MAINTENANCE.getValue()) {
            shopStatusTxt.setText("维护中");
        }
        if (shopDetail.getStatus() == BranchType.DISABLE.getValue()) {
            shopStatusTxt.setText("禁用中");
        }
    }

    /**
     * 设置同网点还车
     */
    private void setSameBranch(){
        // Only a flag of exactly 1 shows the row, with the server's description as its text; any
        // other value hides it.
        if(shopDetail.getReturnFlag()==1){
            llSameBranch.setVisibility(View.VISIBLE);
            tvSameBranch.setText(shopDetail.getReturnFlagDes());
        }else{
            llSameBranch.setVisibility(View.GONE);
        }
    }

    /**
     * 设置调度上门
     */
    private void setDispatchCost(){
        // Only flag 1 shows the dispatch block and its billing text; other values hide the whole
        // block, tips included.
        if(shopDetail.getDispatchSupportFlag()==1){
            clDispatchCost.setVisibility(View.VISIBLE);
            tvDispatchCost.setText(shopDetail.getDispatchBilling());

            // An empty tip list hides the tip area while the billing line stays visible.
            if(EmptyUtils.isEmpty(shopDetail.getDispatchContentList())){
                llDispatchInfo.setVisibility(View.GONE);
            }else{
                llDispatchInfo.setVisibility(View.VISIBLE);
                // Old rows are removed first so that calling this again does not stack duplicate
                // tips.
                llDispatchInfo.removeAllViews();
                for (String dispatchContent : shopDetail.getDispatchContentList()) {

                    // attachToRoot is false so the row gets layout params from llDispatchInfo
                    // without being added twice; addView below attaches it once.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_dispatch_tip, llDispatchInfo,false);
                    TextView tvTip = view.findViewById(R.id.tvTip);
                    tvTip.setText(dispatchContent);
                    llDispatchInfo.addView(view);
                }
            }

        }else{
            clDispatchCost.setVisibility(View.GONE);
        }
    }
}
