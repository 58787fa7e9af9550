/*
 * Singleton that sets up the ad SDK: it checks the inputs and permissions, caches device
 * identifiers (OAID, IMEI, UUID, user agent) in shared preferences and a small SQLite device
 * table, configures AbAdConfigManager with the platform ids, and creates the AdManagerImpl handed
 * to the init listener. Load-order (flow funnel) settings come from server JSON. The JSON saved
 * from the previous response is applied during init, before a fresh request is made. The response
 * and fail callbacks save the new JSON and logo URL and pass per-type sort lists, or null for the
 * default order, to AbAdConfigManager. It also holds host-set targeting values and two listeners.
 * init and both server callbacks are synchronized on the instance.
 */
package com.ab.ads.abadinterface;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.ab.ads.core.AdManagerImpl;
import com.ab.ads.core.AdSlotType;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashResoureListener;
import com.ab.ads.AdPresenter;
import com.ab.ads.net.callback.DownloadListener2;
import com.ab.ads.deviceutils.db.DeviceDbHelper;
import com.ab.ads.platform.FlowAdType;
import com.ab.ads.entity.DeviceEntity;
import com.ab.ads.utils.DeviceInfo;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.LocationInfo;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.Utils;
import com.bellalor.commonlib.utils.UuidUtils;
import com.bellalor.commonlib.utils.cache.ABImageLoaderUtils;
import com.bellalor.devicesdk.ABDeviceSDK;
import com.bellalor.devicesdk.helpers.interfaces.GetOAIDListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK初始化管理类 初始化sdk
 * 单例对象 用以初始化SDK
 */
public class ABAdSDKManager implements DownloadListener2 {
    public static final String TAG = ABAdSDKManager.class.getSimpleName();

    /**
     * 记录Ad类型有多少种
     */
    private static final int kAdTypeCount = AdSlotType.AdSlotKind.values().length;

    /**
     * Assigned only near the end of init, so getManager returns null until init has got that far;
     * later init calls report it to the listener at once.
     */
    private AdManagerImpl manager;
    private Context mContext;
    private String IMEI;// 设备IMEI
    private String deviceOAID;// 设备OAID

    /**
     * Set by the host app; getOAID prefers it over deviceOAID, which is filled by the device SDK
     * callback.
     */
    private String OAID;
    private static final int kGDTRatio = 30;
    private static final int kTTRatio = 60;
    private static final String kLogoKey = "logo";
    private static final String kInitPreference = "InitParams";
    private static final String kAdMarkUrl = "http://adx.adsdk.example/image/ssp/logo.png";

    private AdPresenter mPresenter;

    private String mobileMD5;
    private int testID;
    private int yob;
    private int gender;
    private List<String> keywords = new ArrayList<>();
    private String userId;

    /**
     * Stored by setListener and setShareListener; this class only keeps them for other code to
     * read.
     */
    ABSplashResoureListener mResoureListener;
    ABShareListener mShareListener;


