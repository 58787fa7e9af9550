/*
 * Backs a RecyclerView that lists one rental shop's cards: a shop header, a return-branch
 * selector, optional share-car, red-packet and vehicle-reminder cards, then the vehicles or a
 * no-vehicle or unavailable-shop card. The host first calls setGroupView and, after the view
 * exists, setParameters, then pushes data through setBranchVehicleDataList for a shop switch or
 * refreshVehicleList for a new vehicle payload. Both rebuild mDataList from scratch in the same
 * order, through insertShopInfoData, handleVehicleData, showVehicleRemind and
 * insertCertificationGuide, while counting header cards so that adapter positions can be mapped
 * back to vehicle indices on click. Each load also sends a list-display report through
 * DataGrabHandler.
 */
package com.rental.branch.fragment;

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
import com.rental.branch.R;
import com.rental.branch.adapter.BranchVehicleListAdapter;
import com.rental.branch.card.BranchVehiclePageCard;
import com.rental.branch.data.GrabVehicleListData;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.commonlib.component.enums.BranchType;
import com.rental.currentorder.model.data.V4CertificationGuideData;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.card.CardItemRemoveCallBack;
import com.rental.theme.card.UpdateMarkerAndRemindStatusCallBack;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.event.UpdatePeriodicRentalVehicleListEvent;
import com.rental.theme.fragment.BaseFragment;
import com.rental.theme.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared list state: headerCount counts the shop, return-branch, red-packet and reminder cards
 * placed before the first vehicle, but not the share-car card. mVehicleDataList holds only the
 * vehicles, in display order. certificationGuide is 1 while a guide card sits after the first
 * vehicle. updateReturnBranchDataItemIndex is the adapter position of the return-branch card.
 */
public class BranchRentalVehicleFragment extends BaseFragment {

    //根布局
    private View content;

    //网点内租用车辆列表
    private RecyclerView mBranchVehicleRentalList;

    //List集合
    private ArrayList<BaseSlideListItemData> mDataList;

    //Adapter
    private BranchVehicleListAdapter vehicleListAdapter;

    //车辆信息之前的头部卡片数量
    private int headerCount = 0;

    //Bundle中传入的VehicleData传入的车辆List
    private ArrayList<BaseSlideListItemData> mVehicleDataList;

    //传入的选择还车网点的列表数据
    private SelectReturnBranchListItemData selectReturnBranchListItemData;

    //选择还车网点数据的下标
    private int updateReturnBranchDataItemIndex = -1;

    //网点数据
    private RentalShopInfoData.PayloadBean mShopInfoData;

    //认证引导部分的数据（用户认证信息）
    private AuthenticationGuideActivityRule.PayloadBean mGuideData;

    //认证引导的标识位，0:不存在 1:存在
    private int certificationGuide = 0;

    //埋点需要
    private AppBaseActivity appBaseActivity;
    /**
     * Set only through setGroupView; its isNeedUpdateMarker flag is written by the reminder
     * callback and cleared after every full load, so setGroupView must run before
     * setBranchVehicleDataList.
     */
    private BranchVehiclePageCard pageCard;

