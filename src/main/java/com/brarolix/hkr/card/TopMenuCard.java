/*
 * Slides a top menu card in from above the screen, showing business-line tabs and an expandable
 * grid of the same lines, and routes taps on its buttons to an IMainNaviEvent navigator or to the
 * login flow. setContentView inflates the layout, registers on EventBus and builds the tabs and
 * grid through refrshBusinessLineView. That method reads show flags from shared preferences and
 * marks the tab that matches AppContext.SWITCH_BIZ_TYPE. A tab or grid tap goes through
 * selectBusinessLine, which posts a TopMenuCardEvent and queues a code on the handler, and the
 * handler then posts a NaviTabSelectedEvent. City and message events arriving on EventBus update
 * the city label and the red dot, and setNaviEvent must be called before any tap that reaches
 * mainNaviEvent.
 */
package com.brarolix.hkr.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.MainWindow;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.component.MyTabIndicator;
import com.brarolix.hkr.util.ListUtils;
import com.brarolix.hkr.view.IUserGuideView;
import com.brarolix.hkr.view.impl.UserGuideViewImpl;
import com.rental.branch.card.BranchVehiclePageCard;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.tools.CommonUtils;
import com.rental.popularize.view.IEventPromotionView;
import com.rental.popularize.view.impl.EventPromotionViewImpl;
import com.rental.theme.card.BaseCard;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.ICardAnimationView;
import com.rental.theme.card.IMainNaviEvent;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.BusinessLineTypes;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.event.MessageEvent;
import com.rental.theme.event.NaviTabSelectedEvent;
import com.rental.theme.event.SelectedCityEvent;
import com.rental.theme.event.TopMenuCardEvent;
import com.rental.theme.event.UpdateTopMenuHeightEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.view.mall.ILoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopMenuCard extends BaseCard implements ICardAnimationView, View.OnClickListener, ILoadingView {
    /**
     * Tab types carried by NaviTabSelectedEvent and chosen by the handler from a business-line
     * code: 1 gives SELECTED_RENTAL, 3 gives SELECTED_BOOK, and any other code gives
     * SELECTED_CHARGE.
     */
    public static final int SELECTED_CHARGE = 2002;
    public static final int SELECTED_RENTAL = 2001;
    public static final int SELECTED_BOOK = 2003;

    private GridLayout bussiness_grid_layout;
    private FrameLayout all_bussiness_bg;//打开全部业务页，最外面的背景View
    private ImageView message_red_point;
    private CardView hintLayout;
    private ImageView imgvHint;
    private IUserGuideView userGuideView;//新手指导
    private LinearLayout bussiness_block;
    private LinearLayout slide_button;
    private LinearLayout scan_button;
    private FrameLayout message_button;
    private MyTabIndicator mTabIndicator;
    private Button toSearch;
    /**
     * Icon resource for each business-line name, filled by getBusinessList. In this class entries
     * are only ever put, never removed, so a line that was once listed keeps its icon here.
     */
    private Map<String, Integer> mTitleIcons;
    private LinearLayout city_switch_button;
    private LinearLayout all_bussiness_block_open_button;
    private LinearLayout all_bussiness_block;
    private TextView city_name_text_view;
    private Button all_bussiness_block_close_button;
    /**
     * Ordered names of the visible business lines. A tab position and a grid item position both
     * index into this list, so it is replaced only in refrshBusinessLineView, together with the
     * tabs and the grid.
     */
    private List<String> mTitles;

    /**
     * Set by setNaviEvent and dereferenced without a null check in onClick and selectBusinessLine,
     * so it must be set before the user can tap.
     */
    private IMainNaviEvent mainNaviEvent;

    /**
     * Told to refresh its own business-line view at the end of each refrshBusinessLineView, but
     * only when it is non-null.
     */
    private final BranchVehiclePageCard branchVehiclePageCard;

    private View layoutMenu;
    private View layoutBusiness;
    private LinearLayout eventPromotionLayout;
    private ImageView imgvSlide;

    private IEventPromotionView eventPromotionView;

    /**
     * Only stores the page card; the view fields are looked up later in setContentView and stay
     * null until then.
     */
    public TopMenuCard(Context context, BranchVehiclePageCard branchVehiclePageCard) {
        super(context);
        this.branchVehiclePageCard = branchVehiclePageCard;
    }

    @Override
    protected void setContentView() {
        // The check keeps a repeated setContentView from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated without a parent, so its layout params come from whichever container adds it
        // through getContentView.
        content = LayoutInflater.from(this.context).inflate(R.layout.top_menu_card, null);
        layoutMenu = content.findViewById(R.id.layout_menu);
        layoutBusiness = content.findViewById(R.id.layout_business);
        mTabIndicator = (MyTabIndicator) content.findViewById(R.id.mTabIndicator);
        bussiness_block = (LinearLayout) content.findViewById(R.id.bussiness_block);
        slide_button = (LinearLayout) content.findViewById(R.id.slide_button);
        scan_button = (LinearLayout) content.findViewById(R.id.scan_button);
        message_button = (FrameLayout) content.findViewById(R.id.message_button);
        city_switch_button = (LinearLayout) content.findViewById(R.id.city_switch_button);
        city_name_text_view = (TextView) content.findViewById(R.id.city_name_text_view);
        toSearch = (Button) content.findViewById(R.id.toSearch);
        eventPromotionLayout = (LinearLayout) content.findViewById(R.id.eventPromotionLayout);
        imgvSlide = (ImageView) content.findViewById(R.id.imgv_slide);
        // Receives this card, which implements ILoadingView, as its view callbacks.
        eventPromotionView = new EventPromotionViewImpl(context, this);

        all_bussiness_block_open_button = (LinearLayout) content.findViewById(R.id.all_bussiness_block_open_button);
        all_bussiness_block_open_button.setOnClickListener(this);
        imgvHint = (ImageView) content.findViewById(R.id.imgv_hint);

        hintLayout = (CardView) content.findViewById(R.id.hint_layout);
        // The hint card starts hidden while its icon shows; from here the user guide view controls
        // both of them.
        hintLayout.setVisibility(View.GONE);
        imgvHint.setVisibility(View.VISIBLE);

        userGuideView = new UserGuideViewImpl(imgvHint, hintLayout, context, activity);

        all_bussiness_block = (LinearLayout) content.findViewById(R.id.all_bussiness_block);
        // The expanded grid starts closed; the open button, the close button and the background
        // each toggle it in onClick.
        all_bussiness_block.setVisibility(View.GONE);
        all_bussiness_block_close_button = (Button) content.findViewById(R.id.all_bussiness_block_close_button);
        all_bussiness_block_close_button.setOnClickListener(this);
        message_red_point = (ImageView) content.findViewById(R.id.message_red_point);
        bussiness_grid_layout = (GridLayout) content.findViewById(R.id.bussiness_grid_layout);
        all_bussiness_bg = (FrameLayout) content.findViewById(R.id.all_bussiness_bg);
        all_bussiness_bg.setOnClickListener(this);

        // Default label, shown until a SelectedCityEvent with a non-empty name arrives.
        city_name_text_view.setText("中国");

        slide_button.setOnClickListener(this);
        scan_button.setOnClickListener(this);
        message_button.setOnClickListener(this);
        city_switch_button.setOnClickListener(this);
        toSearch.setOnClickListener(this);
        // Builds the tabs and the grid from the current preference flags before the tab listeners
        // below are attached.
        refrshBusinessLineView(branchVehiclePageCard);
        mTabIndicator.setTabSelectedListener(new MyTabIndicator.TabSelectedListener() {
            @Override
            public void tabClicked(int position, boolean isClick) {
                // Scrolls on every selection, including marks made with setClicked and isClick
                // false, but only real clicks go on to switch the business line.
                mTabIndicator.scrollToVisible(position);
                if (isClick == false) {
                    return;
                }

                // Rapid repeated taps are dropped by ButtonUtils.isFastDoubleClick before any
                // event is posted.
                if (ButtonUtils.isFastDoubleClick(position)) {
                    return;
                }

                selectBusinessLine(position);
            }
        });
        // When the indicator asks for a reset, the tabs and grid are rebuilt from preferences.
        mTabIndicator.setTabResetListener(new MyTabIndicator.TabResetListener() {
            @Override
            public void resetTab() {
                refrshBusinessLineView(branchVehiclePageCard);
            }
        });
    }

    /**
     * What a tap on the business line at position does, from a tab or from the grid.
     */
    private void selectBusinessLine(int position) {
        // Compares the title at position with each line's name. getBusinessList adds each line at
        // most once, so at most one branch matches.
        TopMenuCardEvent topMenu = new TopMenuCardEvent();
        if (BusinessLineTypes.RENTAL.getName().equals(mTitles.get(position))) { //租车
            // Rental queues code 1 on the handler and posts a TopMenuCardEvent with code 1, then
            // refreshes the guide hint and the promotion icon. Charge does the same with code 2
            // but hides both instead.
            switchBusinessLine(1);
            topMenu.setBussinessCode(1);
            EventBus.getDefault().post(topMenu);
            if (userGuideView != null) {
                userGuideView.updateGuideHint();
            }

            if (eventPromotionView != null) {
                // Reset on the rental path only, just before the promotion icon is refreshed.
                AppContext.judgeShowInterstitialAd = false;
                eventPromotionView.updateEventPromotionIcon(eventPromotionLayout,
                        "1026001000", "1,16,32");
            }
        }
        if (BusinessLineTypes.CHARGE.getName().equals(mTitles.get(position))) {  //充电
            switchBusinessLine(2);
            topMenu.setBussinessCode(2);
            EventBus.getDefault().post(topMenu);
            if (userGuideView != null) {
                userGuideView.hide(true);
            }
            if (eventPromotionView != null) {
                eventPromotionView.hideEventPromotionIcon(true);
            }
        }

        // The three remaining lines only ask mainNaviEvent to navigate; they neither queue a code
        // nor post a TopMenuCardEvent.
        if (BusinessLineTypes.CAR_SALE.getName().equals(mTitles.get(position))) {  //出售车辆界面
            mainNaviEvent.toRentalAndSale();
        }

        if (BusinessLineTypes.DEEP_DRIVE.getName().equals(mTitles.get(position))) {  //深度试驾页面
            mainNaviEvent.toDeepDrive();
        }

        if (BusinessLineTypes.SHARE_CAR.getName().equals(mTitles.get(position))) {  //共享汽车
            mainNaviEvent.toShareCar();
        }
    }

    public void setNaviEvent(IMainNaviEvent mainNaviEvent) {
        this.mainNaviEvent = mainNaviEvent;
    }

    @Override
    public View getContentView() {
        return content;
    }

    /**
     * Blocks re-entry into show for 800 ms after each accepted call. That is longer than the 500
     * ms slide, so repeated calls during the animation do not restart it.
     */
    private boolean isShowAllowed = true;
    @Override
    public void show(final CardCallBack callBack) {
        if (isShowAllowed) {
            isShowAllowed = false;
            // Rebuilds the tabs before sliding in. This also makes content visible again after the
            // GONE that hide leaves behind.
            refrshBusinessLineView(branchVehiclePageCard);
            // Posted so the heights are read after the next layout pass, when they are no longer
            // 0. The posted total is the menu row plus the business row, for example 56 + 44 = 100
            // px.
            layoutMenu.post(new Runnable() {
                @Override
                public void run() {
                    UpdateTopMenuHeightEvent event = new UpdateTopMenuHeightEvent();
                    event.setTopMenuHeight(layoutMenu.getHeight() + layoutBusiness.getHeight());
                    EventBus.getDefault().post(event);
                }
            });
            // Starts one full screen height above and slides to 0, for example from -1920 px to 0
            // on a 1920 px tall screen. shown becomes true only when the animation ends, just
            // before the callback runs.
            ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY", -ScreenUtils.getScreenHeight(context), 0);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shown = true;
                    if (callBack != null) {
                        callBack.doAfter();
                    }
                }
            });
            animator.setDuration(500).start();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowAllowed = true;
                }
            }, 800);
        }
    }

    @Override
    public void hide(final CardCallBack callBack) {
        // Reverse of the slide in show, without its re-entry guard. When it ends, content is GONE
        // and shown is false before the callback runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY", 0, -ScreenUtils.getScreenHeight(context));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shown = false;
                content.setVisibility(View.GONE);

                if (callBack != null) {
                    callBack.doAfter();
                }
                // Unless the business type is 1 or 3, the values refrshBusinessLineView treats as
                // rental, the guide hint and the promotion icon are also hidden once the slide
                // ends.
                if (AppContext.SWITCH_BIZ_TYPE != 1 && AppContext.SWITCH_BIZ_TYPE != 3) {
                    if (userGuideView != null) {
                        if (userGuideView != null) {
                            userGuideView.hide(true);
                        }

                        if (eventPromotionView != null) {
                            eventPromotionView.hideEventPromotionIcon(true);
                        }
                    }
                }
            }
        });
        animator.setDuration(500).start();
    }

    /**
     * 获取所有业务
     */
    public List<String> getBusinessList() {
        // Builds a fresh list on each call, in a fixed order: rental, share car, car sale, deep
        // drive, charge. When a key is absent, rental and charge default to shown and the other
        // three to hidden, so with the defaults alone the result is rental then charge.
        List<String> mTitles = new ArrayList<>();
        if (mTitleIcons == null) {
            mTitleIcons = new HashMap<>();
        }
        // Each flag is cast to Boolean, so these preference keys must hold boolean values.
        if ((Boolean) SharePreferencesUtil.get(context, "isShowRentalBusinessKeyName", true)) {
            mTitles.add(BusinessLineTypes.RENTAL.getName());
            mTitleIcons.put(BusinessLineTypes.RENTAL.getName(), R.drawable.bussiness_icon_rental);
        }
        if ((Boolean) SharePreferencesUtil.get(context, "isShowShareCarSwitch", false)) {
            mTitles.add(BusinessLineTypes.SHARE_CAR.getName());
            mTitleIcons.put(BusinessLineTypes.SHARE_CAR.getName(), R.drawable.bussiness_icon_share);
        }
        if ((Boolean) SharePreferencesUtil.get(context, "isShowRentalAndSaleSwitch", false)) {
            mTitles.add(BusinessLineTypes.CAR_SALE.getName());
            mTitleIcons.put(BusinessLineTypes.CAR_SALE.getName(), R.drawable.bussiness_icon_car_sale);
        }
        if ((Boolean) SharePreferencesUtil.get(context, "isShowTestDrive", false)) {
            mTitles.add(BusinessLineTypes.DEEP_DRIVE.getName());
            mTitleIcons.put(BusinessLineTypes.DEEP_DRIVE.getName(), R.drawable.bussiness_icon_deep_drive);
        }
        if ((Boolean) SharePreferencesUtil.get(context, "isShowChargeBusinessKeyName", true)) {
            mTitles.add(BusinessLineTypes.CHARGE.getName());
            mTitleIcons.put(BusinessLineTypes.CHARGE.getName(), R.drawable.bussiness_icon_charge);
        }

        return mTitles;
    }

    @Override
    public void onClick(View v) {
        // Compares v with each known view in turn; each view matches at most one branch.
        if (v == slide_button) {
            DataGrabHandler.getInstance().clickSlideButton(activity);
            // When islogin is 0 and the context is a MainWindow, login opens instead of the slide
            // menu. A logged-in user, or any other context, gets the menu.
            if ((Integer) SharePreferencesUtil.get(context, "islogin", 0) == 0 && context instanceof MainWindow) {
                ((MainWindow) context).toLogin(null);
            } else {
                mainNaviEvent.popSlideMenu();
            }
        }
        if (v == scan_button) {
            DataGrabHandler.getInstance().clickScanButton(activity);
            mainNaviEvent.toScan();
        }
        if (v == message_button) {
            DataGrabHandler.getInstance().clickMessageButton(activity);
            if (checkLogin()) {
                mainNaviEvent.toMessegeCenter();
            } else {
                LandingJumpActionUtils.jumpToLoginAction(activity, "messageCenter");
            }
            // The red dot is cleared whether the tap led to the message center or to login.
            message_red_point.setVisibility(View.GONE);
        }
        if (v == city_switch_button) {
            // Reads the stored city id, or an empty string if none is stored, for the click log
            // before navigating.
            String cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
            DataGrabHandler.getInstance().clickSwitchCity(activity, cityId);
            mainNaviEvent.toSwitchCity();
        }
        if (v == toSearch) {
            DataGrabHandler.getInstance().clickSearchButton(activity);
            mainNaviEvent.toSearch();
        }
        // Toggles the grid: it closes and logs when the grid is open, and opens without logging
        // when it is closed.
        if (v == all_bussiness_block_close_button) {
            if (all_bussiness_block.getVisibility() == View.VISIBLE) {
                all_bussiness_block.setVisibility(View.GONE);
                DataGrabHandler.getInstance().clickBtCloseExpandBusinessPageActionDataGrab(activity);
            } else {
                all_bussiness_block.setVisibility(View.VISIBLE);
            }
        }

        // Opening from here is logged twice, once as a click and once as a page show; closing from
        // here is not logged.
        if (v == all_bussiness_block_open_button) {
            if (all_bussiness_block.getVisibility() == View.VISIBLE) {
                all_bussiness_block.setVisibility(View.GONE);
            } else {
                DataGrabHandler.getInstance().clickOpenExpandBusinessPageActionDataGrab(activity);
                all_bussiness_block.setVisibility(View.VISIBLE);
                DataGrabHandler.getInstance().showExpandBusinessPageActionDataGrab(activity);
            }
        }
        // Behaves like the close button, logging only when it closes an open grid.
        if (v == all_bussiness_bg) {
            if (all_bussiness_block.getVisibility() == View.VISIBLE) {
                all_bussiness_block.setVisibility(View.GONE);
                DataGrabHandler.getInstance().clickBgCloseExpandBusinessPageActionDataGrab(activity);
            } else {
                all_bussiness_block.setVisibility(View.VISIBLE);
            }
        }

    }

    @Subscribe
    public void receiveCityName(SelectedCityEvent event) {
        // An empty name falls back to the default label and stores id "1". Otherwise the name and
        // its id are stored, and onClick later reads that id for the city-switch log.
        if (CommonUtils.isEmpty(event.getSelectedCityName())) {
            city_name_text_view.setText("中国");
            SharePreferencesUtil.put(context, "switch_city_id", "1");
        } else {
            city_name_text_view.setText(event.getSelectedCityName());
            SharePreferencesUtil.put(context, "switch_city_id", event.getSelectedCityId());
        }
    }

    public void switchBusinessLine(int tabName) {
        // Sends the code as message.what, so the handler runs on its looper after the current
        // message instead of inline. Codes 1 and 3 get their own branches, and any other value
        // takes the charge branch.
        handler.sendEmptyMessage(tabName);
    }

    /**
     * Static, so it is shared by every card instance and lasts as long as the class stays loaded;
     * the business-line click log in refrshBusinessLineView therefore runs at most once.
     */
    private static boolean isHasGrabBusiness;

    /**
     * Rebuilds the tabs and the expanded grid from preferences, then marks the tab that matches
     * AppContext.SWITCH_BIZ_TYPE without counting it as a click.
     */
    public void refrshBusinessLineView(BranchVehiclePageCard branchVehiclePageCard) {
        if (all_bussiness_block != null) {
            all_bussiness_block.setVisibility(View.GONE);
        }

        // Compares the previous titles with a freshly built list; if they differ, the indicator's
        // reset flag is set before the new titles are applied below.
        if (!ListUtils.isListEqual(mTitles, getBusinessList())) {
            mTabIndicator.setResetFlag();
        }

        mTitles = getBusinessList();
        // With one line or none, the whole tab row is hidden.
        if (mTitles.size() > 1) {
            bussiness_block.setVisibility(View.VISIBLE);
        } else {
            bussiness_block.setVisibility(View.GONE);
        }
        List<TextView> textViewList = new ArrayList<>();
        for (int i = 0; i < mTitles.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(mTitles.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ViewGroup.LayoutParams layparams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layparams);
            textViewList.add(textView);
        }
        // Cleared first so that repeated refreshes do not stack duplicate items.
        bussiness_grid_layout.removeAllViews();

        for (int i = 0; i < mTitles.size(); i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_bussiness_layout,
                    null);
            // Three items per row, after 30 dp of horizontal margin. For example, 1080 px at
            // density 3 gives (1080 - 90) / 3 = 330 px per item.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getScreenWidth() - ScreenUtil.dip2px(context, 30)) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            TextView titleText = (TextView) itemView.findViewById(R.id.text);
            titleText.setText(mTitles.get(i));
            ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
            // The lookup relies on getBusinessList having put an icon entry for every title it
            // returned.
            imageView.setImageDrawable(ContextCompat.getDrawable(context, mTitleIcons.get(mTitles.get(i))));
            // Copied to a final local so the listener keeps its build-time position. mTitles is
            // read when the item is clicked, so the title used is whatever the list holds at that
            // index at that moment.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the tapped line's code before selecting it.
                    if (BusinessLineTypes.RENTAL.getName().equals(mTitles.get(position))) { //租车
                        DataGrabHandler.getInstance().clickIconNameForExpandBusinessPageDataGrab(activity, BusinessLineTypes.RENTAL.getCode());
                    }
                    if (BusinessLineTypes.CHARGE.getName().equals(mTitles.get(position))) {  //充电
                        DataGrabHandler.getInstance().clickIconNameForExpandBusinessPageDataGrab(activity, BusinessLineTypes.CHARGE.getCode());
                    }
                    if (BusinessLineTypes.CAR_SALE.getName().equals(mTitles.get(position))) {  //让租卖车
                        DataGrabHandler.getInstance().clickIconNameForExpandBusinessPageDataGrab(activity, BusinessLineTypes.CAR_SALE.getCode());
                    }
                    if (BusinessLineTypes.DEEP_DRIVE.getName().equals(mTitles.get(position))) {  //深度试驾
                        DataGrabHandler.getInstance().clickIconNameForExpandBusinessPageDataGrab(activity, BusinessLineTypes.DEEP_DRIVE.getCode());
                    }
                    if (BusinessLineTypes.SHARE_CAR.getName().equals(mTitles.get(position))) {  //分时租赁
                        DataGrabHandler.getInstance().clickIconNameForExpandBusinessPageDataGrab(activity, BusinessLineTypes.SHARE_CAR.getCode());
                    }
                    selectBusinessLine(position);

                    // After any grid selection the grid closes and the matching tab is marked
                    // clicked with isClick false.
                    all_bussiness_block.setVisibility(View.GONE);
                    mTabIndicator.setClicked(position, false);

                }
            });
            bussiness_grid_layout.addView(itemView);
        }

        // The tabs get the same list as the grid, so a tab index and a grid index name the same
        // line.
        mTabIndicator.setTitles(mTitles);
        mTabIndicator.setActivity(activity);

        boolean isShowRentalBusiness = (Boolean) SharePreferencesUtil.get(context, "isShowRentalBusinessKeyName", true);
        // Read again for the charge fallback below.
        boolean isShowChargeBusiness = (Boolean) SharePreferencesUtil.get(context, "isShowChargeBusinessKeyName", true);

        // Undoes the GONE that hide sets when its slide ends.
        content.setVisibility(View.VISIBLE);
        // Types 1 and 3 mark the rental tab and type 2 marks the charge tab. setClicked with
        // isClick false marks a tab without running selectBusinessLine, and the static flag limits
        // the click log to its first run.
        if (AppContext.SWITCH_BIZ_TYPE == 1 || AppContext.SWITCH_BIZ_TYPE == 3) {//租车
            for (int i = 0; i < mTitles.size(); i++) {
                if (BusinessLineTypes.RENTAL.getName().equals(mTitles.get(i))) { //租车
                    if (!isHasGrabBusiness) {
                        isHasGrabBusiness = true;
                        DataGrabHandler.getInstance().clickBusinessAction(activity, BusinessLineTypes.RENTAL.getCode());
                    }
                    mTabIndicator.setClicked(i, false);
                }
            }
        }
        if (AppContext.SWITCH_BIZ_TYPE == 2) { //充电
            for (int i = 0; i < mTitles.size(); i++) {
                if (BusinessLineTypes.CHARGE.getName().equals(mTitles.get(i))) {
                    if (!isHasGrabBusiness) {
                        isHasGrabBusiness = true;
                        DataGrabHandler.getInstance().clickBusinessAction(activity, BusinessLineTypes.CHARGE.getCode());
                    }
                    mTabIndicator.setClicked(i, false);
                }
            }
            // If charge is switched off, the type becomes 1 and the rental tab is marked instead;
            // for example, type 2 with charge hidden ends with rental selected. The charge loop
            // above then finds nothing, because the list has no charge entry.
            if (!isShowChargeBusiness) {
                AppContext.SWITCH_BIZ_TYPE = 1;//隐藏充电后切换到租车
                for (int i = 0; i < mTitles.size(); i++) {
                    if (BusinessLineTypes.RENTAL.getName().equals(mTitles.get(i))) {
                        if (!isHasGrabBusiness) {
                            isHasGrabBusiness = true;
                            DataGrabHandler.getInstance().clickBusinessAction(activity, BusinessLineTypes.RENTAL.getCode());
                        }
                        mTabIndicator.setClicked(i, false);
                    }
                }

            }
        }
        if (this.branchVehiclePageCard != null) {
            branchVehiclePageCard.refreshBusinessLineView();
        }

    }

    @Subscribe
    public void messageEvent(MessageEvent messageEvent) {
        // The dot shows only when a message has arrived and islogin is exactly 1; any other event
        // hides it.
        if (messageEvent.isMessageCome() && isUserLogin()) {
            message_red_point.setVisibility(View.VISIBLE);
        } else {
            message_red_point.setVisibility(View.GONE);
        }
    }

    private boolean isUserLogin() {
        // True only for a stored value of 1; null or any other value counts as logged out.
        Integer loginStatus = (Integer) SharePreferencesUtil.get(context, "islogin", 0);
        if (loginStatus != null) {
            return loginStatus == 1;
        }
        return false;
    }

    public int getScreenWidth() {
        // Full pixel width of the default display, used to size the grid items at three per row.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private boolean checkLogin() {
        Object userId = SharePreferencesUtil.get(context, "islogin", 0);
        // Any nonzero stored value counts as logged in here, while isUserLogin needs exactly 1.
        // For example, a stored 2 passes this check but would not show the red dot.
        if (((int) userId) == 0) {
            return false;
        }
        return true;
    }

    /**
     * 更新新手指导提示
     */
    public void updateUserGuideHint() {
        // Does nothing until setContentView has created the guide view.
        if (userGuideView != null) {
            userGuideView.updateGuideHint();
        }
    }

    /**
     * 刷新小活动入口
     */
    public void updateEventPromotionIcon() {
        if (eventPromotionView != null) {
            eventPromotionView.updateEventPromotionIcon(eventPromotionLayout, "1026001000", "1,16,32");
        }
    }

    /**
     * 隐藏新手指导提示
     */
    public void hideUserGuideHint() {
        if (userGuideView != null) {
            userGuideView.hide(false);
        }
    }

    /**
     * 隐藏小活动入口
     */
    public void hideEventPromotionIcon() {
        if (eventPromotionView != null) {
            eventPromotionView.hideEventPromotionIcon(false);
        }
    }

    /**
     * Picks the avatar by login flag: a stored 0 shows the logged-out icon, and any other value
     * shows the logged-in one.
     */
    public void updateSlideView() {
        if (imgvSlide != null) {
            if (((int) (SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0))) == 0) {
                imgvSlide.setBackgroundResource(R.mipmap.ic_person_unlogin);
            } else {
                imgvSlide.setBackgroundResource(R.mipmap.ic_person_login);
            }
        }
    }

    @Override
    public void showLoading() {
        // Forwards only when the context is a MapWindowActivity; in any other context no loading
        // indicator is shown.
        if (context != null && context instanceof MapWindowActivity) {
            ((MapWindowActivity) context).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (context != null && context instanceof MapWindowActivity) {
            ((MapWindowActivity) context).hideLoading();
        }
    }

    @Override
    public void showNetError() {
        // Shows a notice with the network error string from resources.
        String errorText = context.getResources().getString(R.string.net_error);
        JMessageNotice jMessageNotice = new JMessageNotice(context, errorText);
        jMessageNotice.show();
    }

    @Override
    public void browseDataGrab(String PageName, List<EventPromotionData.PayLoad.EventPromotionBean> promotionEventBeanList) {
        // Packs the whole promotion list under one key and uploads it through the activity with
        // the fixed codes shown; clickDataGrab does the same for a single item and its index.
        String args = activity.getArg(
                new String[]{"promotionEventDataList"},
                new Object[]{promotionEventBeanList});
        activity.uploadNativeBehavior("1026001000", "1026001060", 4, "", args);
    }

    @Override
    public void clickDataGrab(String PageName, EventPromotionData.PayLoad.EventPromotionBean promotionEventBean, int Index) {
        String args = activity.getArg(
                new String[]{"promotionEventData", "promotionEventIndex"},
                new Object[]{promotionEventBean, String.valueOf(Index)});
        activity.uploadNativeBehavior("1026001000", "1026001061", 8, "", args);
    }


    public void getAdInfo() {
        // Asks the promotion view to refresh its ad info; this has no effect until setContentView
        // has created that view.
        if (eventPromotionView != null) {
            eventPromotionView.updateAdInfo();
        }
    }

    // message.what is the business line code passed to switchBusinessLine
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 3 hides the search button and posts SELECTED_BOOK, and code 1 posts
            // SELECTED_RENTAL. Any other code, including 2 from the charge tab, posts
            // SELECTED_CHARGE. The search button is visible after every code except 3.
            if (3 == msg.what) {
                toSearch.setVisibility(View.GONE);
                NaviTabSelectedEvent naviTabSelectedEvent = new NaviTabSelectedEvent();
                naviTabSelectedEvent.setTabtype(SELECTED_BOOK);
                EventBus.getDefault().post(naviTabSelectedEvent);
            } else if (1 == msg.what) {
                toSearch.setVisibility(View.VISIBLE);
                NaviTabSelectedEvent naviTabSelectedEvent = new NaviTabSelectedEvent();
                naviTabSelectedEvent.setTabtype(SELECTED_RENTAL);
                EventBus.getDefault().post(naviTabSelectedEvent);
            } else {
                toSearch.setVisibility(View.VISIBLE);
                NaviTabSelectedEvent naviTabSelectedEvent = new NaviTabSelectedEvent();
                naviTabSelectedEvent.setTabtype(SELECTED_CHARGE);
                EventBus.getDefault().post(naviTabSelectedEvent);
            }
        }

    };

}
