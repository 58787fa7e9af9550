/*
 * Shows a bottom-sheet card holding a tabbed ViewPager of up to three vehicle-list fragments:
 * rental always, plus booking and test drive when their shared-preference flags are on. The card
 * inflates its layout once a FragmentManager is given, wires the tab strip, pager and bottom-sheet
 * behavior, then waits for show and hide to slide it in and out. Vehicle and shop data arrive
 * through setBranchVehicleDataList, which builds a return-branch item and routes the data to the
 * fragment picked by the page index captured in show. onPageSelected pushes the stored data and
 * return-branch item into whichever tab is chosen, updates the main window icon and promotion
 * icon, and uploads browse events. setParameters must supply the IMainWindow before the loading
 * methods run, since they call it without a null check.
 */
package com.rental.branch.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.order.AvailableCouponsCountData;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.rental.branch.R;
import com.rental.branch.adapter.BranchVehicleListVPAdapter;
import com.rental.branch.fragment.BranchBookingVehicleFragment;
import com.rental.branch.fragment.BranchRentalVehicleFragment;
import com.rental.branch.fragment.BranchTestDriveVehicleFragment;
import com.rental.branch.holder.BranchVehicleListCardHolder;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.branch.view.impl.AvailableCouponsHintViewImpl;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.view.IEventPromotionView;
import com.rental.popularize.view.impl.EventPromotionViewImpl;
import com.rental.theme.card.BaseCard;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.ICardAnimationView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.HotLineEvent;
import com.rental.theme.event.LocationEvent;
import com.rental.theme.event.MapClickEvent;
import com.rental.theme.event.OpenCustomServiceEvent;
import com.rental.theme.event.ReLocationEvent;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.bottomBehavior.BottomSheetUtils;
import com.rental.theme.view.bottomBehavior.ViewPagerBottomSheetBehavior;
import com.rental.theme.view.data.VehicleListData;
import com.rental.theme.view.mall.ILoadingView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe :首页网点/车辆列表(立即用车tab页，预约用车tab页，深度试驾tab页)
 */
public class BranchVehiclePageCard extends BaseCard implements ICardAnimationView, ILoadingView, BottomSheetUtils.OnPageSelectedListener{

    /**
     * Tab strip bound to the ViewPager; refreshBusinessLineView hides it when only one tab exists.
     */
    private MagicIndicator magicIndicator;
    /**
     * Controls the sheet through integer states (3, 4 and 5, as the code's own comments name
     * them); its callback turns state 5 into a MapClickEvent.
     */
    private ViewPagerBottomSheetBehavior bottomSheetBehavior;
    private ViewPager branchVehicleListVP;
    private FragmentManager fragmentManager;
    private BranchVehicleListVPAdapter mBranchVehicleListVPAdapter;
    /**
     * Tab descriptors kept parallel to mFragmentList, so entry i titles fragment i; getIndex (1, 2
     * or 3) says which kind of page a position holds, because positions shift when tabs are
     * missing.
     */
    public List<VehicleListData> mTitleDataList;
    /**
     * The same list instance is handed to the pager adapter, so refreshBusinessLineView refills it
     * in place and then notifies the adapter.
     */
    private List<Fragment> mFragmentList;
    private BranchRentalVehicleFragment branchRentalVehicleFragment;//立即用车
    private BranchBookingVehicleFragment branchBookingVehicleFragment;//预约用车
    private BranchTestDriveVehicleFragment branchTestDriveVehicleFragment;//深度试驾
    private AvailableCouponsHintViewImpl availableCouponsHintView;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private IMainWindow mainWindow;
    private BranchVehicleListCardHolder viewHolder;
    /**
     * Forwarded inside the MapClickEvent posted when the sheet reaches the hidden state.
     */
    public boolean isNeedUpdateMarker;
    public static boolean BrowseDataGrabEnable;
    /**
     * Reset to true on every show; onPageSelected pushes booking data only the first time that tab
     * is selected afterwards while data exists, then clears the flag.
     */
    public boolean isFirstBookRefresh = true;
    public boolean isFirstTestDriveRefresh = true;

