/*
 * Shows a sliding bottom card for a charging branch, with a price line taken from the first pile
 * and a horizontal list of piles. setBranchChargeDataList stores the list, fills the price line
 * through initData, sorts the piles with PileSort and binds them to an adapter that gets
 * btnListener. Tapping a pile records it in currPileListViewData and asks
 * BranchDetailOrderPresenter to open the charge dialog; the presenter can then read the id back
 * through getPileId. Loading, login and navigation requests are forwarded to the
 * IVehicleLayerView, so setIVehicleLayerView and setChargeRuleView must be called before the user
 * can tap anything.
 */
package com.rental.branch.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.order.CalculateRentalCostParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.adapter.BranchChargeRecyclerAdapter;
import com.rental.branch.presenter.BranchChargeRulePresenter;
import com.rental.branch.presenter.BranchDetailOrderPresenter;
import com.rental.branch.utils.PileSort;
import com.rental.branch.view.IBranchDetailView;
import com.rental.branch.view.IVehicleLayerView;
import com.rental.branch.view.OnCloseWorryGoListener;
import com.rental.branch.view.data.PileListViewData;
import com.rental.branch.view.impl.IChargeRuleView;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.card.BaseCard;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.ICardAnimationView;
import com.rental.theme.component.OptionDialog;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.List;

public class BranchChargeCard extends BaseCard implements ICardAnimationView, IBranchDetailView {
    /**
     * HTML price range with three placeholders filled in this order: minimum, maximum and service
     * money per unit. For example, min "1.0", max "1.5" and service "0.8" render as
     * ￥1.0~￥1.5/度(含服务费￥0.8/度).
     */
    public static final String BILLTEMP = "<font color='#333333'>￥%s<font color='#999999'>~</font>￥%s</font><font color='#999999'>/度(含服务费</font><font color='#333333'>￥%s</font><font color='#999999'>/度)</font>";
    public static final String BILLTEMP_NOSERVICE_PRICE = "<font color='#333333'>￥%s<font color='#999999'>~</font>￥%s</font><font color='#999999'>/度";
    private static final String DEFAULT_TEMP = "<font color='#333333'>￥%s</font><font color='#999999'>电费/度</font><font color='#333333'> + ￥%s</font><font color='#999999'>服务费/度</font>";
    public static final String NOT_ONLINE = "<font color='#333333'>-  -</font><font color='#333333'> . -  -</font>";
    /**
     * Compared with branchInfo.lineType in initData; a match switches the price line to the
     * NOT_ONLINE dashes.
     */
    private static final int OFF_LINE = 2;

    private Context mContext;
    private RecyclerView mRecyclerView;
    private BranchDetailOrderPresenter mBranchDetailOrderPresenter;
    private IVehicleLayerView mMapWindowlayerView;
    private IChargeRuleView mChargeRuleView;
    private TextView billPrice;
    private ImageView billRule;
    private BranchChargeRulePresenter presenter;
    /**
     * The list exactly as the caller passed it, before sorting; its first element supplies both
     * the price line and the pile id for the billing-rule window.
     */
    private List<PileListViewData> mPileListViewDatas;

