/*
 * Builds and shows the mixed card list of one rental shop page in a single list that the adapter
 * reads by item type. The list holds shop info, a return-branch selector and optional share,
 * red-packet, reminder and certification cards, followed by the vehicles or a placeholder.
 * setGroupView must supply the activity and page card before data arrives, and onCreateView must
 * have run so that the adapter and list exist. setBranchVehicleDataList does a full rebuild from a
 * new response, while refreshVehicleList rebuilds from the cached shop info and keeps the chosen
 * return branch. headerCount and certificationGuide are reset on each rebuild and let clicks map
 * adapter positions back to vehicle indexes.
 */
package com.brarolix.hkr.branchmodule.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.NoVehicleData;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.branch.ShareRentalCarData;
import com.soltevio.netmodule.bean.branch.VehicleRemindData;
import com.soltevio.netmodule.bean.system.AuthenticationGuideActivityRule;
import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.annonation.OperationManager;
import com.prilanex.theme.annonation.OperationStamp;
import com.prilanex.theme.card.CardItemRemoveCallBack;
import com.prilanex.theme.card.UpdateMarkerAndRemindStatusCallBack;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.event.UpdatePeriodicRentalVehicleListEvent;
import com.prilanex.theme.fragment.BaseFragment;
import com.prilanex.theme.utils.EmptyUtils;
import com.brarolix.currentorder.model.data.V4CertificationGuideData;
import com.brarolix.currentorder.view.IMainWindow;
import com.brarolix.currentorder.view.IOverallLoadingControl;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.adapter.BranchVehicleListAdapter;
import com.brarolix.hkr.branchmodule.card.BranchVehiclePageCard;
import com.brarolix.hkr.branchmodule.data.GrabVehicleListData;
import com.brarolix.hkr.branchmodule.view.data.ShopAndVehicleData;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 畅行网点主页-租赁车辆
 */
public class BranchRentalVehicleFragment extends BaseFragment {