    /**
     * Assigned only in show, from the tab current at that moment; setBranchVehicleDataList uses it
     * to choose the target fragment and the promotion id, treating values up to 1 as rental.
     */
    private int mPageIndex;// 1 立即用车 2 预约用车 3 深度试驾
    private IEventPromotionView eventPromotionView;
    /**
     * Last promotion payload, kept so onPageSelected can redraw the promotion icon for a newly
     * chosen tab.
     */
    private EventPromotionData.PayLoad eventPromotionData;
    /**
     * Rebuilt by each setBranchVehicleDataList call, then updated by updateSelectReturnBranchData;
     * the same instance is handed to every visible fragment.
     */
    private SelectReturnBranchListItemData selectReturnBranchListItemData;

    /**
     * Latest shop and vehicle data, read again by onPageSelected whenever the tab changes.
     */
    public ShopAndVehicleData data;
    private AvailableCouponsCountData.PayLoad availableCouponsData;

    private static final int FROM_TYPE_MAIN_MAP = 0;//来自首页地图
    public static final int FROM_TYPE_TRIP_PLANNING = 1;//来自出行规划


    /**
     * The no-argument hook stays empty; inflation happens in the overload below, which needs the
     * FragmentManager for the pager adapter.
     */
    @Override
    protected void setContentView() {
    }

    /**
     * Calls only the base constructor, so no layout is inflated and the view fields stay unset.
     */
    public BranchVehiclePageCard(Context context) {
        super(context);
    }

    /**
     * Uses the main-map source type, so the location and customer-service buttons post the
     * main-map events.
     */
    public BranchVehiclePageCard(Context context, FragmentManager fragmentManager) {
        super(context,FROM_TYPE_MAIN_MAP);
        setContentView(fragmentManager);
    }

    /**
     * With FROM_TYPE_TRIP_PLANNING, the location and customer-service buttons post events that
     * carry that source type instead of the main-map events.
     */
    public BranchVehiclePageCard(Context context, FragmentManager fragmentManager, int fromType) {
        super(context,fromType);
        setContentView(fragmentManager);
    }

    public ViewPager getBranchVehicleListVP() {
        return branchVehicleListVP;
    }

    /**
     * initView must run before initEvent, because the click listeners attach to views that the
     * holder built in initView.
     */
    protected void setContentView(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        content = LayoutInflater.from(context).inflate(R.layout.branch_vehicle_list, null);
        initView();
        initEvent();
        initData();
    }

    @Override
    public View getContentView() {
        return content;
    }