    /**
     * The findViewById calls on content need setContentView to have filled content before they
     * run.
     */
    public BranchChargeCard(Context context, FragmentManager dialogFragment) {
        super(context);
        this.mContext = context;
        mBranchDetailOrderPresenter = new BranchDetailOrderPresenter(context, dialogFragment, this);
        mRecyclerView = (RecyclerView) content.findViewById(R.id.recyclerview);
        billPrice = content.findViewById(R.id.billPrice);
        billRule = content.findViewById(R.id.billRule);
        billRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // mChargeRuleView and presenter are only assigned in setChargeRuleView, so that
                // call must come before this tap; an empty pile list makes the tap do nothing.
                if (!CommonUtils.isEmpty(mPileListViewDatas)) {
                    mChargeRuleView.showLoading();
                    presenter.showBillingRuleWindow(mPileListViewDatas.get(0).pileId);
                }
            }
        });
    }

    @Override
    protected void setContentView() {
        // Inflated with a null parent, so layout params on the XML root are ignored until the view
        // is attached somewhere.
        content = LayoutInflater.from(context).inflate(R.layout.branch_charge_card, null);
    }

    public void setChargeRuleView(IChargeRuleView mChargeRuleView) {
        this.mChargeRuleView = mChargeRuleView;
        // A fresh presenter is built on every call and bound to the view passed in.
        presenter = new BranchChargeRulePresenter(context, mChargeRuleView);
    }

    public void setIVehicleLayerView(IVehicleLayerView mapWindowlayerView) {
        mMapWindowlayerView = mapWindowlayerView;
    }

    @Override
    public View getContentView() {
        return content;
    }

    /**
     * initData reads the unsorted list, while the adapter shows the sorted one. The price line can
     * therefore come from a pile that is not first on screen. The layout manager and adapter are
     * replaced on every call.
     */
    public void setBranchChargeDataList(BranchInfo branchInfo, List<PileListViewData> pileListViewDatas) {
        mPileListViewDatas = pileListViewDatas;
        initData(branchInfo, pileListViewDatas);
        PileSort pileSort = new PileSort();
        List<PileListViewData> sortedPileList = pileSort.sortPileList(branchInfo, pileListViewDatas);
        BranchChargeRecyclerAdapter adapter = new BranchChargeRecyclerAdapter(context, branchInfo, sortedPileList, btnListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    private void initData(BranchInfo branchInfo, List<PileListViewData> pileListViewDatas) {
        // When the list is empty, the price text and rule icon keep whatever the previous call
        // left.
        if (CommonUtils.isEmpty(pileListViewDatas)) {
            return;
        }
        PileListViewData pileListViewData = pileListViewDatas.get(0);
        if (pileListViewData.hasBillRule) {
            // Only an exact empty string picks the template without service money; any other
            // value, including null, goes through BILLTEMP.
            if (!"".equals(pileListViewData.serviceMoney)) {
                billPrice.setText(Html.fromHtml(String.format(BILLTEMP, pileListViewData.min, pileListViewData.max, pileListViewData.serviceMoney)));
            } else {
                billPrice.setText(Html.fromHtml(String.format(BILLTEMP_NOSERVICE_PRICE, pileListViewData.min, pileListViewData.max)));
            }
            billRule.setVisibility(View.VISIBLE);
        } else {
            // Without a billing rule, the line shows a flat electricity price from defaultMoney
            // plus serviceMoney.
            billPrice.setText(Html.fromHtml(String.format(DEFAULT_TEMP, pileListViewData.defaultMoney, pileListViewData.serviceMoney)));
        }
        // Runs after the price text is set, so an offline branch always ends with the dash text
        // and a hidden rule icon, whatever the pile data says.
        if (branchInfo.lineType == OFF_LINE) {
            billPrice.setText(Html.fromHtml(NOT_ONLINE));
            billRule.setVisibility(View.INVISIBLE);
        } else {
            billRule.setVisibility(pileListViewData.hasBillRule ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The adapter is expected to tag every clicked view with its PileListViewData. Work continues
     * only when isToLoginPage returns true. The pile is stored before showChargeDialog so that
     * getPileId already returns the tapped pile.
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (!mMapWindowlayerView.isToLoginPage()) {
                return;
            }
            currPileListViewData = (PileListViewData) v.getTag();
            mBranchDetailOrderPresenter.showChargeDialog();
        }
    };

    /**
     * Stays null until the first pile tap, so getPileId may only be called after one.
     */
    private PileListViewData currPileListViewData;

    //--------------------animation------------------------
    @Override
    public void show(final CardCallBack callBack) {
        content.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(content, View.VISIBLE);
        // Slides the card up from one full screen height below to its resting place over 500 ms.
        // shown becomes true only when the animation ends.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(content, "translationY", new float[]{ScreenUtils.getScreenHeight(context), 0});
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shown = true;
                if (callBack != null) {
                    callBack.doAfter();
                }
            }
        });
        showAnimator.setDuration(500).start();
    }

    @Override
    public void hide(final CardCallBack callBack) {
        // Reverse of show: it slides down by one screen height and clears shown at the end. The
        // view is set to GONE only when a callback was given; otherwise it stays VISIBLE but off
        // screen.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(content, "translationY", new float[]{0, ScreenUtils.getScreenHeight(context)});
        hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                shown = false;
                if (callBack != null) {
                    callBack.doAfter();
                    content.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(content, View.GONE);
                }
            }
        });
        hideAnimator.setDuration(500).start();
    }

    @Override
    public void showLoading() {
        // The card has no spinner of its own, so loading state is drawn by the map layer view.
        mMapWindowlayerView.showLoading();
    }

    @Override
    public void hideLoading() {
        mMapWindowlayerView.hideLoading();
    }

    @Override
    public String getPileId() {
        // Read by the order presenter after a tap; it returns the id of the pile stored by
        // btnListener.
        return currPileListViewData.pileId;
    }

    @Override
    public void toLoginPage() {
        mMapWindowlayerView.toLoginPage();
    }

    /**
     * From here on, the order-related members of IBranchDetailView either do nothing on this card
     * or return fixed values (empty string, null, 0 or false). The exceptions are the members
     * below that forward to the layer view.
     */
    @Override
    public void toHistoryOrder() {

    }

    @Override
    public void contactCustomerService() {

    }

    @Override
    public String getValuationPackageId() {
        // Callers get an empty string, not null, for the package id.
        return "";
    }

    @Override
    public void setValuationPackageId(String id) {

    }

    @Override
    public void setVehicleId(String vehicleId) {

    }

    @Override
    public String getVehicleId() {
        return null;
    }

    @Override
    public void reloadValuationPackageList() {

    }

    /**
     * The argument is dropped; this card keeps no request id.
     */
    @Override
    public void setClickBookRequestId(String arg) {
        //车辆列表请求id
    }

    @Override
    public String getIntentionBranchEid() {
        return null;
    }

    @Override
    public void setIntentionBranchEid(String eid) {

    }

    @Override
    public void calculateValuationCost(CalculateRentalCostParam param, boolean showNoVehicleTip, OnGetDataListener<BranchVehicleListData.EstimatedCostVO> listener) {

    }

    @Override
    public void reloadValuationRulePackage(BranchVehicleListData.BranchVehicleDetail vehicleInfo, OnGetDataListener<List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean>> listener) {

    }

    @Override
    public void handleWorryGo() {

    }

    @Override
    public void cancelWorryGo() {

    }

    @Override
    public void showCancelWorryGoDialog(CheckBox view) {

    }

    @Override
    public void isUseWorryGo(boolean isWorryProductChecked, int opType) {

    }

    /**
     * The getter overload returns 0 no matter what the setter overload was given.
     */
    @Override
    public int isUseWorryGo() {
        return 0;
    }


    @Override
    public void toDriverLicenseCertificationPage() {

    }

    @Override
    public void toDriveLicenseExpiredPage() {

    }

    @Override
    public void showSelectReturnBranchDialog() {

    }

    @Override
    public void jumpToSearchSelectReturnBranchPage() {

    }

    @Override
    public void closeCurrentActivity() {

    }

    @Override
    public void resetCurFragrance() {

    }

    @Override
    public FragranceGridViewData getCurFragrance() {
        return null;
    }

    @Override
    public void showFragranceDialog(String service_info, String service_info_title, boolean canUseFragrance) {

    }

    @Override
    public OptionDialog getFragranceDialog() {
        return null;
    }

    @Override
    public FragranceGridViewData getCurFragranceCost() {
        return null;
    }

    @Override
    public boolean getDiscountPreposeSwitch() {
        return false;
    }

    @Override
    public void refreshData(){

    }

    /**
     * Reloads through the layer view with the fixed argument 2; this card does not rebuild its own
     * pile list here.
     */
    @Override
    public void refreshVehicleList() {
        // 重新加载车辆列表
        mMapWindowlayerView.showShopAndVehicleList(2);
    }

    /**
     * The branch position comes from the map layer view, not from the BranchInfo passed to
     * setBranchChargeDataList.
     */
    @Override
    public LatLng getBranchPoi() {
        return mMapWindowlayerView.getBranchPoi();
    }

    /**
     * Navigation calls like this one pass their arguments unchanged to the layer view, which
     * performs the page change.
     */
    @Override
    public void toCheckUserPage(String userId) {
        mMapWindowlayerView.toCheckUserPage(userId);
    }

    @Override
    public void toCallPhone() {
        mMapWindowlayerView.toCallPhone();
    }

    @Override
    public void toMyOrderPage(int type) {
        mMapWindowlayerView.toMyOrderPage(type);
    }

    /**
     * The caller supplies the pile id, so it can differ from currPileListViewData.
     */
    @Override
    public void toPayDepositPage(String pileId) {
        mMapWindowlayerView.toPayDepositPage(pileId);
    }

    @Override
    public void setOnCloseWorryGoListener(OnCloseWorryGoListener closeWorryGoListener) {

    }

    @Override
    public void confirmWorryGo() {

    }
}
