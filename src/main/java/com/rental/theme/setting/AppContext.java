/*
 * Every field is a public static that starts at its declared default in each new process and
 * changes only when other code assigns it. There is no locking and no change notification. Strings
 * start as empty text, while lists and data objects start as null, so code reading the latter has
 * to check for null first.
 */
package com.rental.theme.setting;

import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.bean.order.AppStyleData;
import com.soltevio.netmodule.bean.rentalandsale.ShareCarConfigData;
import com.soltevio.netmodule.bean.system.AppVersion;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.view.data.PositionMsgData;

import java.util.List;

/**
 * Process-wide state shared by the screens: the user's position, the map's business line and
 * filters, the current order and card flags, payment flags and server-given configuration.
 * Nothing here is persisted; preferences hold what must survive a restart.
 */
public class AppContext {
    public static boolean isDebug = false;
    /**
     * WeChat open platform app id.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Token requests carry before login; set at boot.
     */
    public static String versionToken = "";
    /**
     * Starts true, and nothing in this class changes it.
     */
    public static boolean REQUEST_SUCCESS = true;

    // Location and city
    public static PositionMsgData position;
    /**
     * Two separate location flags, both false until assigned.
     */
    public static boolean hasLocation = false;
    public static boolean getLocation = false;
    public static String adCode = "";
    /**
     * Null until a city list is assigned.
     */
    public static List<CityData> cityList;
    public static boolean isSwitchCity = false;
    public static boolean isAutoIdentify = false;

    // Map: business line (1 and 3 vehicles, 2 charging piles), shops and filters
    public static int SWITCH_BIZ_TYPE = 1;
    /**
     * Kept apart from SWITCH_BIZ_TYPE, so the two can differ, though both start at 1.
     */
    public static int branchVehicleListBusinessType = 1;
    public static int filterType = 0;
    public static int freshType = 0;
    public static List<MapBranchViewData> branch_infos;
    public static BranchInfo currentBranchInfo;
    /**
     * Declared as List<?>, so the element type is not fixed here and readers have to cast.
     */
    public static List<?> operators;
    public static List<?> pile_interface;
    /**
     * The pile filter values are text and start empty, not null.
     */
    public static String pileFilterPartner = "";
    public static String pileFilterInterface = "";
    public static String pileFilterFree = "";
    public static String show_free_param = "";
    public static boolean recommendRentalShopSwitch = false;

    // Current order and its cards
    public static String orderId = "";
    public static int orderType = 1;
    public static String orderBranchId = "";
    public static BranchInfo orderBranchInfo;
    /**
     * Start and end shop coordinates are kept as text, like BranchInfo's lat and lng, and start
     * empty.
     */
    public static String start_branch_id = "";
    public static String start_branch_lat = "";
    public static String start_branch_lon = "";
    public static String end_branch_id = "";
    public static String end_branch_lat = "";
    public static String end_branch_lon = "";
    /**
     * Rail lists for the start and end shops, null until assigned.
     */
    public static List<RentalBranchData.PayLoad.Rail> startRailList;
    public static List<RentalBranchData.PayLoad.Rail> endRailList;
    /**
     * Of the four card flags, only the main card one starts true.
     */
    public static boolean isMainCard = true;
    public static boolean isRentalOrderCard = false;
    public static boolean isBookOrderCard = false;
    public static boolean isChargeOrderCard = false;
    public static boolean IS_CURRENTBOOK_ORDER_BYONCLICK = false;
    /**
     * Numeric order state such as charge status, signal strength and answer flag starts at 0.
     */
    public static int chargeOrderStatus = 0;
    public static String evdevId = "";
    public static String vehicleModelId = "";
    public static int bleRSSI = 0;
    public static int fromScantoOpenCard = 0;
    public static boolean scanCodesucceed = false;
    public static String questionnaireId = "";
    public static int answerFlag = 0;
    public static boolean isShowCarReport = false;

    // Payment: which flow a payment result belongs to
    public static String PayType = "";
    /**
     * Each payment kind has its own flag, all starting false, alongside the PayType text.
     */
    public static String wechat_paymentId = "";
    public static boolean isPayForBook = false;
    public static boolean depositPayment = false;
    public static boolean rechargePayment = false;
    public static boolean pushFeePayment = false;
    public static boolean buyVehiclePayment = false;
    public static boolean rentalAndSalePayment = false;
    public static boolean paySuccessToMyOrder = false;
    public static String rentalAndSaleAmount = "";
    public static String deepAndDriveAmount = "";

    // Share car
    public static boolean HASENABLE_SHARECARDRIVE = false;
    public static boolean CITY_HASENABLESHARECAR = false;
    public static int SHARECARDRIVE_MATCHMODEL = 0;
    /**
     * Polling intervals in seconds, 10 each by default.
     */
    public static int MATCH_POLLING_SECOND = 10;
    public static int STATUS_POLLING_SECOND = 10;
    /**
     * The share car configuration is null until assigned.
     */
    public static ShareCarConfigData.PayloadBean shareCarConfigData;

    // Server configuration, ads and updates
    public static AppStyleData.PayLoad appStyleData;
    /**
     * The ad data is null until assigned, and the ad flags beside it start false.
     */
    public static AdInfoData.PayloadBean unifiedInterstitialAd;
    public static boolean showADPage = false;
    public static boolean outOfAppAdPage = false;
    public static boolean judgeShowInterstitialAd = false;
    /**
     * This is the only display flag in this group that starts true.
     */
    public static boolean isShowNotificationLayout = true;
    public static AppVersion updateList;
    /**
     * The update state is 0 and empty text until assigned.
     */
    public static int needUpdate = 0;
    public static String updateUrl = "";

    // Launch links: deep drive, message target page and partner app scheme
    public static boolean DEEP_DRIVE_SWITCH = false;
    /**
     * The launch link values start as empty text, and the deep drive switch starts false.
     */
    public static String MESSAGE_TARGET_PAGE = "";
    public static String KORA_SCHEME_APP_ID = "";
    public static String KORA_SCHEME_TAG = "";
    public static String KORA_SCHEME_ID = "";
}
