/*
 * Collects network-error and return-scene log events from EventBus, appends each one as a JSON
 * line to log_hkr.log under logPath, and regularly hands that file to LogPresenter for upload.
 * init builds the single instance, which registers itself on EventBus. Each handled event first
 * makes sure the shared static upload timer is scheduled, then writes on
 * LogContext.fixedThreadPool. The timer and the cached File are static and shared. The timer is
 * torn down when the file is missing and is recreated by the next event.
 */
package com.rental.log.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.rental.log.data.LogData;
import com.rental.log.enu.LogType;
import com.rental.log.listener.LogOssParamListener;
import com.rental.log.presenter.LogPresenter;
import com.rental.log.util.FileUtil;
import com.rental.log.util.NetWorkUtil;
import com.rental.log.util.TimeUtil;
import com.rental.theme.setting.LogContext;
import com.rental.theme.utils.SystemUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogManager {
    private static LogManager manager = null;
    /**
     * Null means no upload schedule: existTimerInstance creates it and uploadLogFileToOss clears
     * it when there is nothing to upload.
     */
    private static Timer uploadLogTimer;//上送日志定时器
    /**
     * Cached handle to logPath + log_hkr.log, built on first use and reused on every later timer
     * tick.
     */
    private static File file = null;
    private Context context;
    private String logPath;
    public static final String TAG = "LogManager";

    /**
     * Only the first call creates the instance, so later calls are ignored and the first context
     * and logPath stay in use.
     */
    public static void init(Context context, String logPath) {
        if (manager == null) {
            manager = new LogManager(context, logPath);
        }
    }

    private LogManager(Context context, String logPath) {
        // Registering in the constructor means the @Subscribe handler receives events as soon as
        // init has run.
        EventBus.getDefault().register(this);
        this.context = context;
        this.logPath = logPath;
    }

    /**
     * 上传日志文件
     * <p>
     * p.s.只负责上传日志文件
     */
    private void uploadLogFileToOss() {
        Log.i(TAG, "uploadLogFileToOss");
        if (file == null)
            file = new File(logPath + "log_hkr.log");
        // When no file is left (for example after a successful upload deleted it), the timer is
        // stopped and nulled, so existTimerInstance will build and schedule a fresh one on the
        // next event.
        if (!file.exists()) {
            Log.i(TAG, "uploadLogFileToOss file not exists");
            //文件不存在的情况禁用定时器逻辑
            TimeUtil.stopScheduleTask(uploadLogTimer);
            uploadLogTimer = null;
        } else {
            Log.i(TAG, "uploadLogFileToOss file exists");
            //上传
            LogPresenter logPresenter = new LogPresenter(context, logPath + "log_hkr.log");
            //请求oss参数
            logPresenter.requestOssParam(new LogOssParamListener(logPresenter));
        }
    }

    /**
     * 处理上传日志
     */
    @Subscribe
    public void handleLogData(final SaveLogEvent event) {
        // Called before the write so that every logged event guarantees an active upload schedule.
        // The JSON serialisation and file append run on the pool, not on the posting thread.
        initScheduleUpload();
        LogContext.fixedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogData logData = buildData(event);
                Gson gson = new Gson();
                String jsonStr = gson.toJson(logData);
                FileUtil.writeTxtToFile(jsonStr, logPath, "log_hkr.log");
            }
        });

    }

    /**
     * 启动定时器上传日志
     */
    private synchronized void initScheduleUpload() {
        if (!existTimerInstance()) {
            Log.i(TAG, "startScheduleTask");
            // The task is scheduled only by the call for which existTimerInstance has just created
            // the Timer. The value 60 * 1000 = 60000 is passed to TimeUtil along with the task.
            TimeUtil.startScheduleTask(uploadLogTimer, 60 * 1000, new TimerTask() {
                @Override
                public void run() {
                    uploadLogFileToOss();
                }
            });
        }

    }


    /**
     * 判断是否存在定时器实例
     *
     * @return true：存在 false：不存在
     */
    private boolean existTimerInstance() {
        // Double-checked creation of a daemon Timer (new Timer(true)). It returns false only to
        // the caller that created it and true otherwise, so two racing events cannot both schedule
        // the task.
        if (uploadLogTimer == null) {
            synchronized (LogManager.class) {
                if (uploadLogTimer == null) {
                    uploadLogTimer = new Timer(true);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 组装日志数据
     */
    private LogData buildData(SaveLogEvent event) {
        LogData logData = new LogData();
        logData.time = String.valueOf(System.currentTimeMillis());
        //设置类型
        if (event.getUrl() != null && event.getUrl().contains("/api/v1/rental_return/orderId") && event.getUrl().endsWith("returnVehicle")) {
            LogData.ExtendedParameters extendedParameters = new LogData.ExtendedParameters();
            extendedParameters.userGPS = LogContext.userGPS;
            extendedParameters.userLat = LogContext.userLat;
            extendedParameters.userLng = LogContext.userLng;
            extendedParameters.bluetooth = LogContext.bluetooth;
            extendedParameters.rentalShopNo = LogContext.rentalShopNo;
            extendedParameters.rentalShopId = LogContext.rentalShopId;
            extendedParameters.rentalShopReturnMode = LogContext.rentalShopReturnMode;
            logData.extendedParameters = extendedParameters;
            logData.type = LogType.HK_LOG_SCENES.getErrorDes();
        } else {
            // TextUtils.isEmpty covers both null and empty, so an event without an error type is
            // recorded as NET_ERROR.
            logData.type = TextUtils.isEmpty(event.getErrorType()) ? LogType.NET_ERROR.getErrorDes() : event.getErrorType();//默认是网络错误类型
        }
        //用户信息
        LogData.User user = new LogData.User();
        user.phoneNo = LogContext.phoneNo;
        logData.user = user;
        //客户端信息
        LogData.Platform platform = new LogData.Platform();
        platform.source = "android";
        platform.appVersion = "4.50.4";
        platform.osModel = SystemUtil.getSystemModel();
        platform.sysVersion = SystemUtil.getSystemVersion();
        platform.network = NetWorkUtil.getAPNType(context);
        logData.platform = platform;
        //错误msg信息
        logData.message = event.getErrorMessage();
        LogData.Data data = new LogData.Data();
        data.header = event.getHeaders();
        data.body = event.getBody();
        data.response = event.getResponse();
        data.responseHeader = event.getResponseHeaders();
        data.requestUrl = event.getUrl();
        data.headerOffset = event.getHeaderOffset();
        logData.data = data;
        return logData;
    }

}
