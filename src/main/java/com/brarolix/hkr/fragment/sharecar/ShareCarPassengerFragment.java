/*
 * Collects a passenger's share-ride request, asks the presenter for a fare estimate and then
 * submits the request. Clicks on the bound views open other screens through Router, most with
 * request codes. onActivityResult stores the returned place or rider choice and then calls
 * requestValuation, which only reaches the presenter once both start and end places are set. The
 * start place defaults to the app's current position when one is known. EventBus registration in
 * initData is paired with unregistration in onDestroy, and a UserInEvent re-triggers the estimate.
 */
package com.brarolix.hkr.fragment.sharecar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.sharecar.ShareCarActivity;
import com.brarolix.hkr.binding.ShareCarConfirmBinding;
import com.brarolix.hkr.holder.ShareCarConfirmHolder;
import com.brarolix.hkr.presenter.ShareCarConfirmPresenter;
import com.brarolix.hkr.view.impl.ShareCarConfirmViewImpl;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.event.UserInEvent;
import com.rental.theme.fragment.AppBaseFragment;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FileUtil;
import com.rental.theme.view.data.PoiData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareCarPassengerFragment extends AppBaseFragment implements View.OnClickListener {
    private View mView;
    private ShareCarConfirmHolder mShareCarConfirmHolder;
    private ShareCarConfirmViewImpl mShareCarConfirmView;
    private ShareCarConfirmPresenter mShareCarConfirmPresenter;
    /**
     * Either place may be null until it is filled from the current position or a search result;
     * the estimate, the submit and getArgs all read the fields as they stand.
     */
    private PoiData mStartPoiData, mEndPoiData;
    /**
     * Zero-based rider choice: the label and the analytics show mChooseIndex + 1, so index 0 means
     * one rider and 2 means three.
     */
    private int mChooseIndex;
    /**
     * These request codes tell onActivityResult which screen answered, so they must stay distinct
     * from each other and from mRequestGoToMap.
     */
    private final int mRequestChoosePerson = 99, mRequestCodeStartPosition = 100, mRequestCodeEndPosition = 101;
    /**
     * Public so that other code can start a screen with it; an OK result under this code finishes
     * the hosting activity instead of reading any extras.
     */
    public static final int mRequestGoToMap = 98;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_share_car_passenger, null);
        initViews();
        initData();
        initEvent();
        return mView;
    }

    private void initViews(){
        uploadNativeBehavior("1030001000", "1030001003", 4, "", "");
        mShareCarConfirmHolder = new ShareCarConfirmHolder();
        new ShareCarConfirmBinding().build(mView).holder(mShareCarConfirmHolder).init();
    }

    private void initData(){
        // userInEvent only fires while the fragment is registered, and this registration must stay
        // paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The cast ties this fragment to ShareCarActivity as its host.
        mShareCarConfirmView = new ShareCarConfirmViewImpl((ShareCarActivity) getActivity(), mShareCarConfirmHolder);
        mShareCarConfirmPresenter = new ShareCarConfirmPresenter(getContext(),mShareCarConfirmView);
        // Copies the name, longitude and latitude from AppContext.position; when that is empty,
        // the start place stays null until the user picks one.
        if (EmptyUtils.isNotEmpty(AppContext.position)) {
            mStartPoiData = new PoiData();
            mStartPoiData.setName(AppContext.position.getPoiName());
            mStartPoiData.setLng(AppContext.position.getLon());
            mStartPoiData.setLat(AppContext.position.getLat());
            mShareCarConfirmView.setStartAddress(mStartPoiData.getName());
        }
        mShareCarConfirmPresenter.requestConfig();
    }

    private void initEvent(){
        // Every clickable view goes to this fragment's onClick, which dispatches on the view id.
        mShareCarConfirmHolder.getFlRideCarTime().setOnClickListener(this);
        mShareCarConfirmHolder.getFlRideCarPeople().setOnClickListener(this);
        mShareCarConfirmHolder.getTvShareCarConfirm().setOnClickListener(this);
        mShareCarConfirmHolder.getIvPlanningRules().setOnClickListener(this);
        mShareCarConfirmHolder.getTvRideCarAmount().setOnClickListener(this);
        mShareCarConfirmHolder.getTvShareCarProtocol().setOnClickListener(this);
        mShareCarConfirmHolder.getTvStartAddress().setOnClickListener(this);
        mShareCarConfirmHolder.getTvEndAddress().setOnClickListener(this);
        mShareCarConfirmHolder.getTvShareCarMore().setOnClickListener(this);
        mShareCarConfirmHolder.getIvBgShareCar().setOnClickListener(this);
    }

    @Subscribe
    public void userInEvent(UserInEvent userInEvent){
        requestValuation();
    }

    @Override
    public void onClick(View v) {
          VdsAgent.onClick(this,v);
        switch (v.getId()){
            case R.id.tvShareCarProtocol:
                //去协议页面
                ProtocolAndLicenseData data = new ProtocolAndLicenseData();
                data.setName("《共享租车服务协议》");
                data.setUrl(FileUtil.onFilesHost("https://static.rental-app.example/settingSystem/privacyPolicy/%E5%85%B1%E4%BA%AB%E7%94%A8%E8%BD%A6%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE_1603690438858.pdf"));
                Bundle bundle = new Bundle();
                bundle.putSerializable("protocolData",data);
                Router.build("protocolPreview").with(bundle).go(this);
                break;
            case R.id.tvStartAddress:
                // Both address fields open the same search screen with different hints; only the
                // request code decides whether the result becomes the start or the end place.
                goSearchAddress(mRequestCodeStartPosition,"您在哪儿上车");
                break;
            case R.id.tvEndAddress:
                goSearchAddress(mRequestCodeEndPosition,"您要去哪里");
                break;
            case R.id.tvShareCarMore:
                // isFastDoubleClick, keyed on the view id, drops a repeated tap.
                if (ButtonUtils.isFastDoubleClick(R.id.tvShareCarMore)) {
                    return;
                }
                // The more-jump URL is used only when both the edit info and the URL are present;
                // otherwise the introduction screen opens.
                if (EmptyUtils.isNotEmpty(mShareCarConfirmView.getEditInfo()) && EmptyUtils.isNotEmpty(mShareCarConfirmView.getEditInfo().getMoreJumpUrl())){
                    goToActionPage(mShareCarConfirmView.getEditInfo().getMoreJumpUrl());
                }else {
                    Router.build("shareCarIntroductionActivity").go(this);
                }
                break;
            case R.id.flRideCarTime:
                // The time picker can be null, and taps are ignored until the view implementation
                // provides one.
                if (mShareCarConfirmView.getPvCustomOptions() == null) {
                    return;
                }
                mShareCarConfirmView.getPvCustomOptions().show();
                break;
            case R.id.flRideCarPeople:

                Bundle bundlePerson = new Bundle();
                // The current index goes to the chooser, and its answer returns under
                // mRequestChoosePerson.
                bundlePerson.putInt("chooseIndex", mChooseIndex);
                Router.build("choosePassengersActivity")
                        .requestCode(mRequestChoosePerson)
                        .with(bundlePerson)
                        .go(this);

                break;
            case R.id.ivPlanningRules:
            case R.id.tvRideCarAmount:
                // Without a valuation result there is nothing to show, so the rules screen only
                // opens once an estimate has arrived.
                if (EmptyUtils.isEmpty(mShareCarConfirmView.getValuationResultData())){
                    return;
                }
                uploadNativeBehavior("1030001000", "1030001002", 8, "", "");
                Bundle bPR = new Bundle();
                bPR.putSerializable("valuationResultData",mShareCarConfirmView.getValuationResultData());
                Router.build("planningRulesActivity").with(bPR).go(this);
                break;
            case R.id.tvShareCarConfirm:
                // An "islogin" preference of 0, also the default when it is unset, sends the user
                // to login and skips the submit.
                if ((int) SharePreferencesUtil.get(getContext(),"islogin", 0)== 0){
                    LandingJumpActionUtils.jumpToLoginAction(getContext());
                    return;
                }
                uploadNativeBehavior("1030001000", "1030001001", 8, "", getArgs());
                // Submits the stored places, the rider index and the chosen time as they currently
                // are.
                mShareCarConfirmPresenter.submitTakeCar(mStartPoiData,mEndPoiData,mChooseIndex,
                        mShareCarConfirmView.getTakeCarTime());
                break;
            case R.id.ivBgShareCar:
                if (ButtonUtils.isFastDoubleClick(R.id.ivBgShareCar)) {
                    return;
                }
                // Unlike the "more" entry, the background image has no fallback and does nothing
                // without a jump URL.
                if (EmptyUtils.isNotEmpty(mShareCarConfirmView.getEditInfo()) &&EmptyUtils.isNotEmpty(mShareCarConfirmView.getEditInfo().getBgImgJumpUrl())){
                    goToActionPage(mShareCarConfirmView.getEditInfo().getBgImgJumpUrl());
                }
                break;
        }
    }

    /**
     * 跳转nw链接或者h5链接
     * @param url
     */
    private void goToActionPage(String url){
        // The H5Page route reads the target URL under the key "Intent_Request_Url".
        Bundle bundle = new Bundle();
        bundle.putString("Intent_Request_Url", url);
        Router.build("H5Page").with(bundle)
                .go(this);
    }

    private void goSearchAddress(int requestCode, String hint){
        Bundle bundleAddress = new Bundle();
        bundleAddress.putString("SHARE_CAR_HINT", hint);
        Router.build("searchShareActivity")
                .with(bundleAddress)
                .requestCode(requestCode)
                .go(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored entirely, so the estimate is not re-requested after
        // a cancel.
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        // Checked before the extras are read, because this result ends the screen.
        if (requestCode == mRequestGoToMap){
            getActivity().finish();
            return;
        }
        Bundle bundle = data.getExtras();
        // Missing extras return early without re-estimating.
        if (bundle == null){
            return;
        }
        if (requestCode == mRequestChoosePerson) {
            mChooseIndex = bundle.getInt("chooseIndex",0);
            // The addition runs before the string concatenation, so index 1 shows "2" followed by
            // the label text, not "11".
            mShareCarConfirmHolder.getTvRideCarPeople().setText(mChooseIndex+1 + "人乘车");

        }else if (requestCode == mRequestCodeStartPosition){
            PoiData poiData = bundle.getParcelable("poiData");
            // An empty or missing poiData keeps the previously chosen place.
            if (EmptyUtils.isNotEmpty(poiData)) {
                mStartPoiData = new PoiData();
                mStartPoiData = poiData;
                mShareCarConfirmView.setStartAddress(mStartPoiData.getName());
            }
        }else if (requestCode == mRequestCodeEndPosition){
            PoiData poiData = bundle.getParcelable("poiData");
            if (EmptyUtils.isNotEmpty(poiData)) {
                mEndPoiData = new PoiData();
                mEndPoiData = poiData;
                mShareCarConfirmView.setEndAddress(mEndPoiData.getName());
            }
        }
        // Runs after any OK result that has extras, including a rider change, since riders and
        // places both feed the estimate.
        requestValuation();

    }

    private void requestValuation(){
        // Both places are required; with either one missing, no estimate is requested.
        if (EmptyUtils.isEmpty(mStartPoiData) || EmptyUtils.isEmpty(mEndPoiData)){
            return;
        }
        mShareCarConfirmPresenter.requestValuationResult(mStartPoiData,mEndPoiData,
                mChooseIndex,mShareCarConfirmView.getTakeCarTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running flipper is stopped when the fragment is destroyed.
        if (mShareCarConfirmHolder.getViewFlipper() != null && mShareCarConfirmHolder.getViewFlipper().isFlipping()){
            mShareCarConfirmHolder.getViewFlipper().stopFlipping();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 插桩事件需要的参数
     */
    public String getArgs() {
        // The keys pair with the values by position. The timestamp is taken now, the rider count
        // is mChooseIndex + 1, a missing place name is replaced by a fixed placeholder, and the
        // amount is read from the displayed text.
        return getArg(new String[]{"starTime", "goTime", "person", "starPoi", "endPoi", "budgetMoney"},
                new Object[]{System.currentTimeMillis(), mShareCarConfirmView.getTakeCarTime(), mChooseIndex + 1,
                        EmptyUtils.isNotEmpty(mStartPoiData) ? mStartPoiData.getName() : "空",
                        EmptyUtils.isNotEmpty(mEndPoiData) ? mEndPoiData.getName() : "空",
                        mShareCarConfirmHolder.getTvRideCarAmount().getText().toString()
                        });
    }
}
