/*
 * Shows the detail page of a branch's vehicles: onCreateView inflates the layout, initView binds a
 * holder to it, and initData reads the scan flag from the arguments and the vehicle list and
 * return-branch data from the host activity, then builds a BranchVehicleDetailImpl that does the
 * page's work. initData passes the holder made in initView, so initView must run first. The other
 * public methods forward to that impl: refreshing the return branch, recalculating the valuation
 * cost and showing the branch picker. toCallPhone asks for confirmation, requests the call
 * permission and then dials a number stored in shared preferences.
 */
package com.brarolix.hkr.branchmodule.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrimex.personalmodule.tools.CommonUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.MinimumConsumptionHintDialog;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.event.SelectReturnBranchEvent;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.activity.BranchVehicleDetailActivity;
import com.brarolix.hkr.branchmodule.binding.BranchVehicleDetailBinding;
import com.brarolix.hkr.branchmodule.holder.BranchVehicleDetailHolder;
import com.brarolix.hkr.branchmodule.view.OnCloseWorryGoListener;
import com.brarolix.hkr.branchmodule.view.impl.BranchVehicleDetailImpl;
import com.brarolix.hkr.branchmodule.view.impl.VehicleDetailHandleViewImp;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.Observer;

/**
 * Implements OnCloseWorryGoListener so the impl can call back into this fragment; the fragment is
 * passed to the impl's constructor and is also registered through setOnCloseWorryGoListener.
 */
public class BranchVehicleDetailPaperFragment extends AbstractBaseFragment implements OnCloseWorryGoListener {
    private View mView;
    private Context mContext;
    private BranchVehicleDetailHolder holder;
    /**
     * True when the page-type argument is non-empty, and passed unchanged to the impl.
     */
    private boolean isScan;
    /**
     * Set to true once a return-branch event has been copied into the activity's data.
     */
    private boolean isNeedUpdate = false;
    private VehicleDetailHandleViewImp vehicleDetailHandleViewImp;
    private ArrayList<BranchVehicleListData.BranchVehicleDetail> mDataList;
    /**
     * Null until initData runs, so methods that read it need initData to have run first.
     */
    public BranchVehicleDetailActivity activity;
    private ConfirmDialog tellPhoneDialog;
    private MinimumConsumptionHintDialog minimumConsumptionDialog;
    private BranchVehicleDetailImpl branchVehicleDetailImpl;

    public void reloadValuationPackageList(){
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_vehicle_detail_paper, container, false);
        mContext = getContext();
        minimumConsumptionDialog=new MinimumConsumptionHintDialog();
        return mView;
    }

    @Override
    protected void initView() {
        holder = new BranchVehicleDetailHolder();
        // The binding fills the holder's view fields from mView, which must already be inflated by
        // onCreateView.
        BranchVehicleDetailBinding binding = new BranchVehicleDetailBinding(holder, mView);
        binding.binding();


    }

    @Override
    protected void initData() {
        // getArguments() must not be null, or this line throws; a missing key gives null, which
        // feeds the emptiness check below.
        String pageType=getArguments().getString("branch_vehicle_detail_from_page");
        isScan = !CommonUtils.isEmpty(pageType);
        // The host must be a BranchVehicleDetailActivity, or this cast throws ClassCastException.
        activity = (BranchVehicleDetailActivity) getActivity();
        mDataList = activity.getVehicleData();

        // The impl gets the same list and return-branch object the activity holds, so changes made
        // to them through the activity are seen by the impl.
        branchVehicleDetailImpl = new BranchVehicleDetailImpl((FragmentActivity) getContext(), holder, mDataList, getFragmentManager(),
                isScan, this, activity.getSelectReturnBranchData());
        branchVehicleDetailImpl.setOnCloseWorryGoListener(this);
    }

    @Override
    protected void initEvent() {
    }




    /**
     * Copies the event's name, id, distance and duration into the activity's return-branch object
     * in place. If either side is null nothing is copied, but the content is still refreshed.
     * Unlike the methods below, this one has no null check on the impl.
     */
    public void updateSelectReturnBranchData(SelectReturnBranchEvent ev) {
        if (null != activity.getSelectReturnBranchData() && null != ev) {
            activity.getSelectReturnBranchData().setReturnBranchName(ev.getBranchName());
            activity.getSelectReturnBranchData().setReturnBranchId(ev.getBranchNameId());
            activity.getSelectReturnBranchData().setDistance(ev.getDistance());
            activity.getSelectReturnBranchData().setDuration(ev.getDuration());
            isNeedUpdate = true;
        }
        branchVehicleDetailImpl.refreshSelectReturnBranchContent();
    }


    /**
     * Recomputes the cost for the impl's current position; the null check makes a call before
     * initData do nothing.
     */
    public void calculateValuationCostAgain() {
        if (null != branchVehicleDetailImpl)
            branchVehicleDetailImpl.calculateValuationCost(branchVehicleDetailImpl.position, true);
    }

    @Override
    public void onCloseWorryGo() {
        if (null != branchVehicleDetailImpl)
            branchVehicleDetailImpl.calculateValuationCost(branchVehicleDetailImpl.position, true);
    }

    public void showSelectReturnBranchDialog() {
        if (null != branchVehicleDetailImpl)
            branchVehicleDetailImpl.showSelectReturnBranchDialog();
    }

    /**
     * Each call makes a new dialog and stores it in the field, and the callbacks read that field
     * when they run.
     */
    public void toCallPhone(){
        String title = getResources().getString(R.string.hotline_title);
        String confirm = getResources().getString(R.string.hotline_ok);
        String cancel = getResources().getString(R.string.hotline_cancle);
        tellPhoneDialog = new ConfirmDialog();
        tellPhoneDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeCancel() {
                if(tellPhoneDialog.isVisible()){
                    tellPhoneDialog.dismiss();
                }
            }

            @Override
            public void executeConfirm() {
                if(tellPhoneDialog.isVisible()){
                    // The permission is requested only while the dialog is visible; onNext gets
                    // true when CALL_PHONE is granted.
                    new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // When permission is denied, nothing is dialed and the dialog stays
                            // open.
                            if(aBoolean){
                                // The number comes from the "serviceTellFromLocation" preference,
                                // with an empty string as the default when it is absent.
                                String serviceTell = SharePreferencesUtil.get(getContext(), "serviceTellFromLocation", "").toString();
                                // ACTION_CALL dials at once instead of opening the dialer, which
                                // is why CALL_PHONE is requested first.
                                Intent intent =new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + serviceTell));
                                startActivity(intent);
                                tellPhoneDialog.dismiss();
                            }
                        }
                    });

                }
            }

            @Override
            public void executeMiddle() {

            }
        });
        tellPhoneDialog.setTitle(title);
        tellPhoneDialog.setConfirm(confirm);
        tellPhoneDialog.setCancel(cancel);
        tellPhoneDialog.show(getFragmentManager(),"");
    }



}