    //多个车辆信息的JSON字符串。车辆id、电量soc（必传）
    private String jsonVehicleInfos = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_branch_rental_vehicle, container, false);
        // initView must run first because it creates mDataList and the adapter, which the public
        // setters and setParameters use.
        initView();
        initData();
        initEvent();
        return content;
    }

    private void initView() {
        mBranchVehicleRentalList = content.findViewById(R.id.branchVehicleRentalList); //找到RecyclerView
        mDataList = new ArrayList<>(); //初始化数据集合
        // Registers the three callbacks the cards use: item click, card removal, and
        // reminder-status change.
        vehicleListAdapter = new BranchVehicleListAdapter(getContext(), new OnRecycleViewItemClickListener() {
            @Override
            public void click(Object data) {
                Bundle bundle = new Bundle();
                int position;
                // Maps an adapter position to a vehicle index. Example: with headerCount 3 and a
                // guide, position 3 gives 0 (the first vehicle), position 4 is the guide, and
                // position 5 gives 5-3-1 = 1. Without a guide, certificationGuide is 0 and the
                // index is simply position minus headerCount.
                if (certificationGuide > (int) data - headerCount) { //当前点击项是顶部认证引导
                    position = (int) data - headerCount;
                } else { //当前点击项不是顶部认证引导
                    position = ((int) data - headerCount) - certificationGuide;
                }
                // The index points into mVehicleDataList, which is passed whole so the detail page
                // can select by position.
                bundle.putInt("position", position);
                bundle.putSerializable("vehicleData", mVehicleDataList);
                bundle.putSerializable("selectReturnBranchData", selectReturnBranchListItemData);
                // The page code is looked up by the name of the stamped initData method in this
                // class, so that method's name and annotation must stay in step with this call.
                long pageCode = OperationManager.getPageCode("initData", BranchRentalVehicleFragment.class);
                bundle.putLong("fromPage", pageCode);
                Router.build("vehicleDetailAction").with(bundle).go(getContext());
                //埋点 选择车辆卡片点击上报
                DataGrabHandler.getInstance().clickVehicleCard(appBaseActivity, getVehicleDetail(position));
            }
        }, new CardItemRemoveCallBack() { //移除卡片回调
            @Override
            public void doAfter(int itemType) {
                // Only the first card of the given type is removed. The break right after the
                // removal keeps the for-each from continuing over a modified ArrayList, which
                // would throw ConcurrentModificationException. The decrement assumes the removed
                // card was a header card.
                for (BaseSlideListItemData item : mDataList) { //找到需要移除的卡片实体类
                    if (itemType == item.getItemType()) { //找到需要移除的实体类
                        mDataList.remove(item); //移除这条数据
                        headerCount--;
                        vehicleListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }, new UpdateMarkerAndRemindStatusCallBack() { //更新提醒状态回调
            @Override
            public void update(boolean isClear, int shopVehicleRemindFlag, String shopVehicleRemindId, long shopVehicleRemindTime) {
                // Marks whether the map marker must be refreshed after a reminder change.
                pageCard.isNeedUpdateMarker = isClear;
                //更新提醒状态信息(重要)
                mShopInfoData.setVehicleRemindFlag(shopVehicleRemindFlag);
                mShopInfoData.setVehicleRemindId(shopVehicleRemindId);
                mShopInfoData.setVehicleRemindTime(shopVehicleRemindTime);
            }
        }, 0);
        // The adapter is handed the same list instance that later rebuilds clear and refill.
        vehicleListAdapter.setDataList(mDataList);
        mBranchVehicleRentalList.setAdapter(vehicleListAdapter); //设置网点内租用车辆列表
    }

    /**
     * 获取车辆数据
     *
     * @param index
     * @return
     */
    private BranchVehicleListData.BranchVehicleDetail getVehicleDetail(int index) {
        // Returns null when the list is null or the index is at or past its size. The cast assumes
        // every stored item is a vehicle detail, which holds because only vehicle payloads are
        // added to this list.
        return mVehicleDataList != null && mVehicleDataList.size() > index ? (BranchVehicleListData.BranchVehicleDetail) mVehicleDataList.get(index) : null;
    }

    /**
     * Full rebuild for a newly selected shop. A null argument empties the list; otherwise the
     * shop, guide and vehicle data are reloaded, and the list scrolls back to the top and is
     * reported.
     */
    public void setBranchVehicleDataList(ShopAndVehicleData vehicleData) {
        //每次切换网点对mDataList从新的数据填充
        if (vehicleData == null) { //数据为空的情况下清空集合，并且刷新数据
            // This branch dereferences mDataList directly, so it needs onCreateView to have run.
            mDataList.clear();
            if (vehicleListAdapter != null) {
                vehicleListAdapter.notifyDataSetChanged();
            }
            return;
        }
        mDataList = initList(mDataList); //初始化集合，避免为空
        // Cleared so that insertShopInfoData builds a fresh return-branch card from the new shop;
        // refreshVehicleList keeps the old card instead.
        selectReturnBranchListItemData = null;
        mVehicleDataList = initList(mVehicleDataList);

        if (EmptyUtils.isNotEmpty(vehicleData.shopInfoData) && EmptyUtils.isNotEmpty(vehicleData.shopInfoData.getPayload())) { //使用当前实体类
            // Without new shop info, the previously stored mShopInfoData is reused, and it may be
            // null, in which case no header cards are added.
            mShopInfoData = vehicleData.shopInfoData.getPayload(); //赋值
            //插入网点信息数据
            insertShopInfoData(mShopInfoData);
        } else { //沿用已有的网点数据
            //插入网点信息数据
            insertShopInfoData(mShopInfoData);
        }

        //插入认证引导信息
        if (vehicleData.guideData != null && vehicleData.guideData.getPayload() != null
                && vehicleData.guideData.getPayload().size() > 0) { //数据确实不为空的情况
            // Only the first guide entry is used; an absent or empty payload clears the guide, so
            // no guide card is inserted.
            mGuideData = vehicleData.guideData.getPayload().get(0); //赋值
        } else { //返回空的情况下
            mGuideData = null;
        }

        //插入/显示 车辆信息 or 无车标记 or 车辆提醒入口
        handleVehicleData((List) vehicleData.vehicleData.getPayload());
        //更新标记通知成功
        pageCard.isNeedUpdateMarker = false;
        // The report that follows sends the shop id or "", the vehicle count as a string ("0" when
        // none), the JSON built in handleVehicleData, and "1" or "0" for whether red packets
        // exist.
        if (vehicleListAdapter != null) vehicleListAdapter.notifyDataSetChanged(); //刷新
        if (mBranchVehicleRentalList != null) mBranchVehicleRentalList.scrollToPosition(0); //设置RecyclerView显示在顶部
        //埋点 显示车辆列表上报
        DataGrabHandler.getInstance().showRentalVehicleList(appBaseActivity,
                mShopInfoData == null || mShopInfoData.getRentalShopId() == null ? "" : mShopInfoData.getRentalShopId(),
                mVehicleDataList == null || mVehicleDataList.isEmpty() ? "0" : String.valueOf(mVehicleDataList.size()),
                jsonVehicleInfos,
                mShopInfoData == null || mShopInfoData.getRedPackageList() == null
                        || mShopInfoData.getRedPackageList().isEmpty() ? "0" : "1");
    }

    /**
     * 初始化集合
     *
     * @param list
     * @return
     */
    private ArrayList<BaseSlideListItemData> initList(ArrayList<BaseSlideListItemData> list) {
        // Returns the same instance when it is non-null, so references already given out, such as
        // the one passed to the adapter, see the refilled contents.
        if (list == null) { //集合为空的情况下创建
            list = new ArrayList<>();
        }
        if (list.size() > 0) { //当集合不为空的情况下清空
            list.clear();
        }
        return list;
    }

    /**
     * 显示网点信息卡片
     *
     * @param mShopInfoData
     */
    private void insertShopInfoData(RentalShopInfoData.PayloadBean mShopInfoData) {
        // headerCount is rebuilt on every call; with no shop it stays 0 and no header cards are
        // added.
        headerCount = 0; //每次刷新的时候初始化为0
        if (mShopInfoData != null) {
            //1.插入网点信息卡片，插入前赋item类型（根据item类型来区分）
            int type = 0;
            // setItemType is chained inside add, so the shop payload itself is tagged as type 0
            // and stored in the list.
            mDataList.add(mShopInfoData.setItemType(type)); //添加进mDataList集合中
            headerCount++; //每添加进去一条数据先+1
            /*2.选择还车网点卡片
             * 首次进入时创建，默认取当前网点的数据
             * */
            if (selectReturnBranchListItemData == null) { //当第一次进入的时候创建
                // The card is created only when none exists. This keeps a return branch the user
                // picked across refreshVehicleList calls, since only setBranchVehicleDataList
                // resets it to null.
                selectReturnBranchListItemData = new SelectReturnBranchListItemData();
                type = 11;
                selectReturnBranchListItemData.setItemType(type);
                selectReturnBranchListItemData.setReturnFlag(mShopInfoData.getReturnFlag());
                selectReturnBranchListItemData.setTakeBranchName(mShopInfoData.getName());
                selectReturnBranchListItemData.setTakeBranchId(mShopInfoData.getRentalShopId());
                selectReturnBranchListItemData.setTakeBranchLat(mShopInfoData.getLatitude());
                selectReturnBranchListItemData.setTakeBranchLng(mShopInfoData.getLongitude());
                // The return branch is prefilled with the pickup shop only when returnFlag is 1;
                // otherwise it starts without a return branch.
                if (mShopInfoData.getReturnFlag() == 1) { //当前网点支持所属地还车
                    selectReturnBranchListItemData.setReturnBranchName(mShopInfoData.getName());
                    selectReturnBranchListItemData.setReturnBranchId(mShopInfoData.getRentalShopId());
                }
            }
            mDataList.add(selectReturnBranchListItemData); //添加此项入选择还车网点
            //记录返还网点里的还车网点下标(重要)
            updateReturnBranchDataItemIndex = headerCount;
            // Example: shop card at 0 and return card at 1 record index 1 and leave headerCount at
            // 2.
            headerCount++; //加完此项之后+1
            // The share-car card is appended without incrementing headerCount;
            // handleShareRentalCar later trims its images or removes it.
            if (mShopInfoData.getShareRentalCarData() != null) {
                ShareRentalCarData shareRentalCarData = new ShareRentalCarData();
                shareRentalCarData.setShopMaintainImg(mShopInfoData.getShareRentalCarData().getShopMaintainImg());
                shareRentalCarData.setShopNoVehiclesImg(mShopInfoData.getShareRentalCarData().getShopNoVehiclesImg());
                shareRentalCarData.setItemType(15);
                mDataList.add(shareRentalCarData);
            }
            //3.如果存在红包的话单独加载红包卡片(单独的插入红包插入数据)
            if (mShopInfoData.getRedPackageList() != null
                    && mShopInfoData.getRedPackageList().size() > 0) {
                // A separate payload carrying only the red-packet list becomes a type 1 card and
                // counts as a header.
                headerCount++; //加完此项之后+1
                //重新创建对象
                RentalShopInfoData.PayloadBean redPacketInfo = new RentalShopInfoData.PayloadBean();
                //添加红包数据
                redPacketInfo.setRedPackageList(mShopInfoData.getRedPackageList());
                mDataList.add(redPacketInfo.setItemType(1)); //添加红包数据
                //埋点 展示可用红包卡片上报
                DataGrabHandler.getInstance().showRedPacketCard(appBaseActivity);
            }
        }
    }

    /**
     * 显示车辆信息 or 无车标记 or 车辆提醒入口
     * 网点在电子围栏内 and 已上线：显示车辆数据或者无车标记
     * 其他情况：显示无车界面
     *
     * @param vehicleData
     */
    private void handleVehicleData(List<BranchVehicleListData.BranchVehicleDetail> vehicleData) {
        jsonVehicleInfos = "";
        // Vehicles or the no-vehicle card are shown only when the shop status equals
        // BranchType.OPERATE and onlineType is 1. A null shop falls to the unavailable-shop card.
        if (mShopInfoData != null && mShopInfoData.getShopStatus() == BranchType.OPERATE.getValue() && mShopInfoData.getOnlineType() == 1) { //网点在电子围栏内
            // The reminder card is appended before the vehicles, so it lands among the header
            // cards.
            if (vehicleData != null && vehicleData.size() > 0) { //车辆数据不为空,显示车辆数据
                //显示车辆提醒入口
                showVehicleRemind(mShopInfoData);
                //更新数据类型
                for (BaseSlideListItemData item : vehicleData) {
                    // Every vehicle is tagged as type 2 before being added.
                    item.setItemType(2);
                }
                //记录插入车辆信息的起始位置 = mDataList.size(),必须放在addAll方法前
                int startInsertPosition = mDataList.size();
                //添加车辆数据
                mDataList.addAll(vehicleData);
                //添加车辆新集合（传给车辆详情页使用）
                mVehicleDataList.addAll(vehicleData);

                //插入认证引导（位于第一辆车之后）
                insertCertificationGuide(startInsertPosition);

                //埋点需要的车辆信息
                List<GrabVehicleListData> grabVehicleListDatas = new ArrayList<>();
                // Builds the report JSON from each vehicle's id and soc; the value stays "" in the
                // other branches.
                for (BranchVehicleListData.BranchVehicleDetail vehicleDetail : vehicleData) {
                    grabVehicleListDatas.add(new GrabVehicleListData()
                            .setVehicleId(vehicleDetail.getVehicleId())
                            .setSoc(vehicleDetail.getSoc()));
                }
                // Serializes the id and soc list with Gson into the string sent by the
                // list-display report.
                Gson gson = new Gson();
                // jsonVehicleInfos is only filled when vehicles are present. Otherwise the report
                // carries an empty value.
                jsonVehicleInfos = gson.toJson(grabVehicleListDatas);

                //移除共享租车引导图
                handleShareRentalCar(3);
            } else { //车辆信息为空，显示无车标记
                // With no vehicles, the share-car card keeps only its no-vehicles image, and a
                // type 3 card carries the shop's reminder state so the user can set a reminder.
                handleShareRentalCar(1);
                NoVehicleData noVehicleData = new NoVehicleData();
                noVehicleData.setItemType(3);
                noVehicleData.setVehicleRemindFlag(mShopInfoData.getVehicleRemindFlag());
                noVehicleData.setVehicleRemindTime(mShopInfoData.getVehicleRemindTime());
                noVehicleData.setVehicleRemindId(mShopInfoData.getVehicleRemindId());
                noVehicleData.setRentalShopId(mShopInfoData.getRentalShopId());
                mDataList.add(noVehicleData);
            }
        } else { //电子围栏外 or 未上线，显示无车界面(标记不能删除)
            // For an unavailable shop, the share-car card keeps only its maintenance image, and an
            // empty type 5 vehicle stands for the unavailable view.
            handleShareRentalCar(2);
            //显示无车界面
            BranchVehicleListData.BranchVehicleDetail branchVehicleDetail = new BranchVehicleListData.BranchVehicleDetail();
            branchVehicleDetail.setItemType(5);
            mDataList.add(branchVehicleDetail);
        }
    }

    /**
     * @param status 1：无车，清除维护图；2：网点不可用，清除无车图；其他：移除引导卡片
     */
    private void handleShareRentalCar(int status) {
        // Statuses 1 and 2 null out one image on every share-car card. Any other value removes the
        // first one found and returns at once, so the loop index never runs past the shrunk list.
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i) instanceof ShareRentalCarData) {
                    if (status == 1) { //无车
                        ((ShareRentalCarData) mDataList.get(i)).setShopMaintainImg(null);
                    } else if (status == 2) { //网点不可用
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
     * 显示车辆提醒
     *
     * @param mShopInfoData
     */
    private void showVehicleRemind(RentalShopInfoData.PayloadBean mShopInfoData) {
        // A flag of 0 adds nothing; any other value adds a type 4 reminder card and counts it as a
        // header.
        if (mShopInfoData.getVehicleRemindFlag() == 0) {
            //不显示车辆提醒入口
        } else {
            headerCount++; //加完此项之后+1
            VehicleRemindData vehicleRemindData = new VehicleRemindData();
            vehicleRemindData.setRentalShopId(mShopInfoData.getRentalShopId());
            vehicleRemindData.setVehicleRemindId(mShopInfoData.getVehicleRemindId());
            vehicleRemindData.setVehicleRemindFlag(mShopInfoData.getVehicleRemindFlag());
            vehicleRemindData.setVehicleRemindTime(mShopInfoData.getVehicleRemindTime());
            vehicleRemindData.setItemType(4);
            mDataList.add(vehicleRemindData); //添加车辆提醒数据
        }
    }

    /**
     * 显示认证
     *
     * @param index 车辆数据在列表中的起始下标
     */
    private void insertCertificationGuide(int index) {
        // Reset on every rebuild, so the click mapping never uses a stale offset.
        certificationGuide = 0; //每次插入前把认证引导标识改为0
        //如果是登录状态、有认证引导数据，就显示认证引导
        boolean isLogin = (Integer) SharePreferencesUtil.get(getContext(), "islogin", 0) != 0; //0游客，1登录
        if (isLogin) { //登录状态允许加载
            if (mGuideData != null && !TextUtils.isEmpty(mGuideData.getImageUrl())) { //Data有数据,插入到第一辆车之后
                V4CertificationGuideData certificationGuideData = new V4CertificationGuideData();
                //添加对应的类型字段和图片链接
                certificationGuideData.setImgUrl(mGuideData.getImageUrl()).setType(mGuideData.getType());
                certificationGuideData.setItemType(13);
                // index is the first vehicle's position, so index + 1 places the guide right after
                // it. Example: with headers at 0 to 2, the guide goes to 4, between the first and
                // second vehicle.
                mDataList.add(index + 1, certificationGuideData); //插入认证引导
                // The click handler uses this flag to skip the guide card when mapping positions
                // to vehicles.
                certificationGuide = 1; //有数据的情况下
                //埋点 展示认证引导上报
                DataGrabHandler.getInstance().showCertificationGuide(appBaseActivity, mGuideData.getType());
            }
        }
    }

    /**
     * 更新车辆详情选择还车网点的数据
     */
    public void updateSelectReturnBranchData(SelectReturnBranchListItemData selectReturnBranchListItemData) {
        //更新选择还车网点的卡片
        if (this.selectReturnBranchListItemData != null
                && selectReturnBranchListItemData != null) {
            // Only the return name, id, duration and distance are copied into the existing card,
            // so the same object in mDataList and in any open detail bundle is updated.
            this.selectReturnBranchListItemData.setReturnBranchName(selectReturnBranchListItemData.getReturnBranchName());
            this.selectReturnBranchListItemData.setReturnBranchId(selectReturnBranchListItemData.getReturnBranchId());
            this.selectReturnBranchListItemData.setDuration(selectReturnBranchListItemData.getDuration());
            this.selectReturnBranchListItemData.setDistance(selectReturnBranchListItemData.getDistance());
        }
        //更新车辆的数据
        boolean disCountViewFlag = (boolean) SharePreferencesUtil.get(appBaseActivity, "discountPreposeSwitch", true);
        // The event is posted only when the "discountPreposeSwitch" preference (default true) is
        // on and an argument was passed. It reads mShopInfoData, so a shop must already be loaded.
        if (disCountViewFlag && selectReturnBranchListItemData != null) {
            EventBus.getDefault().post(new UpdatePeriodicRentalVehicleListEvent()
                    .setShopId(mShopInfoData.getRentalShopId())
                    .setDistance(selectReturnBranchListItemData.getDistance())
                    .setDuration(selectReturnBranchListItemData.getDuration()));
        }
        // Only the return-branch card row is redrawn, using the position recorded in
        // insertShopInfoData; -1 means no card was ever placed.
        if (vehicleListAdapter != null && updateReturnBranchDataItemIndex != -1) {
            vehicleListAdapter.notifyItemChanged(updateReturnBranchDataItemIndex);
        }
    }

    /**
     * 刷新车辆列表信息，随时会刷新数据源，所以需要随时重新初始化
     *
     * @param payload
     */
    public void refreshVehicleList(BranchVehicleListData payload) {
        //mDataList初始化
        mDataList = initList(mDataList);
        //mVehicleDataList初始化
        mVehicleDataList = initList(mVehicleDataList);
        //插入网点信息数据
        insertShopInfoData(mShopInfoData);
        //插入/显示 车辆信息 or 无车标记 or 车辆提醒入口
        handleVehicleData((List) payload.getPayload());

        // Rebuilds with the cached shop info, the kept return-branch card and the last mGuideData
        // before this notify.
        vehicleListAdapter.notifyDataSetChanged();

        //埋点 车辆列表刷新后上报一次
        if (BranchVehiclePageCard.BrowseDataGrabEnable) {
            // The static flag is cleared before reporting, so only the first refresh after it is
            // set sends a list-display report.
            BranchVehiclePageCard.BrowseDataGrabEnable = false;
            DataGrabHandler.getInstance().showRentalVehicleList(appBaseActivity,
                    mShopInfoData == null || mShopInfoData.getRentalShopId() == null ? "" : mShopInfoData.getRentalShopId(),
                    mVehicleDataList == null || mVehicleDataList.isEmpty() ? "0" : String.valueOf(mVehicleDataList.size()),
                    jsonVehicleInfos,
                    mShopInfoData == null || mShopInfoData.getRedPackageList() == null
                            || mShopInfoData.getRedPackageList().isEmpty() ? "0" : "1");
        }
    }

    /**
     * Called from onCreateView after initData; it currently registers nothing.
     */
    private void initEvent() {

    }

    /**
     * 在adapter初始化后调用此方法
     *
     * @param overallLoadingControl
     * @param mainWindow
     */
    public void setParameters(FragmentManager fragmentManager, IOverallLoadingControl overallLoadingControl, IMainWindow mainWindow) {
        // Does nothing before onCreateView, because the adapter does not exist yet.
        if (vehicleListAdapter != null) {
            vehicleListAdapter.setParameters(fragmentManager, overallLoadingControl, mainWindow);
        }
    }

    /**
     * Supplies the activity used for reports and preferences and the page card whose marker flag
     * this list updates.
     */
    public void setGroupView(AppBaseActivity appBaseActivity, BranchVehiclePageCard pageCard) {
        this.appBaseActivity = appBaseActivity;
        this.pageCard = pageCard;
    }

    /**
     * Its body is empty; it exists so that the click handler can look up this page code by method
     * name for the "fromPage" value.
     */
    @OperationStamp(pageCode = 1026001000)
    private void initData() {

    }

}
