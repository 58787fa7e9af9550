/*
 * Shows the detail page for the vehicles of a branch inside BranchVehicleDetailActivity and hands
 * almost all of the work to a BranchVehicleDetailImpl. initView binds the layout into a holder,
 * and initData then builds the impl from that holder, the activity's vehicle list and the
 * activity's return-branch data, so initView must run first. The activity pushes changes in
 * through the public methods: a newly chosen return branch, recomputing the cost at the current
 * position, or opening the return-branch dialog. The guarded methods do nothing until the impl
 * exists, but updateSelectReturnBranchData does not check for it. toCallPhone runs on its own: it
 * asks for confirmation and the CALL_PHONE permission, then dials a stored hotline number.
 */
package com.rental.branch.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.rental.branch.R;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.branch.binding.BranchVehicleDetailBinding;
import com.rental.branch.holder.BranchVehicleDetailHolder;
import com.rental.branch.view.OnCloseWorryGoListener;
import com.rental.branch.view.impl.BranchVehicleDetailImpl;
import com.rental.branch.view.impl.VehicleDetailHandleViewImp;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.MinimumConsumptionHintDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.Observer;

/**
 * 网点详情 选择车辆详情
 */
public class BranchVehicleDetailPaperFragment extends AbstractBaseFragment implements OnCloseWorryGoListener {

    private View mView;

    private BranchVehicleDetailHolder holder;

    private ArrayList<BranchVehicleListData.BranchVehicleDetail> mDataList;

    private BranchVehicleDetailImpl branchVehicleDetailImpl;

    /**
     * True when the "branch_vehicle_detail_from_page" argument is non-empty by
     * CommonUtils.isEmpty; it is passed on to the impl.
     */
    private boolean isScan;
    public BranchVehicleDetailActivity activity;

    /**
     * Set to true only after a return branch has been copied into the activity's data.
     */
    private boolean isNeedUpdate = false;

    private ConfirmDialog tellPhoneDialog;

    private MinimumConsumptionHintDialog minimumConsumptionDialog;
    private VehicleDetailHandleViewImp vehicleDetailHandleViewImp;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_vehicle_detail_paper, container, false);
        mContext = getContext();
        minimumConsumptionDialog = new MinimumConsumptionHintDialog();
        return mView;
    }

    @Override
    protected void initView() {
        holder = new BranchVehicleDetailHolder();
        // Fills the holder's view fields from mView, so the impl built in initData gets a holder
        // that is already populated.
        BranchVehicleDetailBinding binding = new BranchVehicleDetailBinding(holder, mView);
        binding.binding();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // getArguments() is used with no null check, so the fragment must be created with an
        // arguments bundle.
        isScan = !CommonUtils.isEmpty(getArguments().getString("branch_vehicle_detail_from_page"));
        // The host activity must be a BranchVehicleDetailActivity, or this cast throws
        // ClassCastException.
        activity = (BranchVehicleDetailActivity) getActivity();
        mDataList = activity.getVehicleData();
        branchVehicleDetailImpl = new BranchVehicleDetailImpl((FragmentActivity) getContext(), holder, mDataList, getFragmentManager(), isScan, this, activity.getSelectReturnBranchData());
        // Registers this fragment so that onCloseWorryGo can trigger a cost recalculation.
        branchVehicleDetailImpl.setOnCloseWorryGoListener(this);
    }

    public void updateSelectReturnBranchData(SelectReturnBranchEvent data) {
        // Copies the fields into the object the activity returns instead of replacing it, and only
        // when both that object and the event are non-null.
        if (activity.getSelectReturnBranchData() != null && data != null) {
            activity.getSelectReturnBranchData().setReturnBranchName(data.getBranchName());
            activity.getSelectReturnBranchData().setReturnBranchId(data.getBranchNameId());
            activity.getSelectReturnBranchData().setDistance(data.getDistance());
            activity.getSelectReturnBranchData().setDuration(data.getDuration());
            isNeedUpdate = true;
        }
        // Runs even when nothing was copied, and throws if initData has not yet built the impl.
        branchVehicleDetailImpl.refreshSelectReturnBranchContent();
    }

    /**
     * 重新计算总价
     */
    public void calculateValuationCostAgain() {
        if (branchVehicleDetailImpl != null) {
            // Recomputes the cost for the vehicle the impl currently marks with position.
            branchVehicleDetailImpl.calculateValuationCost(branchVehicleDetailImpl.position, true);
        }
    }

    @Override
    public void onCloseWorryGo() {
        // Does the same recalculation as calculateValuationCostAgain.
        if (branchVehicleDetailImpl != null) {
            branchVehicleDetailImpl.calculateValuationCost(branchVehicleDetailImpl.position, true);
        }

    }

    public void showSelectReturnBranchDialog() {
        if (branchVehicleDetailImpl != null) {
            branchVehicleDetailImpl.showSelectReturnBranchDialog();
        }
    }

    /**
     * 展示拨打电话的dialog
     */
    public void toCallPhone() {
        String iPhone_toastTitle = getResources().getString(R.string.hotline_title);
        String iPhone_title = getResources().getString(R.string.hotline_ok);
        String iPhone_leftBTNTitle = getResources().getString(R.string.hotline_cancle);
        // Creates a new dialog on each call and keeps it in the field so the anonymous callbacks
        // below can check and dismiss it.
        tellPhoneDialog = new ConfirmDialog();
        tellPhoneDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeMiddle() {
            }

            @Override
            public void executeConfirm() {
                // The permission is requested only while the dialog is still showing.
                if (tellPhoneDialog.isVisible()) {
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // The number comes from the "serviceTellFromLocation" preference,
                            // which defaults to an empty string. The dialog is dismissed only when
                            // the permission is granted; if it is denied, the dialog stays open.
                            if (aBoolean) {
                                String tel = SharePreferencesUtil.get(getContext(), "serviceTellFromLocation", "").toString();
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                startActivity(intent);
                                tellPhoneDialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void executeCancel() {
                if (tellPhoneDialog.isVisible()) {
                    tellPhoneDialog.dismiss();
                }
            }

        });
        tellPhoneDialog.setTitle(iPhone_toastTitle);
        tellPhoneDialog.setConfirm(iPhone_title);
        tellPhoneDialog.setCancel(iPhone_leftBTNTitle);
        tellPhoneDialog.show(getFragmentManager(), "");
    }

    public void reloadValuationPackageList() {
    }
}
