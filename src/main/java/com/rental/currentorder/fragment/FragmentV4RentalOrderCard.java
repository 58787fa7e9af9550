/*
 * Shows the user's current rental order as a bottom-sheet card. The card's RecyclerView lists
 * BaseSlideListItemData items, and the fragment keeps that list, the card header and the map in
 * step with the order state. V4OrderCardPresenter loads the order, and OrderInfoAdapter reports
 * back through the callbacks built in initData; these start or stop polling, ask whether share-car
 * mode is allowed, show operation guides and refresh the promotion icon. Other members add or
 * remove shop, red-packet and return-branch items at the top of mDataList, and headerCount counts
 * those top rows so a global layout listener can size the collapsed sheet. setParameters and
 * setIFragmentRentalPagerCard must be called before onCreateView, because initView and initData
 * read their values there. Map, panel and loading updates leave as EventBus posts, and several
 * SharedPreferences keys carry order state to other code.
 */
package com.rental.currentorder.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.BranchOverallData;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.commonlib.component.FragmentBaseLib;
import com.rental.commonlib.data.branch.BranchOverallPicture;
import com.rental.currentorder.R;
import com.rental.currentorder.adapter.OrderInfoAdapter;
import com.rental.currentorder.component.WaitingTakeVehicleHelpHintForRentalOperateGuidePage;
import com.rental.currentorder.enu.ShopTipType;
import com.rental.currentorder.event.UnBindEvent;
import com.rental.currentorder.model.data.VehicleInfoData;
import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.currentorder.view.IFragmentRentalPagerCard;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.data.ReturnBranchMessageData;
import com.rental.currentorder.view.holder.V4CardViewHolder;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.log.handler.DataGrabHandler;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.popularize.view.IEventPromotionView;
import com.rental.popularize.view.impl.EventPromotionViewImpl;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.CardItemRemoveCallBack;
import com.rental.theme.card.CardOrderStatusCallBack;
import com.rental.theme.card.CardWarnStatusCallBack;
import com.rental.theme.card.SelectReturnBranchDataCallBack;
import com.rental.theme.card.VehicleChangedCallBack;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.HotLineEvent;
import com.rental.theme.event.LocationEvent;
import com.rental.theme.event.RentalOrderPageEvent;
import com.rental.theme.event.ShowIntentionReturnBranchEvent;
import com.rental.theme.event.ShowOrderOperationGuideEvent;
import com.rental.theme.event.UpdatePanelHeightEvent;
import com.rental.theme.event.UpdateTopMenuHeightEvent;
import com.rental.theme.event.VehicleCardEvent;
import com.rental.theme.event.VehicleLocationChangedEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.utils.LoginedUtil;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.view.IOrderLayerView;
import com.rental.theme.view.IShareCarView;
import com.rental.theme.view.bottomBehavior.ViewPagerBottomSheetBehavior;
import com.rental.theme.view.mall.ILoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The host activity is cast to IOrderLayerView, IShareCarView and FragmentBaseLib.FragmentAssist,
 * so it must implement all three. The fragment passes itself as this to EventPromotionViewImpl and
 * serves as the click listener for the card's header buttons.
 */
public class FragmentV4RentalOrderCard extends FragmentBaseLib implements ILoadingView, View.OnClickListener {

    private V4RentalOrderView rentalOrderView;

    private View view;
    private Context context;
    private V4OrderCardPresenter presenter;
    /**
     * Backing list handed to OrderInfoAdapter. initList clears it in place, so the same instance
     * stays in use, and the top cards are inserted at index 0.
     */
    private ArrayList<BaseSlideListItemData> mDataList;//用于展示的数据
    /**
     * Scratch list for removeShopInfoData and removeReturnBranchMessage: the items to keep are
     * collected here before mDataList is cleared and refilled.
     */
    private ArrayList<BaseSlideListItemData> mCacheDataList;//用于缓存数据
    private OrderInfoAdapter orderAdapter;
    /**
     * Recomputed on every global layout; lastPeekHeight holds the last value posted, so an
     * unchanged height posts nothing.
     */
    private int peekHeight = 0;
    private int lastPeekHeight;
    /**
     * Counts the fixed items at the top of mDataList: shop, red-packet, return-branch and type-10
     * items. The layout listener treats the first headerCount + 1 rows as the non-collapsing area,
     * so every insert or removal of such an item must adjust this count.
     */
    private int headerCount = 0;//页面中的头部数量
    private FragmentManager fragmentManager;
    private IOverallLoadingControl loadingControl;
    private IMainWindow mainWindow;

    private TakeAndReturnBranchData takeAndReturnBranchData;
    private ReturnBranchMessageData returnBranchMessageData;
    /**
     * Stays -1 until the adapter reports a return-branch selection; updateSelectReturnBranchCard
     * refreshes the adapter only after that.
     */
    private int updateReturnBranchDataItemIndex = -1;
    /**
     * Lets selectReturnBranchData post the intention return-branch marker only once per view
     * creation; onCreateView resets it to true.
     */
    private boolean isUpdateIntentionReturnBranchMarker = true;

    private V4CardViewHolder viewHolder;

    private IFragmentRentalPagerCard mFragmentRentalPagerCard;

    /**
     * Set in requestShareCarEnable; when true, the layout listener adds the extra 60 dp allowance
     * to peekHeight.
     */
    private boolean isCanOpenShareCar;//是否可开启共享用车模式
    private ViewTreeObserver.OnGlobalLayoutListener recyclerViewGlobalLayoutListener;

    //持有 BottomSheetBehavior 实例，获取 BottomSheetBehavior 的状态，更新 bottomSheet Height
    private ViewPagerBottomSheetBehavior mBottomSheetBehavior;
    /**
     * Null until the first order-status callback, so the first status reported always counts as a
     * change.
     */
    private RentalOrderStatus currentOrderStatusCode;//记录当前状态，只有在状态变化时才进行切换操作

    private IEventPromotionView eventPromotionView;

    /**
     * Set from outside; when true, showOrderOperationGuide posts no guide event for WAIT_RENTAL.
     */
    private boolean showUseVehicleSpecificationLayerEnable;//用车指引提示遮罩层是否显示
    private WaitingTakeVehicleHelpHintForRentalOperateGuidePage waitingTakeVehicleHelpHintForRentalOperateGuidePage = null;//待取车帮我还车操作指引提示