    /**
     * Private: the single instance comes from getInstance.
     */
    private ABAdSDKManager() {
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * SDK管理单例
     */
    public static ABAdSDKManager getInstance() {
        return SingletonHolder.instance;
    }

    protected synchronized ABAdManager getManager() {
        return manager;
    }


    /**
     * Falls back in order: the host-set OAID if non-empty, then the device OAID if non-empty,
     * otherwise the string "0". For example, with OAID unset and deviceOAID empty the result is
     * "0".
     */
    public String getOAID() {
        if (StringUtils.isEmpty(OAID)) {
            if (!StringUtils.isEmpty(deviceOAID)) {
                return deviceOAID;
            }
        } else {
            return OAID;
        }
        return "0";
    }

    public void setOAID(String OAID) {
        this.OAID = OAID;
    }

    /**
     * A testID of 0 means none was set, so null is returned; 42 would give "42".
     */
    public String getTestID() {
        if (testID == 0) {
            return null;
        } else {
            return String.valueOf(testID);
        }
    }

    public String getMobileMD5() {
        return mobileMD5;
    }

    public void setMobileMD5(String mobileMD5) {
        this.mobileMD5 = mobileMD5;
    }

    public void setTestID(int testID) {
        this.testID = testID;
    }

    public void setYearOfBirth(int yob) {
        this.yob = yob;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getYob() {
        return this.yob;
    }

    public int getGender() {
        return this.gender;
    }

    public List<String> getKeywords() {
        return this.keywords;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * 获取设备OAID
     */
    private void initDeviceOaid(Context mContext) {
        // The device SDK is initialised before the OAID is requested; deviceOAID is written only
        // when the listener fires, so code running after this call may still see null.
        ABDeviceSDK.getInstance().init(mContext);
        ABDeviceSDK.getInstance().getOAIDAsync(new GetOAIDListener() {
            @Override
            public void onOAIDCallback(String oaid) {
                deviceOAID = oaid;
                LogUtils.e("print", "初始化获取oaid =" + deviceOAID, true);
            }
        });
    }

    public String getDeviceOAID() {
        return deviceOAID;
    }

    /**
     * sdk 初始化
     *
     * @param context
     * @param baseUrl
     */
    protected synchronized void init(final Context context,
                                     final String appId,
                                     final String baseUrl,
                                     String ttAppId,
                                     String ttAppName,
                                     String gdtId,
                                     String bdAppId,
                                     String inmobiAppId,
                                     final ABInitListener listener) {
        // Utils and the ab_device database are set up before any argument check, so they run even
        // when init later fails.
        Utils.init(context);
        createDB(context);
        // When a manager exists from an earlier init, the listener gets success with it straight
        // away, and the rest of init still runs and may report success again at the end.
        if (manager != null) {
            if (listener != null) {
                listener.onInitSuccess(manager);
            }
        }
        mContext = context;
        try {
            ABImageLoaderUtils.getInstance().clearCache();
            initDeviceOaid(mContext);
            // Android aPi 版本最低支持14
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Each failed check logs, calls onInitFailed with its message and returns without
                // creating a manager.
                String errorMessage = "SDK初始化失败，最低支持api14";
                LogUtils.e(TAG, errorMessage, false);
                if (listener != null) {
                    listener.onInitFailed(errorMessage);
                }
                return;
            }
            if (context == null) {
                String errorMessage = "SDK初始化失败，context不能为null";
                LogUtils.e(TAG, errorMessage, false);
                if (listener != null) {
                    listener.onInitFailed(errorMessage);
                }
                return;
            }
            if (StringUtils.isEmpty(baseUrl)) {
                String errorMessage = "SDK初始化失败，非法域名";
                LogUtils.e(TAG, errorMessage, false);
                if (listener != null) {
                    listener.onInitFailed(errorMessage);
                }
                return;
            }
            // The base URL is stored globally before the app id is checked, so it stays set even
            // when that check fails.
            ABConstants.setBaseUrl(baseUrl);

            if (StringUtils.isEmpty(appId)) {
                String error = "App id cannot be null or empty. Please provide a valid App id.";
                LogUtils.e(TAG, error, false);
                if (listener != null) {
                    listener.onInitFailed(error);
                }
                return;
            }
            // app能否上网的权限
            if (!CheckPermissionUtils.check(context, Manifest.permission.INTERNET)) {
                // INTERNET is the only permission that stops init; a missing fine-location
                // permission is only logged at debug level.
                String error = "Please grant the mandatory permissions : INTERNET, SDK could not be initialized.";
                LogUtils.e(TAG, error, false);
                if (listener != null) {
                    listener.onInitFailed(error);
                }
                return;
            }
            // 精确定位权限，缺少时仅提示
            if (!CheckPermissionUtils.check(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                String errorMessage = "为了更好地获取广告，请添加权限：" + Manifest.permission.ACCESS_FINE_LOCATION;
                LogUtils.d(TAG, errorMessage, false);
            }
            // 有存储权限时初始化UUID，否则生成并保存随机UUID
            if (CheckPermissionUtils.check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // With storage permission UuidUtils handles the id. Otherwise a random UUID is
                // saved under UUID_S only when none is stored yet, so the same value is kept
                // across launches.
                UuidUtils.init();
            } else {
                if (TextUtils.isEmpty(SharePreferUtil.getString("UUID_S")))
                    SharePreferUtil.putString("UUID_S", UUID.randomUUID().toString());
            }
            SharePreferUtil.putString("APP_ID_S", appId);
            // 初始化Application 的基本信息
            try {
                PackageManager packageManager = mContext.getPackageManager();
                // 获取当前应用的版本名
                PackageInfo packInfo;
                packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                SharePreferUtil.putString("APP_VERSION", packInfo.versionName);
            } catch (Exception e) {
                LogUtils.w(TAG, "SDK init Error \t" + e.toString(), false);
            }
            // The cached IMEI is read first. The device is queried only when nothing is cached and
            // READ_PHONE_STATE is granted, and the result is then cached together with the IMSI;
            // without the permission IMEI stays empty.
            IMEI = SharePreferUtil.getString("IMEI", "");
            if (TextUtils.isEmpty(IMEI)) {
                // 获取imei imsi
                if (CheckPermissionUtils.check(context, Manifest.permission.READ_PHONE_STATE)) {
                    SharePreferUtil.putString("IMEI", DeviceInfo.getImei());
                    SharePreferUtil.putString("IMSI", DeviceInfo.getImsi());
                    IMEI = DeviceInfo.getImei();
                }
            }
            // Runs after the IMEI lookup because it reconciles the stored device row with the
            // current IMEI and OAID.
            queryAndUpdateDB();

            // The user agent is refreshed when none is stored or when the stored one no longer
            // contains "Android " plus the current OS version, for example "Android 10" stored
            // while the device now reports 11.
            if (TextUtils.isEmpty(SharePreferUtil.getString("USER_AGENT")) ||
                    !SharePreferUtil.getString("USER_AGENT").contains("Android " + DeviceInfo.getOsVersion())) {
                String userAgent = DeviceInfo.getUserAgent();
                SharePreferUtil.putString("USER_AGENT", userAgent);
                LogUtils.d(TAG, "重新获取userAgent", true);
            }

            // 初始化定位信息
            LocationInfo.getInstance().init(mContext);
            // Uses the logo URL saved by the last server response, falling back to kAdMarkUrl when
            // none has been saved.
            SharedPreferences sharedPref = mContext.getSharedPreferences(kInitPreference, Context.MODE_PRIVATE);
            String mark = sharedPref.getString(kLogoKey, kAdMarkUrl);
            LogUtils.w(TAG, "logo=" + mark, true);

            // All platform ids and the logo are set before buildPlatform; the manager is created
            // after it, and the cached funnel JSON is applied before initModule and before the
            // fresh request.
            AbAdConfigManager configManager = AbAdConfigManager.getInstance();
            configManager.setContext(context);
            configManager.setBdAppId(bdAppId);
            configManager.setGdtId(gdtId);
            configManager.setInmobiAppId(inmobiAppId);
            configManager.setTtAppId(ttAppId);
            configManager.setTtAppName(ttAppName);
            configManager.setAdMarkUrl(mark);
            configManager.setAbAppid(appId);
            configManager.buildPlatform();
            manager = new AdManagerImpl();
            //优先加载缓存
            checkHasInitJson();
            configManager.initModule();

            configManager.initUserAgent();

            // 初始化请求数据
            mPresenter = new AdPresenter(this);
            // AdPresenter is given this manager, which implements DownloadListener2 (response and
            // fail below); initOtherSdk runs only after requestInitConfig has been called.
            LogUtils.e(TAG, "ABSDK初始化前....", true);
            mPresenter.requestInitConfig();
            LogUtils.e(TAG, "ABSDK初始化后....", true);
            // 最后初始化其他sdk

            configManager.initOtherSdk();

            if (listener != null) {
                listener.onInitSuccess(manager);
            }
        } catch (Exception e) {
            // Any unexpected exception clears mContext and reports a generic failure; manager may
            // already be assigned if the exception came after it was created.
            mContext = null;
            String errorMessage = "SDK could not be initialized; an unexpected error was encountered";
            LogUtils.e(TAG, errorMessage, false);
            LogUtils.e(TAG, "Encountered unexpected error while initializing the SDK: " + e.getMessage(), true);
            if (listener != null) {
                listener.onInitFailed(errorMessage);
            }
        }
    }

    /**
     * Replays the JSON saved by response on an earlier run through getJsonData. JSON and
     * null-pointer errors are only logged, so updateSortList is not called if they occur before
     * it.
     */
    private void checkHasInitJson() {
        String initJson = SharePreferUtil.getString("ab_app_init_json");
        LogUtils.e(TAG, "init: json数据" + initJson, true);
        if (!StringUtils.isEmpty(initJson)) {
            try {
                JSONObject jsonObject = new JSONObject(initJson);
                LogUtils.e(TAG, "init: jsonObect 数据" + jsonObject, true);
                getJsonData(jsonObject);
            } catch (JSONException e) {
                LogUtils.e(TAG, e.getMessage(), true);
            } catch (NullPointerException e) {
                LogUtils.e(TAG, e.getMessage(), true);
            }
        }
    }

    /**
     * Inside the try, a null response does nothing, while any exception falls back to the default
     * funnel by passing null to updateSortList.
     */
    @Override
    public synchronized void response(int how, Object response, String requestUrl, Object obj) {
        LogUtils.d(TAG, "SDK init success：" + (JSONObject) response, true);

        try {
            JSONObject json = (JSONObject) response;
            if (json != null) {
                // The raw JSON is cached first, so the next init can apply it through
                // checkHasInitJson.
                SharePreferUtil.putString("ab_app_init_json", json.toString());

                // 广告标识logo
                String mark = json.optString("logo_url");
                // The logo URL goes to the InitParams preferences that init reads and to
                // AbAdConfigManager for the current session; a missing logo_url is stored as an
                // empty string.
                SharedPreferences sharedPref = mContext.getSharedPreferences(kInitPreference, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(kLogoKey, mark);
                editor.commit();

                AbAdConfigManager.getInstance().setAdMarkUrl(mark);
                getJsonData(json);
            }
        } catch (Exception e) {
            // 默认流量漏斗配置
            AbAdConfigManager.getInstance().updateSortList(null);
        }

    }

    /**
     * Saves the report domain and the auto-eCPM flag, then builds a map from ad type (1 up to the
     * number of FlowAdType values) to its load order; without flow_funnel, null selects the
     * default order.
     */
    private void getJsonData(JSONObject json) {
        String reportUrl = json.optString("report_domain");
        boolean autoECPM = json.optBoolean("auto_ecpm");
        SharePreferUtil.putString("REPORT_DOMAIN", reportUrl);
        SharePreferUtil.putBoolean("AUTO_ECPM", autoECPM);
        // 排序功能
        if (!json.has("flow_funnel")) {
            // 默认流量漏斗配置
            AbAdConfigManager.getInstance().updateSortList(null);
            return;
        }
        JSONObject flowObject = json.optJSONObject("flow_funnel");
        JSONArray flowArrays = flowObject.optJSONArray("sort");
        List<Integer> sortList = new ArrayList<>();
        for (int i = 0; i < flowArrays.length(); i++) {
            sortList.add(flowArrays.optInt(i));
        }
        // Every type starts out sharing the same global sort list instance. Example: sort [3,1,2]
        // with ad_type_sort [{ad_type:2, sort:[1]}] gives type 2 the list [1] and every other type
        // [3,1,2].
        Map<Integer, List<Integer>> databyTypes = new ConcurrentHashMap<>();
        // 广告类型从1开始，默认都使用统一排序
        for (int i = 1; i < FlowAdType.values().length + 1; i++) {
            databyTypes.put(i, sortList);
        }
        // 按照广告类型区分加载 参数存在的情况下
        if (flowObject.has("ad_type_sort")) {
            JSONArray typeArrays = flowObject.optJSONArray("ad_type_sort");
            if (typeArrays.length() != 0) {
                for (int i = 0; i < typeArrays.length(); i++) {
                    JSONObject object = typeArrays.optJSONObject(i);
                    int adType = object.optInt("ad_type");
                    // An ad_type past the known types ends the loop, so any later entries in the
                    // array are ignored.
                    if (adType >= FlowAdType.values().length + 1) {
                        break;
                    }
                    JSONArray sortJson = object.optJSONArray("sort");
                    List<Integer> otherLists = new ArrayList<>();
                    // An empty sort array gives that type an empty order list instead of the
                    // global one.
                    if (sortJson.length() == 0) {
                        databyTypes.put(adType, new ArrayList<Integer>());
                    } else {
                        for (int j = 0; j < sortJson.length(); j++) {
                            otherLists.add(sortJson.optInt(j));
                        }
                        databyTypes.put(adType, otherLists);
                    }
                }
            } else {
                // An ad_type_sort that is present but empty clears the whole map, so an empty map,
                // not null, is passed on.
                databyTypes.clear();
            }
        }
        AbAdConfigManager.getInstance().updateSortList(databyTypes);
    }

    /**
     * A failed request passes null, the same value response and getJsonData use to select the
     * default funnel.
     */
    @Override
    public synchronized void fail(int how, String error, int responseCode, Object response, Exception exception) {
        LogUtils.e(TAG, error + "," + exception.getMessage(), false);
        // 请求失败，使用默认排序
        AbAdConfigManager.getInstance().updateSortList(null);
    }

    /**
     * Opening and closing the writable database once makes the ab_device database available before
     * queryAndUpdateDB reads it.
     */
    private void createDB(Context context) {
        DeviceDbHelper deviceHelper = new DeviceDbHelper(context, "ab_device");
        deviceHelper.getWritableDatabase().close();
    }

    // 插入数据
    private void insertDB(String oaid, String imei) {
        // Adds a row with the given OAID and IMEI and pushes both values into DeviceEntity; called
        // only when the device table has no row.
        DeviceDbHelper deviceHelper = new DeviceDbHelper(getContext(), "ab_device", 1);
        SQLiteDatabase sqLiteDatabase = deviceHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // values 代表一行的数据
        values.put("oaid", oaid);
        values.put("imei", imei);
        sqLiteDatabase.insert("device", null, values);
        setDeviceOAID(oaid);
        setDeviceImei(imei);
        sqLiteDatabase.close();
    }

    // 更新数据 一条，
    private void updateDB(String id, String oaid, String imei) {
        // Rewrites both columns of the row with this id, so callers must pass the already
        // reconciled value for the column they are not changing.
        DeviceDbHelper deviceHelper = new DeviceDbHelper(getContext(), "ab_device", 1);
        SQLiteDatabase sqLiteDatabase = deviceHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("oaid", oaid);
        values.put("imei", imei);
        sqLiteDatabase.update("device", values, "id=?", new String[]{id});
        sqLiteDatabase.close();
    }

    /**
     * Reconciles the device table with the current OAID and IMEI and leaves the chosen values in
     * DeviceEntity. For each field, a stored value equal to the current one is kept. A differing
     * stored value is replaced when the current one is non-null and kept otherwise. An empty
     * stored value is always replaced, even by null.
     */
    private void queryAndUpdateDB() {
        DeviceDbHelper deviceHelper = new DeviceDbHelper(getContext(), "ab_device", 1);
        SQLiteDatabase sqLiteDatabase = deviceHelper.getReadableDatabase();
        // 查询获得游标
        Cursor cursor = sqLiteDatabase.query("device", new String[]{"id", "oaid", "imei"}, null, null, null, null, null);
        String id = null;
        String oaid = null;
        String imei = null;
        // 判断游标是否为空
        if (cursor.moveToNext()) {
            // Visits every row, so with several rows the id, oaid and imei of the last row win.
            for (int i = 0; i < cursor.getCount(); i++) {
                // 游标移动到第i行
                cursor.moveToPosition(i);
                // 获得ID
                id = cursor.getString(cursor.getColumnIndex("id"));
                // 获取oaid
                oaid = cursor.getString(cursor.getColumnIndex("oaid"));
                // 获取imei
                imei = cursor.getString(cursor.getColumnIndex("imei"));
            }
        }
        cursor.close();
        // No row yet, so the current values are inserted as they are.
        if (id == null) {
            insertDB(getDeviceOAID(), IMEI);
        } else {
            if (!StringUtils.isEmpty(oaid)) {
                // 返回非null
                if (oaid.equals(getDeviceOAID())) {
                    setDeviceOAID(oaid);
                } else {
                    if (getDeviceOAID() != null) {
                        updateDB(id, getDeviceOAID(), imei);
                        setDeviceOAID(getDeviceOAID());
                        oaid = getDeviceOAID();
                    } else {
                        setDeviceOAID(oaid);
                    }
                }
            } else {
                updateDB(id, getDeviceOAID(), imei);
                setDeviceOAID(getDeviceOAID());
                oaid = getDeviceOAID();
            }

            // The IMEI step passes the oaid reconciled above, so its update keeps the OAID change.
            // Example: stored (A, empty) and current (B, X) end as (B, X).
            if (!StringUtils.isEmpty(imei)) {
                // 返回非null
                if (imei.equals(IMEI)) {
                    setDeviceImei(imei);
                } else {
                    if (IMEI != null) {
                        updateDB(id, oaid, IMEI);
                        setDeviceImei(IMEI);
                    } else {
                        setDeviceImei(imei);
                    }
                }
            } else {
                updateDB(id, oaid, IMEI);
                setDeviceImei(IMEI);
            }
        }
        sqLiteDatabase.close();
    }

    private void setDeviceImei(String imei) {
        DeviceEntity.getInstance().setImei(imei);
    }

    private void setDeviceOAID(String oaid) {
        DeviceEntity.getInstance().setOaid(oaid);
    }

    /**
     * 单例内部类
     */
    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, which creates the single
         * instance lazily without locking.
         */
        static ABAdSDKManager instance = new ABAdSDKManager();
    }

    public void setListener(ABSplashResoureListener mResoureListener) {
        this.mResoureListener = mResoureListener;
    }


    public ABSplashResoureListener getListener() {
        return mResoureListener;
    }

    public void setShareListener(ABShareListener listener) {
        this.mShareListener = listener;
    }

    public ABShareListener getShareListener() {
        return mShareListener;
    }
}
