/*
 * Holds process-wide ad configuration in one lazily created instance: per-platform app ids, the
 * context, the user agent, the set of enabled platforms, and per-slot lists of platform ordinals
 * in priority order. Ids are stored through setters, then buildPlatform turns the non-empty ones
 * into the enabled set, which getListByAdIdx uses to filter the lists supplied through
 * updateSortList. initModule loads a fixed list of platform module classes by reflection and hands
 * each the id matching its class name, so the context and ids must be set before it runs.
 * initOtherSdk probes for the X5 web view library and records whether it is present.
 */
package com.ab.ads.abadinterface;

import android.content.Context;

import com.ab.ads.module.ModuleRegistry;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.AdPlatformModule;
import com.ab.ads.adapter.AdMarkReporter;
import com.ab.ads.utils.DeviceInfo;
import com.bellalor.commonlib.utils.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AbAdConfigManager {
    private static final String TAG = "AbAdConfigManager";

    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile AbAdConfigManager mInstance;

    /**
     * 保存上下文对象
     */
    private Context mContext;

    /**
     * 融合优选后的策略列表
     */
    private Map<Integer, List<Integer>> sortMap;

    /**
     * 用户的userAgent
     */
    private String mUserAgent;

    /**
     * 允许拉起的平台
     */
    private Set<AdPlatform> platformSet;

    /**
     * Platform app ids; buildPlatform enables a platform only when its id is non-null and
     * non-empty, and initModule passes the matching id to each loaded module.
     */
    private String abAppid;
    private String ttAppId;
    private String gdtId;
    private String bdAppId;
    private String inmobiAppId;
    private String ttAppName;

    /**
     * Stored and returned only; nothing in this class reads these flags when building or filtering
     * the platform set.
     */
    private boolean isNeedTT;
    private boolean isNeedGDT;
    private boolean isNeedBD;
    private boolean isNeedInMobi;

    /**
     * Kept here and also forwarded to AdMarkReporter by the setter.
     */
    private String adMarkUrl;
    /**
     * Shared mutable lists returned as-is by their getters, so callers add entries in place.
     */
    private List<ReportDataInterface> moduleReportDataList;
    private List<AdapterMakerInterface> mAdapterMakerInterfaceList;

    /**
     * Written by the X5 probe in getQbSdkClass, but setHasQbSdk can overwrite it afterwards.
     */
    private boolean hasQbSdk;

    /**
     * The platform set starts empty, so getListByAdIdx drops every entry until buildPlatform has
     * run.
     */
    private AbAdConfigManager() {
        sortMap = new ConcurrentHashMap<>();
        platformSet = new HashSet<>();
        moduleReportDataList = new ArrayList<>();
        mAdapterMakerInterfaceList = new ArrayList<>();
    }

    public List<AdapterMakerInterface> getAdapterMakerInterfaceList() {
        return mAdapterMakerInterfaceList;
    }

    public List<ReportDataInterface> getModuleReportDataList() {
        return moduleReportDataList;
    }


    public String getTtAppName() {
        return ttAppName;
    }

    public static AbAdConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (AbAdConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new AbAdConfigManager();
                }
            }
        }

        return mInstance;
    }


    public String getUserAgent() {
        return mUserAgent;
    }
    /**
     * Returns a new list holding the slot's ordinals that match an enabled platform, in their
     * original order; an unknown slot yields an empty list. Example: with a stored list [0, 2, 1]
     * and only the platforms with ordinals 0 and 1 enabled, the result is [0, 1]. The stored list
     * itself is never changed.
     */
    public List<Integer> getListByAdIdx(int adIdx){
        List<Integer> orderList = sortMap.get(adIdx);
        if (null == orderList) {
            return new ArrayList<>();
        }
        List<Integer> temp = new ArrayList<>(orderList);
        if (null != platformSet) {
            // Walks from the end so removing an element never shifts entries that are still to be
            // checked.
            for (int i = temp.size(); i > 0; i--) {
                Integer index = temp.get(i-1);
                boolean isNeedRemove = true;
                for (AdPlatform platform : platformSet) {
                    if (platform.ordinal()==index){
                        isNeedRemove = false;
                        break;
                    }
                }
                if (isNeedRemove){
                    // Because index is an Integer this calls remove(Object), deleting the first
                    // equal value rather than position i-1; equal values always get the same
                    // decision, so the result is the same.
                    temp.remove(index);
                }
            }
        }
        return temp;
    }
    public boolean isPlatformContain(AdPlatform platform){
        return platformSet.contains(platform);
    }

    /**
     * 初始化UserAgent
     */
    public void initUserAgent() {
        mUserAgent = DeviceInfo.getUserAgent();
    }

    /**
     * Reads mContext, so setContext must be called first.
     */
    public void initOtherSdk() {
        getQbSdkClass(mContext);
    }

    /**
     * Class names missing from the classpath throw ClassNotFoundException, which is printed and
     * skipped, so only bundled modules are started. Classes not implementing AdPlatformModule are
     * created but ignored, and every module shares one ModuleRegistry. Only the three caught
     * exceptions are handled; anything thrown by init ends the loop.
     */
    public void initModule() {
        String ABPlatform = "com.ab.ads.bellalor.modulebase.ModuleBaseApplication";
        String GDTPlatform = "com.ab.ads.gdt.GDTApplication";
        String TTPlatform = "com.ab.ads.tt.TTApplication";
        String BDPlatform = "com.ab.ads.bd.BDApplication";
        String Bellalor = "com.ab.ads.bellalor.BellalorApplication";

        String[] supportModules = {
                ABPlatform,
                GDTPlatform,
                TTPlatform,
                BDPlatform,
                Bellalor,
        };

        ModuleRegistry moduleRegistry = new ModuleRegistry();

        for (String module : supportModules) {
            try {
                Class<?> clazz = Class.forName(module);

                Object object = clazz.newInstance();
                if (object instanceof AdPlatformModule) {
                    String id = "";
                    // The first matching substring of the lower-cased class name decides the id:
                    // "com.ab.ads.gdt.GDTApplication" contains "gdt" and gets gdtId, while both
                    // bellalor class names fall through to abAppid.
                    if (module.toLowerCase().contains("gdt")) {
                        id = gdtId;
                    } else if (module.toLowerCase().contains("tt")) {
                        id = ttAppId;
                    } else if (module.toLowerCase().contains("bd")) {
                        id = bdAppId;
                    } else if (module.toLowerCase().contains("inmobi")) {
                        id = inmobiAppId;
                    } else if (module.toLowerCase().contains("bellalor")) {
                        id = abAppid;
                    }
                    AdPlatformModule moduleHandler = (AdPlatformModule) object;
                    moduleHandler.init(mContext, moduleRegistry, id);
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Settings are applied before initX5Environment so they take effect during that
     * initialisation; the callback only logs whether the X5 core loaded.
     */
    private void initQbSdk(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //初始化进度回调
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {


            @Override
            public void onViewInitFinished(boolean x5CoreLoaded) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，将会使用系统内核。
                LogUtils.d("app", " onViewInitFinished is " + x5CoreLoaded, true);
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
    }

    /**
     * Presence of the X5 WebView class decides everything; when it loads, the SDK is initialised
     * and the flag set, and any Exception, including one from initQbSdk, leaves the flag false.
     */
    private void getQbSdkClass(Context context) {
        try {
            Class.forName("com.tencent.smtt.sdk.WebView");
            initQbSdk(context);
            hasQbSdk = true;
            LogUtils.e("print", "有QbSdk", false);
        } catch (Exception e) {
            hasQbSdk = false;
            LogUtils.e("print", "没有QbSdk", false);
        }

    }


    /**
     * Replaces the whole set, so platforms removed earlier with removePlatform come back. The AB
     * platform is always enabled; each other platform is added only when its id is non-empty.
     */
    public void buildPlatform() {
        platformSet = new HashSet<>();
        platformSet.add(AdPlatform.kABPlatform);
        if ((null != gdtId && !gdtId.isEmpty())) {
            platformSet.add(AdPlatform.kGDTPlatform);
        }
        if ((null != ttAppId && !ttAppId.isEmpty())) {
            platformSet.add(AdPlatform.kTTPlatform);
        }
        if ((null != bdAppId && !bdAppId.isEmpty())) {
            platformSet.add(AdPlatform.kBDPlatform);
        }
        if ((null != inmobiAppId && !inmobiAppId.isEmpty())) {
            platformSet.add(AdPlatform.kInMobiPlatform);
        }
    }

    /**
     * The removal lasts only until the next buildPlatform call.
     */
    public void removePlatform(AdPlatform adPlatform) {
        LogUtils.e("platform remove : " + adPlatform.name() + "  ---- " + adPlatform.ordinal(), true);
        platformSet.remove(adPlatform);
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }


    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * A non-null map replaces the stored reference, so later changes the caller makes to it are
     * seen here; null clears the current map instead.
     */
    public void updateSortList(Map<Integer, List<Integer>> sortMap) {
        if (null != sortMap) {
            this.sortMap = sortMap;
        } else {
            this.sortMap.clear();
        }

    }

    public String getAbAppid() {
        return abAppid;
    }

    public void setAbAppid(String abAppid) {
        this.abAppid = abAppid;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getGdtId() {
        return gdtId;
    }

    public void setGdtId(String gdtId) {
        this.gdtId = gdtId;
    }

    public String getBdAppId() {
        return bdAppId;
    }

    public void setBdAppId(String bdAppId) {
        this.bdAppId = bdAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public void setInmobiAppId(String inmobiAppId) {
        this.inmobiAppId = inmobiAppId;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public void setAdMarkUrl(String adMarkUrl) {
        this.adMarkUrl = adMarkUrl;
        AdMarkReporter.setUrl(adMarkUrl);
    }

    public boolean isNeedTT() {
        return isNeedTT;
    }

    public void setNeedTT(boolean needTT) {
        isNeedTT = needTT;
    }

    public boolean isNeedGDT() {
        return isNeedGDT;
    }

    public void setNeedGDT(boolean needGDT) {
        isNeedGDT = needGDT;
    }

    public boolean isNeedBD() {
        return isNeedBD;
    }

    public void setNeedBD(boolean needBD) {
        isNeedBD = needBD;
    }

    public boolean isNeedInMobi() {
        return isNeedInMobi;
    }

    public void setNeedInMobi(boolean needInMobi) {
        isNeedInMobi = needInMobi;
    }

    public boolean isHasQbSdk() {
        return hasQbSdk;
    }

    public void setHasQbSdk(boolean hasQbSdk) {
        this.hasQbSdk = hasQbSdk;
    }
}