    private RecyclerView mBranchVehicleRentalList;
    private View       content;
    private AppBaseActivity appBaseActivity;
    /**
     * Every card shown by the adapter. This same instance is handed to the adapter once in
     * initView; afterwards it is only cleared and refilled, never replaced while non-null.
     */
    private ArrayList<BaseSlideListItemData> mDataList;
    /**
     * Only the vehicle entries, in list order. Indexes into this list are what clicks resolve to
     * and what the detail page receives.
     */
    private ArrayList<BaseSlideListItemData> mVehicleDataList;
    private BranchVehicleListAdapter vehicleListAdapter;
    /**
     * Cached shop payload. It is kept across calls so that refreshVehicleList, or a response
     * without shop info, can still rebuild the header cards; the remind callback also writes into
     * it.
     */
    private RentalShopInfoData.PayloadBean           mShopInfoData;
    /**
     * Return-branch selector card. It is nulled on a full load so that a new one is built, and
     * kept on refresh so the user's chosen return branch stays.
     */
    private SelectReturnBranchListItemData selectReturnBranchListItemData;
    private BranchVehiclePageCard pageCard;
    //头部信息数量 认证引导之前的车辆都要加认证引导高度
    private int headerCount = 0;
    //待更新的数据
    private int updateReturnBranchDataItemIndex = -1;
    //判断是否有认证引导实名认证
    private int               certificationGuide     = 0;
    /**
     * First guide entry from the latest load, or null; read when the guide card is inserted.
     */
    private AuthenticationGuideActivityRule.PayloadBean mGuideData;
    /**
     * JSON array of vehicle id and SOC for the last build, or empty when no vehicles are listed;
     * sent with the list-show analytics.
     */
    private String jsonVehicleInfos = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_branch_rental_vehicle, container, false);
        initView();
        initData();
        initEvent();
        return content;
    }

    /**
     * The click handler looks up its fromPage page code by the method name "initData" on this
     * class, so this annotation and that string must stay in step.
     */
    @OperationStamp(pageCode = 1026001000)
    private void initData() {

    }

    private void initEvent() {

    }

    private void initView() {
        mBranchVehicleRentalList = content.findViewById(R.id.branchVehicleRentalList);
        mDataList = new ArrayList<>();
        vehicleListAdapter = new BranchVehicleListAdapter(getContext(), new OnRecycleViewItemClickListener() {
            @Override
            public void click(Object obj) {
                Bundle bundle = new Bundle();
                int position = 0;
                // Maps an adapter position to a vehicle index by subtracting the header cards, and
                // also the guide card unless the click is on the first vehicle, which sits before
                // the guide. Example: with headerCount 2 and a guide present, position 2 gives 1 >
                // 0, so index 0; position 4 gives 1 > 2 false, so 4 - 2 - 1 = 1. With no guide,
                // certificationGuide is 0 and the first branch never applies.
                if (certificationGuide > (((Integer) obj) - headerCount)) {
                    position = (int) obj - headerCount;
                } else {
                    position = (int) obj - headerCount - certificationGuide;
                }
                bundle.putInt("position", position);
                bundle.putSerializable("vehicleData", mVehicleDataList);
                bundle.putSerializable("selectReturnBranchData", selectReturnBranchListItemData);
                bundle.putLong("fromPage", OperationManager.getPageCode("initData", BranchRentalVehicleFragment.class));
                Router.build("vehicleDetailAction").with(bundle).go(getContext());
                if (obj instanceof Integer) {//车辆
                    DataGrabHandler.getInstance().clickVehicleCard(appBaseActivity, getVehicleDetail(position));
                }
            }
        }, new CardItemRemoveCallBack() {
            @Override
            public void doAfter(int itemType) {
                // Removes only the first card of that type and breaks at once, since continuing
                // the for-each after remove would throw ConcurrentModificationException.
                // headerCount drops by one, treating the removed card as one counted above the
                // vehicles.
                for (BaseSlideListItemData basebean : mDataList) {
                    if (itemType == basebean.getItemType()) {
                        mDataList.remove(basebean);
                        headerCount--;
                        vehicleListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }, new UpdateMarkerAndRemindStatusCallBack() {
            @Override
            public void update(boolean isNeedUpdateMarker, int flag, String id, long time) {
                // Writes the new remind state into the cached shop payload so the next rebuild
                // shows the same status; pageCard must already have been set by setGroupView.
                pageCard.isNeedUpdateMarker = isNeedUpdateMarker;
                mShopInfoData.setVehicleRemindFlag(flag);
                mShopInfoData.setVehicleRemindId(id);
                mShopInfoData.setVehicleRemindTime(time);

            }
        }, 0);
        vehicleListAdapter.setDataList(mDataList);
        mBranchVehicleRentalList.setAdapter(vehicleListAdapter);
    }

    private BranchVehicleListData.BranchVehicleDetail getVehicleDetail(int position) {
        // Returns null for an index past the vehicle list, or when no list has been built yet.
        if (mVehicleDataList != null && mVehicleDataList.size() > position) {
            return (BranchVehicleListData.BranchVehicleDetail) mVehicleDataList.get(position);
        }
        return null;
    }

    /**
     * 显示网点数据
     */
    public void setBranchVehicleDataList(ShopAndVehicleData shopAndVehicleData) {
        // Null input empties the list and returns early, leaving the cached shop, guide and
        // selector untouched.
        if (null==shopAndVehicleData){
            mDataList.clear();
            if (vehicleListAdapter != null) {
                vehicleListAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Clears both lists in place. The selector is nulled so that insertShopInfoData creates a
        // fresh one for this shop.
        mDataList = initList(mDataList);
        selectReturnBranchListItemData = null;
        mVehicleDataList = initList(mVehicleDataList);
        //网点数据
        if (EmptyUtils.isNotEmpty(shopAndVehicleData.shopInfoData) && EmptyUtils.isNotEmpty(shopAndVehicleData.shopInfoData.getPayload())) {
            mShopInfoData = shopAndVehicleData.shopInfoData.getPayload();
            insertShopInfoData(mShopInfoData);
        } else {
            // With no shop payload in the response, the header is rebuilt from the previously
            // cached shop, or no header cards are added if none was ever cached.
            insertShopInfoData(mShopInfoData);
        }
        //认证引导数据
        if (shopAndVehicleData.guideData != null && shopAndVehicleData.guideData.getPayload() != null && shopAndVehicleData.guideData.getPayload().size() > 0) {
            // Only the first guide entry is used. mGuideData must be set before handleVehicleData,
            // which inserts the guide card.
            mGuideData = shopAndVehicleData.guideData.getPayload().get(0);
        } else {
            mGuideData = null;
        }
        //车辆数据
        handleVehicleData(shopAndVehicleData.vehicleData.getPayload());
        pageCard.isNeedUpdateMarker = false;
        if (vehicleListAdapter != null) {
            vehicleListAdapter.notifyDataSetChanged();
        }
        if (mBranchVehicleRentalList != null) {
            // Scrolls back to the first card because the list content has been replaced wholesale.
            mBranchVehicleRentalList.scrollToPosition(0);
        }
        // For analytics, missing data is reported as an empty shop id, a vehicle count of "0" and
        // a red-packet flag of "0"; the flag is "1" when the shop has any red packets.
        String shopId = "";
        if (mShopInfoData != null && mShopInfoData.getRentalShopId() != null) {
            shopId = mShopInfoData.getRentalShopId();
        }

        String vehicleSum = "0";
        if (mVehicleDataList != null && !mVehicleDataList.isEmpty()) {
            vehicleSum = String.valueOf(mVehicleDataList.size());
        }
        String redPacketFlag = "0";
        if (mShopInfoData != null && mShopInfoData.getRedPackageList() != null && !mShopInfoData.getRedPackageList().isEmpty()) {
            redPacketFlag = "1";
        }

        DataGrabHandler.getInstance().showRentalVehicleList(appBaseActivity, shopId, vehicleSum, jsonVehicleInfos, redPacketFlag);
    }

    /**
     * Keeps the existing list object when there is one, so the adapter, which holds mDataList,
     * sees the refilled content. Only a null list gets a new instance.
     */
    private ArrayList<BaseSlideListItemData> initList(ArrayList<BaseSlideListItemData> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) {
            list.clear();
        }
        return list;
    }

    private void insertShopInfoData(RentalShopInfoData.PayloadBean mShopInfoData) {
        // headerCount restarts at 0 and counts each card placed before the vehicles: shop info,
        // selector, red packet, and later the vehicle remind card.
        headerCount = 0;
        if (mShopInfoData != null) {
            mShopInfoData.setItemType(0);
            mDataList.add(mShopInfoData);
            headerCount++;
            // A selector that survived from an earlier build is reused as is, keeping the return
            // branch the user picked.
            if (selectReturnBranchListItemData == null) {
                selectReturnBranchListItemData = new SelectReturnBranchListItemData(); //选择还车网点
                selectReturnBranchListItemData.setItemType(11);
                selectReturnBranchListItemData.setReturnFlag(mShopInfoData.getReturnFlag());
                selectReturnBranchListItemData.setTakeBranchName(mShopInfoData.getName());
                selectReturnBranchListItemData.setTakeBranchId(mShopInfoData.getRentalShopId());
                selectReturnBranchListItemData.setTakeBranchLat(mShopInfoData.getLatitude());
                selectReturnBranchListItemData.setTakeBranchLng(mShopInfoData.getLongitude());
                // With return flag 1 the return branch defaults to the pickup shop itself;
                // otherwise it stays unset until updateSelectReturnBranchData fills it.
                if (mShopInfoData.getReturnFlag() == 1) {
                    selectReturnBranchListItemData.setReturnBranchName(mShopInfoData.getName());  //非免费还车默认为当前网点
                    selectReturnBranchListItemData.setReturnBranchId(mShopInfoData.getRentalShopId());
                }
            }
            mDataList.add(selectReturnBranchListItemData);
            // Records the selector's position for notifyItemChanged in
            // updateSelectReturnBranchData. It is always 1 here, since the shop card sits at 0.
            updateReturnBranchDataItemIndex = headerCount;
            headerCount++;
            // The share card is not counted in headerCount. When vehicles are listed,
            // handleShareRentalCar(3) removes it, so the click mapping never sees it.
            if (mShopInfoData.getShareRentalCarData() != null) {
                ShareRentalCarData shareRentalCarData = new ShareRentalCarData();
                shareRentalCarData.setShopMaintainImg(mShopInfoData.getShareRentalCarData().getShopMaintainImg());
                shareRentalCarData.setShopNoVehiclesImg(mShopInfoData.getShareRentalCarData().getShopNoVehiclesImg());
                shareRentalCarData.setItemType(15);
                mDataList.add(shareRentalCarData);
            }
            if (mShopInfoData.getRedPackageList() != null && mShopInfoData.getRedPackageList().size() > 0) {
                headerCount++;
                // The red-packet card is a separate payload object carrying only the red package
                // list, typed 1 so the adapter draws it apart from the shop card.
                RentalShopInfoData.PayloadBean payloadBean = new RentalShopInfoData.PayloadBean();
                payloadBean.setRedPackageList(mShopInfoData.getRedPackageList());
                payloadBean.setItemType(1);
                mDataList.add(payloadBean);
                DataGrabHandler.getInstance().showRedPacketCard(appBaseActivity);
            }
        }
    }

    private void handleVehicleData(List<BranchVehicleListData.BranchVehicleDetail> list) {
        // Reset so that the no-vehicle and closed cases report an empty string.
        jsonVehicleInfos = "";
        // The shop counts as open only with status 4 and online type 1; a null cached shop takes
        // the closed branch.
        boolean isInBusiness = mShopInfoData != null && mShopInfoData.getShopStatus() == 4 && mShopInfoData.getOnlineType() == 1;
        if (isInBusiness) {  //营业中
            if (list == null || list.size() <= 0) {  //无车辆
                // Open with no vehicles: drops the maintenance image from the share card and adds
                // a type-3 empty card carrying the shop's remind state.
                handleShareRentalCar(1);
                NoVehicleData noVehicleData = new NoVehicleData();
                noVehicleData.setItemType(3);
                noVehicleData.setVehicleRemindFlag(mShopInfoData.getVehicleRemindFlag());
                noVehicleData.setVehicleRemindTime(mShopInfoData.getVehicleRemindTime());
                noVehicleData.setVehicleRemindId(mShopInfoData.getVehicleRemindId());
                noVehicleData.setRentalShopId(mShopInfoData.getRentalShopId());
                mDataList.add(noVehicleData);
            } else { //有车辆
                // The remind card is added before the vehicles, which is why showVehicleRemind
                // counts it in headerCount.
                showVehicleRemind(mShopInfoData);
                for (BaseSlideListItemData data : list) {
                    data.setItemType(2);
                }
                // Index of the first vehicle card, passed along so the guide card goes right after
                // it.
                int certificationGuide1 = mDataList.size();
                mDataList.addAll(list);
                //为车辆收集
                mVehicleDataList.addAll(list);
                insertCertificationGuide(certificationGuide1);
                List<GrabVehicleListData> straightGrabVehicleList = new ArrayList<>();
                for (BranchVehicleListData.BranchVehicleDetail item : list) {
                    // Each vehicle contributes only its id and SOC to the analytics JSON.
                    straightGrabVehicleList.add(new GrabVehicleListData().setVehicleId(item.getVehicleId()).setSoc(item.getSoc()));
                }
                jsonVehicleInfos = new Gson().toJson(straightGrabVehicleList);
                // Runs after the guide insertion. The share card sits before the vehicles, so
                // removing it shifts the vehicles and guide down together and their order relative
                // to each other is unchanged.
                handleShareRentalCar(3);
            }
        } else {
            // Closed shop: drops the no-vehicles image from the share card and adds an empty
            // type-5 vehicle detail item in place of vehicles.
            handleShareRentalCar(2);
            BranchVehicleListData.BranchVehicleDetail noVehicleData = new BranchVehicleListData.BranchVehicleDetail();
            noVehicleData.setItemType(5);
            mDataList.add(noVehicleData);
        }
    }

    /**
     * type = 1  清除服务升级图片
     * type = 2  清除暂无车辆图片
     * 其他       移除共享租车项
     *
     * @param type
     */
    private void handleShareRentalCar(int type) {
        // Types 1 and 2 null the image on every share card found. Any other type removes the first
        // share card and returns at once, so the index shift caused by remove never reaches the
        // loop.
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                BaseSlideListItemData itemData = mDataList.get(i);
                if (itemData instanceof ShareRentalCarData) {
                    if (type == 1) {
                        ((ShareRentalCarData) mDataList.get(i)).setShopMaintainImg(null);
                    } else if (type == 2) {
                        ((ShareRentalCarData) mDataList.get(i)).setShopNoVehiclesImg(null);
                    } else {
                        mDataList.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 车辆到达提示
     */
    private void showVehicleRemind(RentalShopInfoData.PayloadBean rentalShopBean) {
        // A flag of 0 means no remind card; any other value adds one and counts it as a header.
        if (rentalShopBean.getVehicleRemindFlag() == 0) {
            return;
        }
        headerCount++;
        VehicleRemindData vehicleRemindData = new VehicleRemindData();
        vehicleRemindData.setRentalShopId(rentalShopBean.getRentalShopId());
        vehicleRemindData.setVehicleRemindId(rentalShopBean.getVehicleRemindId());
        vehicleRemindData.setVehicleRemindFlag(rentalShopBean.getVehicleRemindFlag());
        vehicleRemindData.setVehicleRemindTime(rentalShopBean.getVehicleRemindTime());
        vehicleRemindData.setItemType(4);
        mDataList.add(vehicleRemindData);
    }

    /**
     * 插入实名认证引导
     *
     * @param position 插入的位置
     */
    private void insertCertificationGuide(int position) {
        //每次加载数据 置0 如果有的话 重新加
        certificationGuide = 0;
        //是否登录
        Integer islogin = (Integer) SharePreferencesUtil.get(getContext(),
                "islogin", 0);
        // The guide needs a nonzero stored login flag (0 when unset) and a guide with a non-empty
        // image URL. It is inserted at position + 1, right after the first vehicle; with one
        // vehicle that index equals the list size, which ArrayList.add accepts as an append.
        // certificationGuide then becomes 1, the value the click mapping subtracts.
        if (0 != islogin && mGuideData != null && !TextUtils.isEmpty
                (mGuideData.getImageUrl())) {
            V4CertificationGuideData data = new V4CertificationGuideData();
            data.setImgUrl(mGuideData.getImageUrl()).setType(mGuideData.getType());
            data.setItemType(13);
            mDataList.add(position + 1, data);
            certificationGuide = certificationGuide+1;
            DataGrabHandler.getInstance().showCertificationGuide(appBaseActivity, mGuideData.getType());
        }
    }

    public void updateSelectReturnBranchData(SelectReturnBranchListItemData data) {
        // Copies the chosen return branch into the selector object already held in mDataList, so
        // redrawing that one item shows the change.
        if (selectReturnBranchListItemData!=null&&data!=null){
            selectReturnBranchListItemData.setReturnBranchName(data.getReturnBranchName());
            selectReturnBranchListItemData.setReturnBranchId(data.getReturnBranchId());
            selectReturnBranchListItemData.setDuration(data.getDuration());
            selectReturnBranchListItemData.setDistance(data.getDistance());
        }
        //开关控制是否主动请求
        boolean isOpenPreposedRequest = (boolean) SharePreferencesUtil.get(appBaseActivity, "discountPreposeSwitch", true);
        // The switch defaults to true when unset. mShopInfoData must be non-null here, because its
        // shop id is read directly.
        if (isOpenPreposedRequest && data != null) {
            //更新周期租赁列表
            EventBus.getDefault().post(
                    new UpdatePeriodicRentalVehicleListEvent()
                            .setShopId(mShopInfoData.getRentalShopId())
                            .setDistance(data.getDistance())
                            .setDuration(data.getDuration()));
        }
        // Skipped until a shop header has been built, because the index stays -1 before that.
        if (vehicleListAdapter != null && updateReturnBranchDataItemIndex != -1) {
            vehicleListAdapter.notifyItemChanged(updateReturnBranchDataItemIndex);
        }
    }

    public void refreshVehicleList(BranchVehicleListData vehicleListData) {
        // Rebuilds with the cached shop and guide. The selector is not reset, so the chosen return
        // branch survives.
        mDataList = initList(mDataList);
        mVehicleDataList = initList(mVehicleDataList);
        insertShopInfoData(mShopInfoData);
        handleVehicleData(vehicleListData.getPayload());
        vehicleListAdapter.notifyDataSetChanged();
        // The static flag lets this refresh report the list-show analytics once. It is cleared
        // here, so later refreshes skip reporting until something sets it to true again.
        if (BranchVehiclePageCard.BrowseDataGrabEnable) {
            BranchVehiclePageCard.BrowseDataGrabEnable = false;
            String shopId = "";
            if (mShopInfoData != null && mShopInfoData.getRentalShopId() != null) {
                shopId = mShopInfoData.getRentalShopId();
            }

            String vehicleSum = "0";
            if (mVehicleDataList != null && !mVehicleDataList.isEmpty()) {
                vehicleSum = String.valueOf(mVehicleDataList.size());
            }

            String redPacketFlag = "0";
            if (mShopInfoData != null && mShopInfoData.getRedPackageList() != null && !mShopInfoData.getRedPackageList().isEmpty()) {
                redPacketFlag = "1";
            }
            DataGrabHandler.getInstance().showRentalVehicleList(appBaseActivity, shopId, vehicleSum, jsonVehicleInfos, redPacketFlag);
        }
    }

    public void setParameters(FragmentManager fragmentManager, IOverallLoadingControl controlLocation, IMainWindow mainWindow) {
        // Calls made before onCreateView creates the adapter are dropped, not stored.
        if (vehicleListAdapter != null) {
            vehicleListAdapter.setParameters(fragmentManager, controlLocation, mainWindow);
        }
    }

    public void setGroupView(AppBaseActivity appBaseActivity,
                             BranchVehiclePageCard pageCard) {
        // Must run before any data is set, because pageCard is used without a null check when the
        // list is built or the remind state changes.
        this.appBaseActivity = appBaseActivity;
        this.pageCard = pageCard;
    }
}