    /**
     * 自定义的handler，保证在主线程中更新视图
     */
    Handler handler = new Handler() {
        // Message codes come in show/hide pairs: 0/1 toggle statusWarn1, 2/3 toggle the title and
        // the vehicle-help view together, and 4/5 toggle the fragrance button. Any other code is
        // ignored. A Handler built without a Looper uses the looper of the thread that creates the
        // fragment.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //警告状态
            if (msg.what == 0 || msg.what == 1) {
                TextView statusWarn1 = viewHolder.getStatusWarn1();
                int warnVisibility = msg.what == 0 ? View.VISIBLE : View.GONE;
                statusWarn1.setVisibility(warnVisibility);
                VdsAgent.onSetViewVisibility(statusWarn1, warnVisibility);
            }//statusType 区分是等待时间还是租赁时间
            else if (msg.what == 2 || msg.what == 3) {
                TextView titleView = viewHolder.getTitleView();
                int titleVisibility = msg.what == 2 ? View.VISIBLE : View.GONE;
                titleView.setVisibility(titleVisibility);
                VdsAgent.onSetViewVisibility(titleView, titleVisibility);
                viewHolder.getVehicleHelp()
                        .setVisibility(msg.what == 2 ? View.VISIBLE : View.GONE);
            } else if (msg.what == 4 || msg.what == 5) {
                viewHolder.getBtnToFragrance().setVisibility(msg.what == 4 ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * The setup order matters. initView builds viewHolder, which V4RentalOrderView takes; the
     * presenter then takes that view, and initData needs both. isNeedLoadData is false on first
     * creation and after onPause, so data loads here only then. checkBleStatus runs on every
     * creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.comp_vehicle_and_order_card, container, false);
        context = getContext();
        initView();
        rentalOrderView = new V4RentalOrderView(context, this, (ViewGroup) view, viewHolder);
        // The host activity must implement IOrderLayerView, or this cast throws
        // ClassCastException.
        rentalOrderView.setLayerView((IOrderLayerView) getActivity());
        presenter = new V4OrderCardPresenter(context, rentalOrderView);
        eventPromotionView = new EventPromotionViewImpl(context, this);
        initEvent();
        if (!isNeedLoadData) {
            isNeedLoadData = true;
            initData();
        }
        checkBleStatus();
        isUpdateIntentionReturnBranchMarker = true;
        return view;
    }

    /**
     * Returns the field itself, so callers see later in-place changes to the list.
     */
    public ArrayList<BaseSlideListItemData> getmDataList() {
        return mDataList;
    }

    /**
     * 传入数据
     */
    public void setParameters(FragmentManager fragmentManager, IOverallLoadingControl loadingControl, IMainWindow mainWindow) {
        // These values are only read when initData passes them to the adapter, so a later call
        // takes effect only at the next initData.
        this.fragmentManager = fragmentManager;
        this.loadingControl = loadingControl;
        this.mainWindow = mainWindow;
    }

    //检查蓝牙是否开启
    private void checkBleStatus() {
        //判断蓝牙是否开启
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        //判断蓝牙是否开启，如果没开启，开启蓝牙
        if (null != blueadapter && !blueadapter.isEnabled()) {
            //蓝牙开启
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The system enable request is started whenever the default adapter is off. This
            // happens on every view creation, not just the first.
            startActivity(intent);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // initData can also run from onResume. Each run builds a fresh list, adapter and set of
        // callbacks, then reloads the order.
        mDataList = new ArrayList<>();

        // The four callbacks passed here are how the adapter reports item removal, warning state,
        // order status and return-branch selection back to this fragment.
        orderAdapter = new OrderInfoAdapter(context, rentalOrderView, presenter, this, (IShareCarView) getActivity(), new CardItemRemoveCallBack() {
            @Override
            public void doAfter(int type) {
                if (type == 1) {
                    rentalOrderView.clickRemoveBranchRedPacketItemDataGrab();
                }
                // Only the first item of the given type is removed, and headerCount drops by one
                // because the removable items are top cards. The break right after remove ends the
                // for-each loop before its iterator can throw ConcurrentModificationException.
                for (BaseSlideListItemData branchData : mDataList) {
                    if (type == branchData.getItemType()) {
                        mDataList.remove(branchData);
                        headerCount -= 1;
                        orderAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }, new CardWarnStatusCallBack() {
            @Override
            public void statusCallBack(boolean statusMsg) {
                // true becomes message 0 (show statusWarn1) and false becomes 1 (hide); the
                // handler applies it.
                handler.sendEmptyMessage(statusMsg ? 0 : 1);
            }
        }, new CardOrderStatusCallBack() {
            @Override
            public void statusCallBack(boolean statusMsg, RentalOrderStatus statuscode, String rentalTime) {
                // Polling runs only while the order is RENTALING. Entering that status starts the
                // loop, leaving it stops the loop, and both cases re-ask for share-car mode. For
                // example, WAIT_RENTAL to RENTALING starts polling, RENTALING to WAIT_PAY stops
                // it, and a first status of WAIT_PAY after null does neither.
                if (statuscode == RentalOrderStatus.RENTALING && currentOrderStatusCode != statuscode) {
                    presenter.startLoop();
                    requestShareCarEnable(statuscode);
                } else if (currentOrderStatusCode == RentalOrderStatus.RENTALING && currentOrderStatusCode != statuscode) {
                    presenter.stopLoop();
                    requestShareCarEnable(statuscode);
                }
                // The text is written even when message 3 is about to hide the title.
                viewHolder.getTitleView().setText(rentalTime);
                handler.sendEmptyMessage(statusMsg ? 2 : 3);

                //订单状态变化时展示操作指引
                if (currentOrderStatusCode != statuscode) {
                    // Guides appear only when the status changes, so repeated callbacks with the
                    // same status show nothing new. This check needs currentOrderStatusCode to
                    // still hold the old status, which is why the field is updated only further
                    // down.
                    showOrderOperationGuide(statuscode);
                    showWaitingTakeVehicleWithHelpOperationGuide(statuscode);
                }
                // Any status other than WAIT_RENTAL hides the help hint page if one is showing.
                if (statuscode != RentalOrderStatus.WAIT_RENTAL) {
                    //当前订单状态不是待取车状态的时候，如果该对象不为空，执行隐藏操作
                    if( null != waitingTakeVehicleHelpHintForRentalOperateGuidePage ) {
                        waitingTakeVehicleHelpHintForRentalOperateGuidePage.hidden();
                    }
                }
                currentOrderStatusCode = statuscode;
                // updateEventPromotionIcon reads the status from the presenter's view data, not
                // from statuscode.
                updateEventPromotionIcon(statuscode);
            }

            @Override
            public void fragranceStatusCallBack(boolean isfragranceOn) {
                // true becomes message 4 (show the fragrance button) and false becomes 5.
                handler.sendEmptyMessage(isfragranceOn ? 4 : 5);
            }
        }, new SelectReturnBranchDataCallBack() {
            @Override
            public void selectReturnBranchData(TakeAndReturnBranchData takeAndReturnBranchData, int itemIndex) {
                // The outer class is named because the parameter shadows the field. The stored
                // index is later only compared with -1, in updateSelectReturnBranchCard.
                FragmentV4RentalOrderCard.this.takeAndReturnBranchData = takeAndReturnBranchData;
                updateReturnBranchDataItemIndex = itemIndex;
                //如果意向还车门店不为空，且地图上没有更新意向还车marker，更新地图上的意向还车监点
                if (takeAndReturnBranchData.getSelectRturnBranchData() != null && isUpdateIntentionReturnBranchMarker) {
                    // Posts the marker only when a return branch is already selected and no marker
                    // has been posted since this view was created. After that the flag blocks
                    // further posts from here.
                    ShowIntentionReturnBranchEvent showIntentionReturnBranchEvent = new ShowIntentionReturnBranchEvent();
                    showIntentionReturnBranchEvent.setSelectBranchInfo(takeAndReturnBranchData.getSelectRturnBranchData());
                    EventBus.getDefault().post(showIntentionReturnBranchEvent);
                    isUpdateIntentionReturnBranchMarker = false;
                }
            }
        });
        orderAdapter.setParameters(fragmentManager,
                loadingControl, mainWindow);
        orderAdapter.setDataList(mDataList);
        // The item animator is removed, so notifyItemChanged from updateRealTimeData redraws its
        // row without the default change animation.
        viewHolder.getRecyclerView().setAdapter(orderAdapter);
        viewHolder.getRecyclerView().setItemAnimator(null);
        // Loading starts only after the adapter is attached, so its callbacks are in place before
        // the order status is reported.
        requestData();
    }

    /**
     * 订单状态变化时，请求共享用车模式是否开启；用车中时展示预选还车门店信息
     */
    private void requestShareCarEnable(RentalOrderStatus statusCode) {
        // Called on each change into or out of RENTALING. On success, a RENTALING status also adds
        // the return-branch message card. isCanOpenShareCar becomes true only when the order is
        // RENTALING and the presenter reports true, so leaving RENTALING turns it off; the pager
        // card is then told which tab state to use. On failure, the flag and the list stay as they
        // were.
        presenter.requestShareCarEnable(new OnGetDataListener<Boolean>() {
            @Override
            public void success(Boolean payload) {
                if (statusCode == RentalOrderStatus.RENTALING) {
                    insertReturnBranchMessage();
                }
                isCanOpenShareCar = statusCode == RentalOrderStatus.RENTALING && payload;
                if (mFragmentRentalPagerCard != null) {
                    mFragmentRentalPagerCard.tabChange(isCanOpenShareCar);
                }
            }

            @Override
            public void fail(Boolean payload, String failMsg) {

            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 当进入用车中订单时，展示用户预选还车门店信息
     */
    public void insertReturnBranchMessage() {
        //将还车预选门店卡片插入到列表中第一个位置
        for (BaseSlideListItemData preBean : mDataList) {
            //12: 取还车门店卡片
            if (12 == preBean.getItemType()) {
                // Only the first type-12 item is wrapped. The new type-14 item goes to index 0,
                // ahead of any shop card, and counts as one more header row. With no type-12 item
                // in the list, nothing changes. Keeping returnBranchMessageData lets
                // updateSelectReturnBranchCard update this card later.
                headerCount++;
                returnBranchMessageData = new ReturnBranchMessageData((TakeAndReturnBranchData) preBean);
                //14: 预选还车门店信息卡片
                mDataList.add(0, returnBranchMessageData.setItemType(14));
                orderAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 从列表中删除预选还车门店信息
     */
    public void removeReturnBranchMessage() {
        // Rebuilds the list without type-14 items. Every other item is copied into the cleared
        // mCacheDataList, and headerCount drops once per item left out. Copying, rather than
        // removing during the for-each, avoids ConcurrentModificationException. For example, [14,
        // 0, 6] becomes [0, 6] with headerCount one lower. A null or empty list returns early and
        // leaves headerCount alone.
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        mCacheDataList = initList(mCacheDataList);
        for (BaseSlideListItemData preBean : mDataList) {
            if (14 == preBean.getItemType()) {
                headerCount--;
            } else {
                mCacheDataList.add(preBean);
            }
        }
        // initList clears the existing instance rather than creating one, so mDataList keeps its
        // identity.
        mDataList = initList(mDataList);
        mDataList.addAll(mCacheDataList);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Only builds the listener; onResume registers it and onPause removes it.
     */
    private void initEvent() {
        recyclerViewGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Share-car mode reserves extra height equal to ScreenUtil.dip2px(context, 60).
                // For example, with share-car off, headerCount 1 and laid-out rows of 200, 300 and
                // 400 px, only the first two rows count and peekHeight is 500.
                peekHeight = isCanOpenShareCar ? ScreenUtil.dip2px(context, 60) : 0;
                for (int i = 0; i < viewHolder.getRecyclerView().getChildCount(); i++) {
                    if (i < (headerCount + 1)) {
                        peekHeight += viewHolder.getRecyclerView().getChildAt(i).getHeight();//计算上面不可折叠区域的高度
                    }
                }
                // A zero height, or one equal to the last height posted, posts nothing, so
                // repeated layout passes send no duplicate events. A new value goes to the panel,
                // resets the top menu height and is applied through mFragmentRentalPagerCard,
                // which must have been set.
                if (lastPeekHeight != peekHeight && peekHeight != 0) {
                    EventBus.getDefault().post(new UpdatePanelHeightEvent().setControlPanelHeight(peekHeight));
                    EventBus.getDefault().post(new UpdateTopMenuHeightEvent().setTopMenuHeight(0));//顶部菜单高度置0
                    mFragmentRentalPagerCard.setBehaviorHeight(peekHeight);
                    lastPeekHeight = peekHeight;
                }
            }
        };
    }

    /**
     * Click listeners and initFinishCallBack run only when setIFragmentRentalPagerCard was called
     * before the view was created; otherwise the header buttons get no listener.
     */
    private void initView() {
        viewHolder = new V4CardViewHolder(view, context).build();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.getRecyclerView().setLayoutManager(layoutManager);
        if (mFragmentRentalPagerCard != null) {
            mFragmentRentalPagerCard.initFinishCallBack(viewHolder);
            viewHolder.getVehicleHelp().setOnClickListener(this);
            viewHolder.getBtnLocation().setOnClickListener(this);
            viewHolder.getBtnCustomService().setOnClickListener(this);
            viewHolder.getBtnToFragrance().setOnClickListener(this);
            viewHolder.getIvCardBack().setOnClickListener(this);
        }
    }

    /**
     * 更新动态信息
     */
    public void updateRealTimeData(String runningMileage, String spendsTime, String realTimeRentalCost) {
        //定位车辆信息位置进行修改
        int position = -1;
        // position starts at -1 and is incremented before the type check, so it equals the item's
        // index; a type-6 item third in the list is refreshed with notifyItemChanged(2). Only the
        // first type-6 item, which must be a VehicleInfoData, is updated, and with none nothing
        // happens. initData must already have created mDataList.
        for (BaseSlideListItemData preBean : mDataList) {
            position++;
            if (6 == preBean.getItemType()) {
                ((VehicleInfoData) preBean).setRunningMileage(runningMileage)
                        .setSpendsTime(spendsTime)
                        .setRealTimeRentalCost(realTimeRentalCost)
                        .setHaveRealTimeInfo(true);
                orderAdapter.notifyItemChanged(position);
                break;//找到后即停止寻找
            }
        }
    }

    /**
     * Clears mDataList in place and sets headerCount to 1 if beans contain a type-10 item, else 0.
     * Any shop, red-packet or return-branch cards and their counts are dropped along with the
     * list. The warning views are hidden too, so each new data set starts without warnings.
     */
    private void initOption(List<BaseSlideListItemData> beans) {
        mDataList = initList(mDataList);
        headerCount = 0;
        for (BaseSlideListItemData preBean : beans) {
            if (preBean.getItemType() == 10) {
                headerCount += 1;
                break;
            }
        }
        resetWarnView();
    }

    /**
     * 更新数据
     */
    public void updateData(final List<BaseSlideListItemData> beans) {
        //数据埋点
        currentOrderDataGrab(presenter);
        // Order matters here. The data grab reads the presenter's view data before the list
        // changes, and initOption must clear the list and reset headerCount before the new beans
        // are appended.
        hideLoading();
        initOption(beans);

        rentalOrderView.hideLoading();
        mDataList.addAll(beans);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * 定位到门店
     */
    public void updateShopData(String shopId, int shopType) {
        // No shop info is requested while the order awaits payment. A failed request only shows
        // the network error view and leaves the list as it was.
        if (RentalOrderStatus.WAIT_PAY == currentOrderStatusCode) {
            return;
        }

        presenter.requestShopInfo(shopId, shopType, new OnGetDataListener<RentalShopInfoData>() {
            @Override
            public void success(RentalShopInfoData payload) {
                insertShopInfoData(payload);
            }

            @Override
            public void fail(RentalShopInfoData payload, String failMsg) {
                rentalOrderView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * The old shop, red-packet and return-branch cards are removed before the null check, so a
     * reply without a payload leaves the list with none of them. Otherwise the shop card goes to
     * index 0 as type 0. When the payload has red packets, a separate bean holding only that list
     * goes to index 1 as type 1. headerCount grows by one or two to match.
     */
    private void insertShopInfoData(RentalShopInfoData rentalShopInfoData) {

        //移除门店卡片
        removeShopInfoData();
        //移除预选还车门店卡片
        removeReturnBranchMessage();
        //将门店信息填充到第一个位置

        if (rentalShopInfoData == null || rentalShopInfoData.getPayload() == null) {
            return;
        }
        mDataList.add(0, rentalShopInfoData.getPayload().setItemType(0));
        headerCount++;
        if (rentalShopInfoData.getPayload().getRedPackageList() != null && rentalShopInfoData.getPayload().getRedPackageList().size() > 0) {
            headerCount++;
            //红包和门店卡片使用同一个javaBean
            RentalShopInfoData.PayloadBean redPacketBean = new RentalShopInfoData.PayloadBean();
            redPacketBean.setRedPackageList(rentalShopInfoData.getPayload().getRedPackageList());
            mDataList.add(1, redPacketBean.setItemType(1));
        }
        orderAdapter.notifyDataSetChanged();
        // Live branch pictures are shown only while the order is RENTALING. convertData may pass
        // null when there are none.
        if (currentOrderStatusCode != null && currentOrderStatusCode == RentalOrderStatus.RENTALING) {
            rentalOrderView.showBranchPicture(convertData(rentalShopInfoData.getPayload().getLivePictures()), rentalShopInfoData.getPayload().getName());
        }
    }

    /**
     * 将门店实景图片数据转换为图片列表
     *
     * @param livePictures
     * @return
     */
    private List<BranchOverallPicture> convertData(BranchOverallData livePictures) {
        // Returns null when livePictures or its payload is empty. Otherwise it returns one
        // BranchOverallPicture per payload entry, in the same order. An entry whose URL fails
        // JudgeNullUtil.isObjectNotNull first gets an empty URL written back to the entry itself,
        // so the source data changes too.
        if (EmptyUtils.isNotEmpty(livePictures) && EmptyUtils.isNotEmpty(livePictures.getPayload())) {
            List<BranchOverallPicture> list = new ArrayList<>();
            for (BranchOverallData.PayLoad payLoad : livePictures.getPayload()) {
                if (!JudgeNullUtil.isObjectNotNull(payLoad.getUrl())) {
                    payLoad.setUrl("");
                }
                BranchOverallPicture branchOverallPicture = new BranchOverallPicture();
                branchOverallPicture.setUrl(payLoad.getUrl());
                list.add(branchOverallPicture);
            }
            return list;
        }
        return null;
    }

    /**
     * 移除门店卡片信息
     */
    public void removeShopInfoData() {
        // Works like removeReturnBranchMessage but drops type-0 shop and type-1 red-packet items,
        // lowering headerCount once for each. For example, [0, 1, 14, 6] becomes [14, 6] with
        // headerCount two lower.
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        mCacheDataList = initList(mCacheDataList);
        for (BaseSlideListItemData preBean : mDataList) {
            if (preBean.getItemType() == 0) {
                headerCount -= 1;
            } else if (1 == preBean.getItemType()) {
                headerCount -= 1;
            } else {
                mCacheDataList.add(preBean);
            }
        }
        mDataList = initList(mDataList);
        mDataList.addAll(mCacheDataList);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Polling resumes only for RENTALING. For WAIT_RENTAL, the whole list is rebuilt when the user
     * is logged in, the app is in the foreground and isNeedLoadData is false, which happens after
     * onPause. Right after a first onCreateView the flag is still true, so no second load happens.
     * The layout listener is registered on every resume and removed in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        //用车中时重新开启轮询
        if (currentOrderStatusCode == RentalOrderStatus.RENTALING) {
            presenter.startLoop();
        } else if (currentOrderStatusCode == RentalOrderStatus.WAIT_RENTAL) {
            //只有在登录的情况下且前台，且当前没有初始化过，才执行初始化
            if (LoginedUtil.getLoginStatus(context) && LifecycleData.isApplicationInForeground() && !isNeedLoadData) {
                initData();//初始化信息
            }
        }
        viewHolder.getRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(recyclerViewGlobalLayoutListener);

    }

    /**
     * Clearing isNeedLoadData lets the next onCreateView, or an onResume in WAIT_RENTAL, reload
     * the order. Polling stops whatever the status.
     */
    @Override
    public void onPause() {
        super.onPause();
        //暂停时停止轮询
        isNeedLoadData = false;
        presenter.stopLoop();
        view.getViewTreeObserver().removeOnGlobalLayoutListener(recyclerViewGlobalLayoutListener);
        //清空当前车辆编号
        SharePreferencesUtil.put(context, "vehicleNo", "");
    }

    /**
     * False means the order list still needs loading. onCreateView sets it before calling
     * initData, and onPause resets it.
     */
    private boolean isNeedLoadData = false;

    /**
     * 加载数据
     */
    public void requestData() {
        // The first callback sends listeners the order status code and the start-rental shop, read
        // from the presenter's view data at callback time. The second forwards vehicle moves to
        // the map only when AppContext.isMainCard is false, isInUseOrder holds and the stored
        // orderType is 2; when no orderType is stored, the default of 1 blocks it.
        presenter.showOrder(new CardCallBack() {
            @Override
            public void doAfter() {
                RentalOrderPageEvent event = new RentalOrderPageEvent();
                event.orderStatus = presenter.getV4ViewData().getOrderStatus().getCode();
                event.branchInfo = presenter.getV4ViewData().getStartRentalShopInfo();//起租门店信息
                EventBus.getDefault().post(event);
            }
        }, new VehicleChangedCallBack() {
            @Override
            public void onVehicleChanged(VehicleLocationData vehicleTrackMessage) {
                int orderType = (int) SharePreferencesUtil.get(context,
                        "orderType", 1);
                if (!AppContext.isMainCard && isInUseOrder() && orderType == 2) {
                    // 更新车辆位置
                    VehicleLocationChangedEvent event = new VehicleLocationChangedEvent();
                    event.setLongtitude(vehicleTrackMessage.getPayload().getLongitude());
                    event.setLatitude(vehicleTrackMessage.getPayload().getLatitude());
                    event.setDegree(vehicleTrackMessage.getPayload().getDirection());
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * 数据埋点
     */
    private void currentOrderDataGrab(V4OrderCardPresenter presenter) {
        // Uploads one browse event for WAIT_RENTAL, RENTALING or WAIT_PAY. Any other status, or
        // missing view data, uploads nothing.
        if (presenter == null || presenter.getV4ViewData() == null) {
            return;
        }

        if (RentalOrderStatus.WAIT_RENTAL == presenter.getV4ViewData().getOrderStatus()) {
            //取车
            waitRentalDataGrab(presenter);
        } else if (RentalOrderStatus.RENTALING == presenter.getV4ViewData().getOrderStatus()) {
            //当前用车
            usingRentalDataGrab(presenter);
        } else if (RentalOrderStatus.WAIT_PAY == presenter.getV4ViewData().getOrderStatus()) {
            //待支付
            waitPayDataGrab(presenter);
        }
    }

    /**
     * 待取车
     *
     * @param presenter
     */
    private void waitRentalDataGrab(V4OrderCardPresenter presenter) {

        // Sends the shop, vehicle and order ids as named arguments, each falling back to an empty
        // string when view data is missing. A second event then goes through
        // DataGrabHandler.uploadGrowing.
        uploadNativeBehavior("1015001000", "1015001001", 4, "", getArg(
                new String[]{"rentalShopId", "vehicleId", "orderId"},
                new String[]{
                        (presenter != null && presenter.getV4ViewData() != null) ? presenter.getV4ViewData().getStartRentalShopId() : "",
                        (presenter != null && presenter.getV4ViewData() != null) ? presenter.getV4ViewData().getVehicleId() : "",
                        (presenter != null && presenter.getV4ViewData() != null) ? presenter.getV4ViewData().getOrderId() : ""}));

        //埋点
        DataGrabHandler.getInstance()
                .uploadGrowing(context, "wait_car_browse", "");
    }

    /**
     * 正在用车
     *
     * @param presenter
     */
    private void usingRentalDataGrab(V4OrderCardPresenter presenter) {
        //1015001000=租车tab 1015001024=当前用车卡片 打开
        uploadNativeBehavior("1015001000", "1015001024", 4, "", getArg(
                new String[]{"rentalShopId", "vehicleId", "orderId"},
                new String[]{
                        (presenter != null && presenter.getV4ViewData() != null) ?
                                presenter.getV4ViewData().getStartRentalShopId() : "",
                        (presenter != null && presenter.getV4ViewData() != null) ?
                                presenter.getV4ViewData().getVehicleId() : "",
                        (presenter != null && presenter.getV4ViewData() != null) ?
                                presenter.getV4ViewData().getOrderId() : ""}));
        //埋点
        DataGrabHandler.getInstance()
                .uploadGrowing(context, "current_order_browse", "");
    }

    /**
     * Unlike the waiting and in-use grabs, this one sends no shop id and makes no uploadGrowing
     * call.
     */
    private void waitPayDataGrab(V4OrderCardPresenter presenter) {

        uploadNativeBehavior("1015001000",//租车tab
                "1015001049",//待支付卡片 打开
                4, "", getArg(new String[]{"vehicleId", "orderId"},

                        new String[]{(presenter != null && presenter.getV4ViewData() != null) ? presenter.getV4ViewData().getVehicleId() : "",

                                (presenter != null && presenter.getV4ViewData() != null) ? presenter.getV4ViewData().getOrderId() : "",

                        }));
    }

    /**
     * 返回当前订单是否是用车中的订单
     *
     * @return
     */
    private boolean isInUseOrder() {
        // Reads the status code stored under order_card_status, or 0 when none is stored, and
        // returns true for RENTALING or STOP_COST. onDestroyView stores the CANCEL code, so after
        // that this reads false until another status is stored. requireNonNull makes a null
        // context fail at once with NullPointerException.
        int cardOrderStatus = (int) SharePreferencesUtil.get(Objects.requireNonNull(context),
                "order_card_status", 0);
        return cardOrderStatus == RentalOrderStatus.RENTALING.getCode()
                || cardOrderStatus == RentalOrderStatus.STOP_COST.getCode();
    }

    /**
     * Tears down in order. It hides the warnings, tells the map to unbind and unregisters the
     * order view and presenter from EventBus. It then calls unSubscribeRx, cancelTimer and
     * removeHandler on the presenter. Last, it stores that no order card is showing and that its
     * status is CANCEL.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetWarnView();
        //通知地图 解绑
        UnBindEvent unBindEvent = new UnBindEvent();
        unBindEvent.setUnBind(true);
        EventBus.getDefault().post(unBindEvent);
        //注销
        EventBus.getDefault().unregister(rentalOrderView);
        EventBus.getDefault().unregister(presenter);
        presenter.unSubscribeRx();
        presenter.cancelTimer();
        presenter.removeHandler();
        SharePreferencesUtil.put(context, "have_order_card", false);
        SharePreferencesUtil.put(context, "order_card_status", RentalOrderStatus.CANCEL.getCode());
    }

    /**
     * Returns the same list emptied, or a new empty list for null, so callers can reset a field
     * without changing which list it refers to.
     */
    private ArrayList<BaseSlideListItemData> initList(ArrayList<BaseSlideListItemData> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (dataList.size() > 0) {
            dataList.clear();
        }
        return dataList;
    }

    /**
     * Hides the wait-time view and both warning views; only statusWarn1 can be shown again,
     * through handler message 0.
     */
    private void resetWarnView() {
        TextView waitTimeView = viewHolder.getWaitTimeView();
        waitTimeView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(waitTimeView, View.GONE);
        TextView statusWarn1 = viewHolder.getStatusWarn1();
        statusWarn1.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(statusWarn1, View.GONE);
        TextView statusWarn2 = viewHolder.getStatusWarn2();
        statusWarn2.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(statusWarn2, View.GONE);
    }

    /**
     * The loading state is not drawn here. It is posted as a VehicleCardEvent with only the show
     * flag set.
     */
    @Override
    public void showLoading() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setShowLoading(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Mirrors showLoading with only the hide flag set; updateData calls it before rebuilding the
     * list.
     */
    @Override
    public void hideLoading() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setHideLoading(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Delegates to rentalOrderView, the same view updateShopData uses on failure.
     */
    @Override
    public void showNetError() {
        rentalOrderView.showNetError();
    }

    /**
     * Only hands the chosen return branch to the presenter. The card and map are refreshed in
     * updateSelectReturnBranchCard.
     */
    public void updateSelectReturnBranchData(TakeAndReturnBranchData.BranchInfo selectRturnBranchData) {
        presenter.intentionReturnBranch(selectRturnBranchData);
    }

    /**
     * Returns null before the first order-status callback.
     */
    public RentalOrderStatus getCurrentOrderStatusCode() {
        return currentOrderStatusCode;
    }

    /**
     * 更新预计还车信息
     *
     * @param selectRturnBranchData
     */
    public void updateSelectReturnBranchCard(TakeAndReturnBranchData.BranchInfo selectRturnBranchData) {
        // The new branch is stored only when the adapter has already reported branch data and the
        // new branch is non-null. It also reaches the return-branch message card when one exists.
        // The adapter is refreshed once any selection index has been reported. The map event is
        // posted in every case, even with a null branch.
        if (takeAndReturnBranchData != null) {
            if (selectRturnBranchData != null) {
                takeAndReturnBranchData.setSelectRturnBranchData(selectRturnBranchData);
                if (EmptyUtils.isNotEmpty(returnBranchMessageData)) {
                    returnBranchMessageData.setTakeAndReturnBranchData(takeAndReturnBranchData);
                }
            }
        }
        if (orderAdapter != null && updateReturnBranchDataItemIndex != -1) {
            orderAdapter.notifyDataSetChanged();
        }
        ShowIntentionReturnBranchEvent showIntentionReturnBranchEvent = new ShowIntentionReturnBranchEvent();
        showIntentionReturnBranchEvent.setSelectBranchInfo(selectRturnBranchData);
        EventBus.getDefault().post(showIntentionReturnBranchEvent);

    }

    /**
     * 根据订单状态去更新活动图片
     *
     * @param status
     */
    private void updateEventPromotionIcon(RentalOrderStatus status) {
        // Each of the three statuses has its own promotion position code, and browseDataGrab and
        // clickDataGrab match on the same codes. Any other status leaves the icon as it was.
        if (null == presenter || presenter.getV4ViewData() == null) {
            return;
        }
        if (eventPromotionView == null) {
            return;
        }
        if (RentalOrderStatus.WAIT_RENTAL == presenter.getV4ViewData().getOrderStatus()) {
            //待取车
            eventPromotionView.updateEventPromotionIcon(viewHolder.getEventPromotionLayout(), "1015001000001", "1");
        } else if (RentalOrderStatus.RENTALING == presenter.getV4ViewData().getOrderStatus()) {
            //用车中
            eventPromotionView.updateEventPromotionIcon(viewHolder.getEventPromotionLayout(), "1015001000022", "1");
        } else if (RentalOrderStatus.WAIT_PAY == presenter.getV4ViewData().getOrderStatus()) {
            //待支付
            eventPromotionView.updateEventPromotionIcon(viewHolder.getEventPromotionLayout(), "1015001000049", "1");
        }
    }

    /**
     * Posts a guide event only for WAIT_RENTAL and RENTALING. RENTALING guides are posted whatever
     * the specification-layer flag says.
     */
    private void showOrderOperationGuide(RentalOrderStatus statuscode) {
        //当状态为待取车、用车中时，显示相应的操作指引
        if (statuscode == RentalOrderStatus.WAIT_RENTAL || statuscode == RentalOrderStatus.RENTALING) {
            //当状态为待取车时，如果是马上展示用车指引page，不发送展示操作指引事件
            if (statuscode == RentalOrderStatus.WAIT_RENTAL && showUseVehicleSpecificationLayerEnable) {
                return;
            }
            ShowOrderOperationGuideEvent event = new ShowOrderOperationGuideEvent(statuscode);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 显示待取车帮我还车操作指引提示
     *
     * @param statuscode
     */
    private void showWaitingTakeVehicleWithHelpOperationGuide(RentalOrderStatus statuscode) {
        // Shows the help hint only when stored OperateGuideData exists, is marked as not yet shown
        // and has non-empty hint text. The page gets the guide layout and an offset of
        // ScreenUtil.dip2px(context, 22). Its hidden callback hides the layout and clears the
        // field, so onClick and the status callback can tell that no hint is open.
        if (statuscode == RentalOrderStatus.WAIT_RENTAL) {
            //当前为待取车状态时，尝试从本地获取操作指引数据，若取到数据且数据为未展示状态，展示取车帮我还车操作指引提示
            DBManager dbManager = DBManager.getInstance(context);
            OperateGuideData operateGuideData = dbManager.queryOperateGuide();
            if (operateGuideData == null) {
                return;
            }
            //当前未展示并且提示文案不为空
            if (!operateGuideData.getIsShowedForWaitingVehicleOperationHintWithHelp() &&
                    !TextUtils.isEmpty(operateGuideData.getWaitingTakeVehicleOperationHintWithHelpForRental())) {
                FrameLayout guideLayout = viewHolder.getWaitingTakeVehicleHelpOperationGuideLayout();
                guideLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(guideLayout, View.VISIBLE);
                waitingTakeVehicleHelpHintForRentalOperateGuidePage = new WaitingTakeVehicleHelpHintForRentalOperateGuidePage(getContext(), this, viewHolder.getWaitingTakeVehicleHelpOperationGuideLayout(),
                        operateGuideData.getWaitingTakeVehicleOperationHintWithHelpForRental(), ScreenUtil.dip2px(context, 22));
                waitingTakeVehicleHelpHintForRentalOperateGuidePage.show();
                waitingTakeVehicleHelpHintForRentalOperateGuidePage.setHiddenCallBack(new WaitingTakeVehicleHelpHintForRentalOperateGuidePage.OnHiddenCallBack() {
                    @Override
                    public void hidden() {
                        FrameLayout hiddenGuideLayout = viewHolder.getWaitingTakeVehicleHelpOperationGuideLayout();
                        hiddenGuideLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(hiddenGuideLayout, View.GONE);
                        waitingTakeVehicleHelpHintForRentalOperateGuidePage = null;
                    }
                });
            }
        }
    }

    /**
     * Besides answering, a true result writes preferences: it turns the show switch off and
     * records the current orderId, so the method returns true at most once until the switch is
     * turned on again. For example, with the switch on, order A stored and current order B, it
     * returns true and stores B; an immediate second call finds the switch off and returns false.
     * Empty guide text with ShopTipType.NONE returns false without reading preferences.
     */
    public boolean getShowUseVehicleSpecificationLayerEnable(String guideString, int guildType) {
        //如果当前tips为空并且guildType没有控制展示，不展示用车指引遮罩层
        if (TextUtils.isEmpty(guideString) && guildType == ShopTipType.NONE.getCode()) {
            return false;
        }
        String orderId = (String) SharePreferencesUtil.get(getContext(), "orderId", "");
        String orderIdForUseSpecification = (String) SharePreferencesUtil.get(getContext(), "order_id_for_use_specification", "");

        //如果当前订单tab为待取车展示用车指引遮罩层开关为开，展示，否则不展示
        if ((boolean) SharePreferencesUtil.get(getContext(), "order_id_for_use_specification_show_enable", false)) {
            //如果相同订单已经展示过用车指引遮罩层，不再展示
            if (!TextUtils.isEmpty(orderIdForUseSpecification) && orderIdForUseSpecification.equals(orderId)) {
                return false;
            }
        } else {
            return false;
        }
        //标记开关为关，之后不再展示用车指引遮罩层
        SharePreferencesUtil.put(context, "order_id_for_use_specification_show_enable", false);
        //设置当前订单展示过用车指引遮罩层
        SharePreferencesUtil.put(getContext(), "order_id_for_use_specification", orderId);
        return true;
    }

    /**
     * Read by showOrderOperationGuide whenever the order status changes.
     */
    public void setShowUseVehicleSpecificationLayerEnable(boolean showUseVehicleSpecificationLayerEnable) {
        this.showUseVehicleSpecificationLayerEnable = showUseVehicleSpecificationLayerEnable;
    }

    /**
     * Maps the promotion position code to the upload id of a browse event of type 4. The payload
     * list goes in as the promotionEventDataList argument, and an unknown code uploads nothing.
     */
    @Override
    public void browseDataGrab(String promotionEventCode, List<EventPromotionData.PayLoad.EventPromotionBean> payload) {
        String dataGrabArg = getArg(new String[]{"promotionEventDataList"},
                new Object[]{payload});
        if (TextUtils.equals(promotionEventCode, "1015001000001")) {
            //运营位展示事件 待取车卡片 运营位 展示
            uploadNativeBehavior("1015001000", "1015001064", 4, "", dataGrabArg);
        } else if (TextUtils.equals(promotionEventCode, "1015001000022")) {
            //运营位展示事件 当前用车卡片 运营位 展示
            uploadNativeBehavior("1015001000", "1015001066", 4, "", dataGrabArg);
        } else if (TextUtils.equals(promotionEventCode, "1015001000049")) {
            //运营位展示事件 待支付卡片 运营位 展示
            uploadNativeBehavior("1015001000", "1015001068", 4, "", dataGrabArg);
        }
    }

    /**
     * Uses the same code mapping as browseDataGrab but with click ids and type 8. The clicked item
     * and its index, as a string, go in as arguments.
     */
    @Override
    public void clickDataGrab(String promotionEventTypeCode, EventPromotionData.PayLoad.EventPromotionBean promotionEventData, int index) {
        String dataGrabArg = getArg(new String[]{"promotionEventData", "promotionEventIndex"},
                new Object[]{promotionEventData, String.valueOf(index)});

        if (TextUtils.equals(promotionEventTypeCode, "1015001000001")) {
            //运营位点击事件 待取车卡片 运营位 点击
            uploadNativeBehavior("1015001000", "1015001065", 8, "", dataGrabArg);
        } else if (TextUtils.equals(promotionEventTypeCode, "1015001000022")) {
            //运营位点击事件 当前用车卡片 运营位 点击
            uploadNativeBehavior("1015001000", "1015001067", 8, "", dataGrabArg);
        } else if (TextUtils.equals(promotionEventTypeCode, "1015001000049")) {
            //运营位点击事件 待支付卡片 运营位 点击
            uploadNativeBehavior("1015001000", "1015001069", 8, "", dataGrabArg);
        }
    }

    /**
     * Must be called before onCreateView. initView binds the header click listeners only when the
     * pager card is set, and the layout listener and the share-car result both call into it.
     */
    public void setIFragmentRentalPagerCard(IFragmentRentalPagerCard mFragmentRentalPagerCard, ViewPagerBottomSheetBehavior mBottomSheetBehavior) {
        this.mFragmentRentalPagerCard = mFragmentRentalPagerCard;
        this.mBottomSheetBehavior = mBottomSheetBehavior;
    }

    /**
     * Each branch runs its action first and only then checks the presenter's view data. So the
     * card closes, help opens and the location or hotline event is posted even before order data
     * arrives; only the upload is skipped. The fragrance button is the exception, because it needs
     * view data for the VIN.
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Back from an expanded sheet only collapses it and returns. From any other state, the
        // card is removed through the host activity, which must implement
        // FragmentBaseLib.FragmentAssist.
        if (v.getId() == viewHolder.getIvCardBack().getId()) {
            //3: 展开状态，4: 折叠状态
            if (mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == 3) {
                mBottomSheetBehavior.setState(4);
                return;
            }
            FragmentBaseLib.FragmentAssist assist = (FragmentBaseLib.FragmentAssist) getActivity();
            //关闭用车卡片
            assist.removeFragmentOrderCard();
            //上报关闭事件
            if (presenter.getV4ViewData() == null) {
                return;
            }
            if (RentalOrderStatus.WAIT_RENTAL == presenter.getV4ViewData().getOrderStatus()) {
                //埋点 1015001000  = 租车tab 1015001002=待取车卡片 关闭
                uploadNativeBehavior("1015001000", "1015001002",
                        8, "", "");//灌点上报
            } else if (RentalOrderStatus.RENTALING == presenter.getV4ViewData().getOrderStatus()) {
                //埋点 1015001000 = 租车tab 1015001025=当前用车卡片 关闭
                uploadNativeBehavior("1015001000", "1015001025",
                        8, "", "");//灌点上报
            } else if (RentalOrderStatus.WAIT_PAY == presenter.getV4ViewData().getOrderStatus()) {
                //1015001000 = 租车tab 1015001050 = 待支付卡片 关闭
                uploadNativeBehavior("1015001000", "1015001050",
                        8, "", "");//灌点上报
            }

        } else if (v.getId() == viewHolder.getVehicleHelp().getId()) {
            rentalOrderView.showUseCarHelp();
            //如果存在帮我还车页面指引，直接隐藏
            if( null != waitingTakeVehicleHelpHintForRentalOperateGuidePage ) {
                // Opening help also closes the hint and clears the field directly, without waiting
                // for the hidden callback.
                waitingTakeVehicleHelpHintForRentalOperateGuidePage.hidden();
                waitingTakeVehicleHelpHintForRentalOperateGuidePage = null;
            }

            if (null == presenter || presenter.getV4ViewData() == null) {
                return;
            }
            if (RentalOrderStatus.WAIT_RENTAL == presenter.getV4ViewData().getOrderStatus()) {
                //待取车
                //埋点 1015001000 = 租车tab 1015001003 = 待取车卡片 用车帮助区域
                uploadNativeBehavior("1015001000", "1015001003",
                        8, "", "");//灌点上报
            } else if (RentalOrderStatus.RENTALING == presenter.getV4ViewData().getOrderStatus()) {
                //用车中
                //埋点 1015001000 = 租车tab 1015001026 = 当前用车卡片 介绍页
                uploadNativeBehavior("1015001000", "1015001026",
                        8, "", "");//灌点上报
            } else if (RentalOrderStatus.WAIT_PAY == presenter.getV4ViewData().getOrderStatus()) {
                //待支付
                //埋点 1015001000 = 租车tab 1015001051 = 待支付卡片 用车帮助区域
                uploadNativeBehavior("1015001000", "1015001051",
                        8, "", "");//灌点上报

            }

        } else if (v.getId() == viewHolder.getBtnLocation().getId()) {
            // The event is marked as coming from the order card.
            LocationEvent locationEvent = new LocationEvent();
            locationEvent.setFromOrder(true);
            EventBus.getDefault().post(locationEvent);

            if (null == presenter || presenter.getV4ViewData() == null) {
                return;
            }
            if (RentalOrderStatus.WAIT_RENTAL == presenter.getV4ViewData().getOrderStatus()) {
                //待取车
                //埋点 1015001000 = 租车tab 1015001007 = 待取车卡片 定位按钮
                uploadNativeBehavior("1015001000", "1015001007",
                        8, "", "");//灌点上报

            } else if (RentalOrderStatus.RENTALING == presenter.getV4ViewData().getOrderStatus()) {
                //用车中
                //埋点 1015001000 = 租车tab 1015001029 = 当前用车卡片 定位按钮
                uploadNativeBehavior("1015001000", "1015001029",
                        8, "", "");//灌点上报
            } else if (RentalOrderStatus.WAIT_PAY == presenter.getV4ViewData().getOrderStatus()) {
                //待支付
                uploadNativeBehavior("1015001000", "1015001053",
                        8, "", "");//灌点上报
            }

        } else if (v.getId() == viewHolder.getBtnCustomService().getId()) {
            EventBus.getDefault().post(new HotLineEvent());

            if (null == presenter || presenter.getV4ViewData() == null) {
                return;
            }
            if (RentalOrderStatus.WAIT_RENTAL == presenter.getV4ViewData().getOrderStatus()) {
                //待取车
                //埋点 1015001000 = 租车tab 1015001006 = 待取车卡片 客服热线按钮
                uploadNativeBehavior("1015001000", "1015001006",
                        8, "", "");//灌点上报
            } else if (RentalOrderStatus.RENTALING == presenter.getV4ViewData().getOrderStatus()) {
                //用车中
                //埋点 1015001000 = 租车tab 1015001028 = 当前用车卡片 客服热线按钮
                uploadNativeBehavior("1015001000", "1015001028",
                        8, "", "");//灌点上报

            } else if (RentalOrderStatus.WAIT_PAY == presenter.getV4ViewData().getOrderStatus()) {
                //待支付
                uploadNativeBehavior("1015001000", "1015001052",
                        8, "", "");//灌点上报

            }

        }  else if (v.getId() == viewHolder.getBtnToFragrance().getId()) {
            if(null == presenter || presenter.getV4ViewData() == null){
                return;
            }

            // The fragrance click is uploaded under one id whatever the order status. The
            // presenter then fetches fragrance info for the vehicle's VIN.
            uploadNativeBehavior("1015001000", "1015001057", 8, "", "");//灌点上报
            presenter.getCurFragranceInfo(presenter.getV4ViewData().getVin());
        }
    }
}