    @Override
    public void show(CardCallBack callBack) {
        // The pager's current position indexes mTitleDataList; for example, with rental and
        // test-drive tabs only, position 1 yields index 3.
        mPageIndex = mTitleDataList.get(getBranchVehicleListVP().getCurrentItem()).getIndex();
        // Both flags are re-armed so that the first switch to those tabs after this show reloads
        // their lists.
        isFirstBookRefresh = true;
        isFirstTestDriveRefresh = true;
        // The sheet first appears collapsed, showing 320dp of the card.
        bottomSheetBehavior.setPeekHeight(UIUtil.dip2px(context, 320));
        content.setVisibility(View.VISIBLE);
        // 4: collapsed
        bottomSheetBehavior.setState(4);

        // The card starts one screen height below its resting place and slides up to translation 0
        // over 500 ms.
        ObjectAnimator fShowAnimator = ObjectAnimator.ofFloat(content, "translationY",
                new float[]{ScreenUtils.getScreenHeight(context), 0f});
        fShowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The handle and help-layout margin are adjusted only once the slide has ended;
                // shown becomes true at the same point, just before the caller's callback.
                FrameLayout layoutCardHandle = viewHolder.getLayoutCardHandle();
                layoutCardHandle.setVisibility(View.VISIBLE);
                shown = true;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.getLayoutCardHelp().getLayoutParams();
                params.bottomMargin = UIUtil.dip2px(context, 335);
                viewHolder.getLayoutCardHelp().setLayoutParams(params);
                if (callBack != null) {
                    callBack.doAfter();
                }
            }
        });
        fShowAnimator.setDuration(500);
        fShowAnimator.start();
        // Written true here and false in hide, so other readers of this preference can tell
        // whether the list is on screen.
        SharePreferencesUtil.put(context, "IS_VEHICLE_LIST_SHOWING", true);
        String businessId = "";
        // Maps the page index to the browse id: 1 or lower gives "1", 2 gives "2", 3 gives "4".
        // For example, opening on the booking tab logs businessId "2"; any other index logs an
        // empty id.
        if (mPageIndex <= 1) {
            businessId = "1";
        } else if (mPageIndex == 2) {
            businessId = "2";
        } else if (mPageIndex == 3) {
            businessId = "4";
        }
        // getArg pairs each key with the value at the same position in the second array.
        String arg = activity.getArg(new String[]{"businessId"}, new String[]{businessId});
        activity.uploadNativeBehavior("1026001000", "1026001070", 8, "", arg);

        DataGrabHandler.getInstance().uploadGrowing(activity, "carlist_homepage_browse", "");
    }

    @Override
    public void hide(CardCallBack callBack) {
        // 5: hidden
        bottomSheetBehavior.setState(5);
        ObjectAnimator fHiddenAnimator = ObjectAnimator.ofFloat(content, "translationY",
                new float[]{0f, ScreenUtils.getScreenHeight(context)});
        fHiddenAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fHiddenAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shown = false;
                content.setVisibility(View.GONE);
                eventPromotionView.hideEventPromotionIcon(false);
                if (callBack != null) {
                    callBack.doAfter();
                }
            }
        });
        // A zero duration makes the hide effectively immediate, yet the end listener still runs,
        // hiding content and restoring the promotion icon through hideEventPromotionIcon(false).
        fHiddenAnimator.setDuration(0).start();
        SharePreferencesUtil.put(context, "IS_VEHICLE_LIST_SHOWING", false);
    }

    private void initView() {
        // The holder owns every view lookup inside content; all later getters go through it.
        viewHolder = new BranchVehicleListCardHolder(content, context).build();
        mTitleDataList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // All three fragments are created once and reused; refreshBusinessLineView only decides
        // which of them are listed as pages.
        branchRentalVehicleFragment = new BranchRentalVehicleFragment();
        branchBookingVehicleFragment = new BranchBookingVehicleFragment();
        branchTestDriveVehicleFragment = new BranchTestDriveVehicleFragment();
        // Only the rental fragment receives the activity and this card as its group view.
        branchRentalVehicleFragment.setGroupView(activity, this);
        magicIndicator = viewHolder.getBranchVehicleListIndicator();
        branchVehicleListVP = viewHolder.getBranchVehicleListVP();
        // The adapter wraps mFragmentList by reference, so clearing and refilling that list
        // changes the pages after notifyDataSetChanged.
        mBranchVehicleListVPAdapter = new BranchVehicleListVPAdapter(fragmentManager, mFragmentList);
        eventPromotionView = new EventPromotionViewImpl(context, this);
        branchVehicleListVP.setAdapter(mBranchVehicleListVPAdapter);
        // A limit of 3 keeps every page alive, since at most three tabs exist, so switching tabs
        // does not destroy fragments.
        branchVehicleListVP.setOffscreenPageLimit(3);
        // Registers this card as the page listener, so onPageSelected below runs on every page
        // change.
        BottomSheetUtils.setupViewPager(branchVehicleListVP, this);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero tabs while the list is null.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mTitleDataList.get(index).getBusinessType());
                clipPagerTitleView.setTextColor(context.getResources().getColor(R.color.hkr_color_1));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 18), 0, UIUtil.dip2px(context, 18), 0);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager, which then triggers onPageSelected
                        // through the listener set above.
                        branchVehicleListVP.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line fills the 32dp navigator minus a 1dp border top and bottom: 32 − 2×1 =
                // 30dp high, with a 15dp radius that rounds it into a pill.
                float navigatorHeight = UIUtil.dip2px(context, 32);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(15);
                indicator.setColors(context.getResources().getColor(R.color.hkr_color_56));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, branchVehicleListVP);
        // Runs after both adapters exist, because it notifies each of them.
        refreshBusinessLineView();
        availableCouponsHintView = new AvailableCouponsHintViewImpl(context, activity, viewHolder.getAvailableCouponsLayout(),
                viewHolder.getTvAvailableCoupons());
        // The sheet can be hidden and starts in state 5, so nothing shows until show sets it
        // collapsed.
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(viewHolder.getBranchVehicleListBehavior());
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(5);
        bottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the hidden state is acted on; the other state changes are ignored.
                if (newState == 5) {
                    hiddenView();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The scrim alpha and arrow rotation scale linearly with slideOffset; for example,
                // 0.5 gives alpha 0.175 and a −45° rotation, and 1 gives 0.35 and −90°.
                viewHolder.getBackground().setAlpha((float) (slideOffset * 0.35));
                viewHolder.getIvCardBack().animate().rotation(slideOffset * -90);
            }
        });
    }

    private void initEvent() {
        viewHolder.getIvCardHidden().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through setBehaviorState, so collapsing also resets the sheet's scroll to
                // the top.
                setBehaviorState(4);
            }
        });
        viewHolder.getIvCardBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3: expanded, 4: collapsed, 5: hidden
                if (bottomSheetBehavior.getState() == 3) {
                    bottomSheetBehavior.setState(4);
                } else {
                    bottomSheetBehavior.setState(5);
                    DataGrabHandler.getInstance().clickBackBtn(activity);
                }
            }
        });

        viewHolder.getIvCardLocation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trip-planning cards post a ReLocationEvent tagged with their source; otherwise a
                // plain LocationEvent is posted and the click is logged.
                if (fromType == FROM_TYPE_TRIP_PLANNING){
                    EventBus.getDefault().post(new ReLocationEvent(FROM_TYPE_TRIP_PLANNING));
                } else {
                    EventBus.getDefault().post(new LocationEvent());
                    DataGrabHandler.getInstance().clickLocationBtn(activity);
                }
            }
        });
        viewHolder.getIvCardCustomService().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same split as the location button: trip planning posts OpenCustomServiceEvent,
                // otherwise HotLineEvent plus a logged click.
                if (fromType == FROM_TYPE_TRIP_PLANNING){
                    EventBus.getDefault().post(new OpenCustomServiceEvent(FROM_TYPE_TRIP_PLANNING));
                } else {
                    EventBus.getDefault().post(new HotLineEvent());
                    DataGrabHandler.getInstance().clickCustomServiceBtn(activity);
                }
            }
        });

    }


    /**
     * The rental fragment gets the parameters whenever it exists; booking and test drive get them
     * only when the same preference flags that create their tabs are on. The stored mainWindow is
     * then used by the loading methods and the icon updates.
     */
    public void setParameters(FragmentManager fragmentManager, IOverallLoadingControl overallLoadingControl, IMainWindow mainWindow) {
        if (branchRentalVehicleFragment != null) {
            branchRentalVehicleFragment.setParameters(fragmentManager, overallLoadingControl, mainWindow);
        }
        // The preference read returns an Object, cast to Boolean with false as the default when
        // the key is absent.
        Boolean isShowBookBusinessKeyName = (Boolean) SharePreferencesUtil.get(context, "isShowBookBusinessKeyName", false);
        if (isShowBookBusinessKeyName) {
            branchBookingVehicleFragment.setParameters(fragmentManager, overallLoadingControl, mainWindow);
        }
        Boolean isShowTestDrive = (Boolean) SharePreferencesUtil.get(context, "isShowTestDrive", false);
        if (isShowTestDrive) {
            branchTestDriveVehicleFragment.setParameters(fragmentManager, overallLoadingControl, mainWindow);
        }
        this.mainWindow = mainWindow;
    }

    public void setBehaviorState(int state) {
        // Collapsing first scrolls the sheet content back to the top if it was scrolled, so the
        // collapsed card shows its first rows.
        if (4 == state && viewHolder.getBranchVehicleListBehavior() != null
                && viewHolder.getBranchVehicleListBehavior().getScrollY() != 0) {
            viewHolder.getBranchVehicleListBehavior().setScrollY(0);
        }
        bottomSheetBehavior.setState(state);
    }

    public int getBehaviorState() {
        return bottomSheetBehavior.getState();
    }

    /**
     * Only the rental fragment receives refreshed vehicle lists through this path.
     */
    public void refreshVehicleList(BranchVehicleListData branchVehicleListData) {
        branchRentalVehicleFragment.refreshVehicleList(branchVehicleListData);
    }

    public void setAvailableCouponsCount(AvailableCouponsCountData.PayLoad availableCouponsData,
                                         boolean bookCarFlag, boolean haveCar) {
        // Stored before forwarding, so the payload is kept even when the hint view is not yet
        // built.
        this.availableCouponsData = availableCouponsData;
        if (availableCouponsHintView != null) {
            availableCouponsHintView.setAvailableCouponsCount(this.availableCouponsData,
                    bookCarFlag, haveCar);
        }
    }

    /**
     * Delegates to the one-argument overload, then picks the promotion id from mPageIndex: up to 1
     * gives "1", 2 gives "16", 3 gives "32". These differ from the browse ids used in show.
     */
    public void setBranchVehicleDataList(ShopAndVehicleData data, EventPromotionData.PayLoad eventPromotionData) {
        this.eventPromotionData = eventPromotionData;
        setBranchVehicleDataList(data);
        if (eventPromotionData != null) {
            String businessId = null;
            if (mPageIndex <= 1) {
                businessId = "1";
            } else if (mPageIndex == 2) {
                businessId = "16";
            } else if (mPageIndex == 3) {
                businessId = "32";
            }

            // Any other page index leaves businessId null, which TextUtils.isEmpty treats as
            // empty, so the icon is not updated.
            if (!TextUtils.isEmpty(businessId)) {
                eventPromotionView.updateEventPromotionIconForVehicleListPage(viewHolder.getEventPromotionLayout(),
                        eventPromotionData, businessId);
            }
        }
    }

    public void setBranchVehicleDataList(ShopAndVehicleData data) {
        this.data = data;
        // A fresh return-branch item replaces the previous one, dropping any return branch chosen
        // earlier through updateSelectReturnBranchData.
        selectReturnBranchListItemData = new SelectReturnBranchListItemData();
        if (EmptyUtils.isNotEmpty(data.shopInfoData)) {
            // The item is marked as type 11 and takes its pick-up branch name, id and coordinates
            // from the shop payload.
            selectReturnBranchListItemData.setItemType(11);
            selectReturnBranchListItemData.setReturnFlag(data.shopInfoData.getPayload().getReturnFlag());
            selectReturnBranchListItemData.setTakeBranchName(data.shopInfoData.getPayload().getName());
            selectReturnBranchListItemData.setTakeBranchId(data.shopInfoData.getPayload().getRentalShopId());
            selectReturnBranchListItemData.setTakeBranchLat(data.shopInfoData.getPayload().getLatitude());
            selectReturnBranchListItemData.setTakeBranchLng(data.shopInfoData.getPayload().getLongitude());
            // When returnFlag is 1, the return branch defaults to the pick-up branch itself;
            // otherwise it stays unset until a SelectReturnBranchEvent fills it.
            if (data.shopInfoData.getPayload().getReturnFlag() == 1) {
                selectReturnBranchListItemData.setReturnBranchName(data.shopInfoData.getPayload().getName());
                selectReturnBranchListItemData.setReturnBranchId(data.shopInfoData.getPayload().getRentalShopId());
            }
        } else {
            // Without shop info, the user sees a notice, but the vehicle data is still routed to
            // the fragment below.
            new JMessageNotice(context, "网点信息查询不到，请稍后重试").show();
        }
        // Icon code passed to mainWindow.updateIcon: 1 for rental, 3 for booking, 4 for test
        // drive, the same codes onPageSelected uses.
        int businessId = 1;
        if (mPageIndex <= 1) {
            // A fragment that is not user-visible yet gets the data 200 ms later on a Handler
            // bound to the calling thread's looper, rather than immediately.
            if (branchRentalVehicleFragment.getUserVisibleHint()) {
                branchRentalVehicleFragment.setBranchVehicleDataList(data);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        branchRentalVehicleFragment.setBranchVehicleDataList(data);
                    }
                }, 200);
            }
        } else if (mPageIndex == 2) {
            businessId = 3;
            if (branchBookingVehicleFragment.getUserVisibleHint()) {
                // The booking fragment receives only bookVehicleListData; the rental and
                // test-drive fragments receive the whole data object.
                branchBookingVehicleFragment.setBranchVehicleDataList(data.bookVehicleListData);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        branchBookingVehicleFragment.setBranchVehicleDataList(data.bookVehicleListData);
                    }
                }, 200);
            }
        } else if (mPageIndex == 3) {
            businessId = 4;
            if (branchTestDriveVehicleFragment.getUserVisibleHint()) {
                branchTestDriveVehicleFragment.setBranchVehicleDataList(data);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        branchTestDriveVehicleFragment.setBranchVehicleDataList(data);
                    }
                }, 200);
            }
        }

        // The icon describes the tab currently shown in the pager, even when mPageIndex came from
        // an earlier show.
        if (mainWindow != null && mTitleDataList != null) {
            mainWindow.updateIcon(businessId, mTitleDataList.get(getBranchVehicleListVP().getCurrentItem()));
        }

    }


    public void updateSelectReturnBranchData(SelectReturnBranchEvent selectReturnBranchEvent) {
        // Fills in the return-branch fields on the item built by the last setBranchVehicleDataList
        // call, then hands that same item to each listed fragment.
        selectReturnBranchListItemData.setReturnBranchName(selectReturnBranchEvent.getBranchName());
        selectReturnBranchListItemData.setReturnBranchId(selectReturnBranchEvent.getBranchNameId());
        selectReturnBranchListItemData.setDuration(selectReturnBranchEvent.getDuration());
        selectReturnBranchListItemData.setDistance(selectReturnBranchEvent.getDistance());
        branchRentalVehicleFragment.updateSelectReturnBranchData(selectReturnBranchListItemData);
        // Booking and test drive are updated only when their preference flags are on, matching the
        // tabs created in refreshBusinessLineView.
        Boolean isShowBookBusinessKeyName = (Boolean) SharePreferencesUtil.get(context, "isShowBookBusinessKeyName", false);
        if (isShowBookBusinessKeyName) {
            branchBookingVehicleFragment.updateSelectReturnBranchData(selectReturnBranchListItemData);
        }
        Boolean isShowTestDrive = (Boolean) SharePreferencesUtil.get(context, "isShowTestDrive", false);
        if (isShowTestDrive) {
            branchTestDriveVehicleFragment.updateSelectReturnBranchData(selectReturnBranchListItemData);
        }
    }

    //隐藏窗口
    private void hiddenView() {
        // Reached from the behavior callback when the sheet enters state 5; the posted event
        // carries isNeedUpdateMarker.
        EventBus.getDefault().post(new MapClickEvent().setNeedUpdateMarker(isNeedUpdateMarker));
    }

    /**
     * 刷新业务线
     */
    public void refreshBusinessLineView() {
        try {
            // Rebuilds both parallel lists from scratch: rental is always first with index 1, then
            // booking (index 2) and test drive (index 3) when their flags are set. For example,
            // with only the test-drive flag on, positions 0 and 1 map to indices 1 and 3.
            mTitleDataList.clear();
            mFragmentList.clear();
            mTitleDataList.add(new VehicleListData("立即用车", 1));
            mFragmentList.add(branchRentalVehicleFragment);

            Boolean isShowBookBusinessKeyName = (Boolean) SharePreferencesUtil.get(context, "isShowBookBusinessKeyName", false);
            if (isShowBookBusinessKeyName) {
                mTitleDataList.add(new VehicleListData("预约用车", 2));
                mFragmentList.add(branchBookingVehicleFragment);
            }
            Boolean isShowTestDrive = (Boolean) SharePreferencesUtil.get(context, "isShowTestDrive", false);
            if (isShowTestDrive) {
                mTitleDataList.add(new VehicleListData("深度试驾", 3));
                mFragmentList.add(branchTestDriveVehicleFragment);
            }
            // A lone rental tab needs no switcher, so the indicator is hidden.
            if (mTitleDataList.size() == 1) {
                magicIndicator.setVisibility(View.GONE);
            } else {
                magicIndicator.setVisibility(View.VISIBLE);
            }
            // Both the pager adapter and the navigator adapter read these lists, so each must be
            // told they changed.
            mBranchVehicleListVPAdapter.notifyDataSetChanged();
            commonNavigatorAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    private void initData() {

    }

    @Override
    public void showLoading() {
        // Delegates to the main window supplied through setParameters.
        mainWindow.showLoading();
    }

    @Override
    public void hideLoading() {
        mainWindow.hideLoading();
    }

    @Override
    public void showNetError() {
        mainWindow.showNetError();
    }

    @Override
    public void browseDataGrab(String pageName, List<EventPromotionData.PayLoad.EventPromotionBean> eventPromotionDataList) {
        // The promotion list is passed whole as the single argument of the browse upload.
        String arg = activity.getArg(new String[]{"promotionEventDataList"}, new Object[]{eventPromotionDataList});
        activity.uploadNativeBehavior("1026001000", "1026001071", 4, "", arg);
    }

    @Override
    public void clickDataGrab(String pageName, EventPromotionData.PayLoad.EventPromotionBean eventPromotionData, int promotionEventIndex) {
        // The tapped promotion and its position are uploaded together, with the position sent as a
        // string.
        String arg = activity.getArg(new String[]{"promotionEventData", "promotionEventIndex"}, new Object[]{eventPromotionData, String.valueOf(promotionEventIndex)});
        activity.uploadNativeBehavior("1026001000", "1026001072", 8, "", arg);
    }

    @Override
    public void onPageSelected(int position) {
        // Branches on the tab's index rather than its position, since positions shift when
        // optional tabs are absent.
        if (mTitleDataList.get(position).getIndex() == 1) {
            // For rental, the icon changes only while the sheet is not hidden; the booking and
            // test-drive branches update it regardless of the sheet state.
            if (bottomSheetBehavior.getState() != 5 && mainWindow != null) {
                mainWindow.updateIcon(1, mTitleDataList.get(position));
            }
            // The rental fragment is re-fed the stored data and return-branch item on every
            // selection, not only the first.
            branchRentalVehicleFragment.setBranchVehicleDataList(data);
            branchRentalVehicleFragment.updateSelectReturnBranchData(selectReturnBranchListItemData);
            // Promotion and browse uploads happen only while the card is visible, so tab changes
            // made while it is hidden are not logged.
            if (content != null && content.getVisibility() == View.VISIBLE) {

                if (eventPromotionData != null) {
                    eventPromotionView.updateEventPromotionIconForVehicleListPage(viewHolder.getEventPromotionLayout(),
                            eventPromotionData, "1");
                }
                String arg = activity.getArg(new String[]{"businessId"}, new String[]{"1"});
                activity.uploadNativeBehavior("1026001000", "1026001070", 8, "", arg);
            }
        } else if (mTitleDataList.get(position).getIndex() == 2) {
            // Booking data is pushed once per show, on the first selection after show reset the
            // flag and only if data has arrived.
            if (isFirstBookRefresh && data != null) {
                branchBookingVehicleFragment.setBranchVehicleDataList(data.bookVehicleListData);
                isFirstBookRefresh = false;
            }
            if (mainWindow != null) {
                mainWindow.updateIcon(3, mTitleDataList.get(position));
            }
            branchBookingVehicleFragment.updateSelectReturnBranchData(selectReturnBranchListItemData);
            if (content != null && content.getVisibility() == View.VISIBLE) {

                if (eventPromotionData != null) {
                    // Promotion ids here ("1", "16", "32") match setBranchVehicleDataList, while
                    // the browse ids ("1", "2", "4") match show.
                    eventPromotionView.updateEventPromotionIconForVehicleListPage(viewHolder.getEventPromotionLayout(),
                            eventPromotionData, "16");
                }
                String arg = activity.getArg(new String[]{"businessId"}, new String[]{"2"});
                activity.uploadNativeBehavior("1026001000", "1026001070", 8, "", arg);
            }
        } else if (mTitleDataList.get(position).getIndex() == 3) {
            // Same once-per-show push as booking, but the test-drive fragment receives the whole
            // data object.
            if (isFirstTestDriveRefresh && data != null) {
                branchTestDriveVehicleFragment.setBranchVehicleDataList(data);
                isFirstTestDriveRefresh = false;
            }
            if (mainWindow != null) {
                // Icon code 4 matches the one setBranchVehicleDataList uses for the test-drive
                // page.
                mainWindow.updateIcon(4, mTitleDataList.get(position));
            }
            branchTestDriveVehicleFragment.updateSelectReturnBranchData(selectReturnBranchListItemData);
            if (content != null && content.getVisibility() == View.VISIBLE) {
                if (eventPromotionData != null) {
                    eventPromotionView.updateEventPromotionIconForVehicleListPage(viewHolder.getEventPromotionLayout(),
                            eventPromotionData, "32");
                }
                String arg = activity.getArg(new String[]{"businessId"}, new String[]{"4"});
                activity.uploadNativeBehavior("1026001000", "1026001070", 8, "", arg);
            }
        }
    }
}
