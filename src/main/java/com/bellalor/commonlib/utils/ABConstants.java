/*
 * Holds the values shared across the library: timeouts, network class codes, preference keys,
 * hidden file names, error codes and numeric request codes. BASE_URL is the one setting meant to
 * change at run time: it starts empty and is replaced through setBaseUrl. Any code that builds
 * request addresses from BASE_URL has to run after setBaseUrl has been called.
 */
package com.bellalor.commonlib.utils;

/**
 * 与AdBright相关的常量或静态变量类
 */
public class ABConstants {
    public static final String API_VERSION = "2.1";//AdBright版本号
    /**
     * It is neither final nor volatile and has no synchronization, so a thread that calls
     * setBaseUrl and a thread that reads the field are not coordinated.
     */
    public static String BASE_URL = "";//服务器地址
    /**
     * Stores the argument without any check, so a null or an empty string replaces the address as
     * given.
     */
    public static void setBaseUrl(String baseUrl){
        BASE_URL = baseUrl;
    }
    /**
     * Unlike the constants around it, this field is public and not final, so any code can reassign
     * the preference file name at run time.
     */
    public static String SharedPreferencesFileName = "sp_bellalor";
    //网络连接超时时间
    public static final int connectTimeout = 5000;
    //网络读取超时时间
    public static final int readTimeout = 8000;
    //广告请求超时时间
    public static final int AB_AD_REQUEST_TIMEOUT = 5000;
    //切换广告间隔
    public static final int LOAD_AD_INTERVAL = 10000*2;

    /**
     * Wifi takes 1, between unknown at 0 and the cellular classes, so that codes 2 to 4 equal
     * their generation number.
     */
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_CLASS_2_G = 2;
    public static final int NETWORK_CLASS_3_G = 3;
    public static final int NETWORK_CLASS_4_G = 4;

    /**
     * The leading dot makes these names hidden entries on Unix-style file systems.
     */
    public static final String UUID_DIR_FILE_NAME = ".91fc4ecf-60b5-45cb-aaf3-bf2ec315712d";
    public static final String UUID_FILE_NAME = ".9bd-90h9";
    public static final String DOWNLOAD_FILE_NAME = "com.wesdom.normalAd";
    public static final String DOWNLOAD_VIDEO = "com.wesdom.normalAd.video";

    //广告相关错误定义
    //错误码
    public static class AB_AD_ERRORCODE{
        /**
         * These codes pair with the messages in AB_AD_ERRORMESSAGE only by name, so a change to
         * one class needs a matching change to the other.
         */
        public static final int INIT_ERROR_DEVICE_NOSUPPORT = 10010;
        public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 10011;
    }
    //错误描述
    public static class AB_AD_ERRORMESSAGE{
        public static final String INIT_ERROR_DEVICE_NOSUPPORT_MSG = "不支持的设备";
        public static final String INIT_ERROR_MANUFACTURER_NOSUPPORT_MSG = "不支持的设备厂商";
    }
    /**
     * SharedPreferences用到的相关常量
     */
    public static class AB_SP_KEY {
        public static final String UUID_S = "UUID_S";
        // SDK自动拉取广告信息的ecpm
        public static final String AUTO_ECPM = "AUTO_ECPM";

        /**
         * Its stored value is "app", while most sibling keys store a string equal to the
         * constant's name; the key read or written is the value, not the name.
         */
        public static final String APP_S = "app"; // 应用包名
        public static final String APP_ID_S = "APP_ID_S";
        public static final String APP_VERSION = "APP_VERSION";

        public static final String APP_IMG_CACHE_TIME = "ab_img_cache_time";
        /**
         * app初始化配置
         */
        public static final String APP_INIT_JSON = "ab_app_init_json";
        /**
         * DL
         */
        public static final String IMSI = "IMSI";
        public static final String IMEI = "IMEI";
        public static final String DL_ID_L = "DL_ID_L";
        public static final String DL_NAME_S = "DL_NAME_S";
        public static final String DL_PK_NAME_S = "DL_PK_NAME_S";
        /**
         * 上报域名
         */
        public static final String REPORT_DOMAIN = "REPORT_DOMAIN";

        public static final String USER_AGENT = "USER_AGENT";
    }

    //跑马灯,banner,插屏，视屏等图片广告id
    public static class AB_ID{
        public static final int IMAGE_GROUP_ID = 61620001;//图片宽高比固定的广告id
        public static final int IMAGE_ID = 61620002;//图片具体文件的id
    }

    //AdBright请求响应码
    public static class AB_REQUEST_CODE {
        /**
         * Codes run from 100 to 120 with 102 unused, and no two share a value.
         */
        public static final int INTEGRAL_CHECK = 100;//积分查询
        public static final int VIDEO_DOWNLOAD = 101;//下载素材
        public static final int BANNER_AD_CONTENT = 103;//跑马灯广告
        public static final int SDK_INIT = 104;//sdk初始化
        public static final int AD_GET = 105;//广告全量信息
        public static final int AD_IMPRESSION = 106;//广告展示上报
        public static final int AD_CLICK = 107;//广告点击上报
        public static final int UNION_REQUEST = 108;//第三方联盟广告卡片请求
        public static final int UNION_SHOW = 109;//第三方联盟广告卡片展示
        public static final int UNION_CLICK = 110;//第三方联盟广告卡片点击

        public static final int AD_EXPRESS_GET = 111;//广告简要信息获取
        public static final int UNION_DATA_REPORT = 112;//第三方联盟数据上报
        public static final int UNION_DATA_REPORT_SPLASH = 113;//开屏广告上报联盟数据
        public static final int UNION_DATA_REPORT_BANNER = 114;//banner广告上报联盟数据
        public static final int UNION_DATA_REPORT_NATIVE = 115;//信息流广告上报联盟数据
        public static final int UNION_DATA_REPORT_INTERSTITIAL = 116;//插屏广告上报联盟数据
        public static final int UNION_DATA_REPORT_REWARD_VIDEO = 117;//激励视频广告上报联盟数据
        public static final int UNION_DATA_REPORT_FULLSCREEN = 118;//全屏广告上报联盟数据
        public static final int UNION_DATA_REPORT_DRAW_FEED = 119;//draw信息流广告上报联盟数据

        public static final int UNION_DATA_REPORT_DRAW_EXPRESS_FEED = 120;//draw模板信息流广告上报联盟数据
    }

    /**
     * Values are 403 and 405 through 408, with 404 unused.
     */
    public static class AB_NET_ERROR_CODE {
        public static final int SERVICE = 403;
        public static final int JON = 405;
        public static final int NET = 406;
        public static final int CODE = 407;
        public static final int UNION_ERROR = 408;
    }
}
