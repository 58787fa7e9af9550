/*
 * Keeps a local file of vehicle-control operations and uploads it once as a batch. Each
 * AddControlRecordParameter posted on EventBus is filled with operator, time and vehicle fields,
 * then appended as "," plus its JSON to record_hkr.log on LogContext.controlRecordFixedThreadPool.
 * Ten seconds after init builds the single instance, the file is moved to record_hkr_batch.log,
 * read back as one string and sent through LogPresenter. After that the batch file is deleted
 * whatever the outcome.
 */
package com.rental.log.manager;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.AddControlRecordParameter;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.holder.VehicleControlRecordHolder;
import com.rental.log.presenter.LogPresenter;
import com.rental.log.util.FileUtil;
import com.rental.theme.setting.LogContext;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆控制操作记录
 */

public class VehicleControlRecordManager {

    private static VehicleControlRecordManager manager;
    private Context context;
    private Gson gson;
    private String recordPath;
    public static final String TAG = "VehicleControlRecord";
    private static File file;

    public static void init(Context context, String recordPath) {
        if (manager == null) {
            manager = new VehicleControlRecordManager(context, recordPath);
        }
    }

    private VehicleControlRecordManager(Context context, String recordPath) {
        EventBus.getDefault().register(VehicleControlRecordManager.this);
        this.context = context;
        this.recordPath = recordPath;
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one. The delay of 10000 ms postpones the single upload by ten seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadVehicleControlRecords();
            }
        }, 10000);
    }

    /**
     * 批量上传车辆控制操作记录
     */
    private void uploadVehicleControlRecords() {
        Log.i(TAG, "uploadLogFileToOss");
        // Move the records aside first so that records written during the upload go to a new
        // file and are not deleted with this batch.
        File source = new File(recordPath + "record_hkr.log");
        File batch = new File(recordPath + "record_hkr_batch.log");
        // A batch left over from an earlier attempt is sent before any new records are moved. In
        // that case record_hkr.log stays in place.
        if (!batch.exists() && source.exists()) {
            source.renameTo(batch);
        }
        // readTxtFromFile joins lines without separators, so the records ",{a}" and ",{b}" read
        // back as ",{a},{b}".
        String fileContent = batch.exists() ? FileUtil.readTxtFromFile(recordPath, "record_hkr_batch.log") : "";//以','开头
        if (fileContent.length() > 0) {
            // Dropping the leading comma leaves a comma-separated list of JSON objects, for
            // example "{a},{b}".
            String content = fileContent.substring(1);
            Log.i("records", content);
            LogPresenter logPresenter = new LogPresenter(context, recordPath + "record_hkr_batch.log");
            logPresenter.uploadVehicleControlRecords(content, new OnGetDataListener<EmptyData>() {
                @Override
                public void success(EmptyData emptyData) {
                    FileUtil.removeLocalLogFile(recordPath + "record_hkr_batch.log");//无论成功或失败都删除本地记录
                }

                @Override
                public void fail(EmptyData emptyData, String error) {
                    FileUtil.removeLocalLogFile(recordPath + "record_hkr_batch.log");//无论成功或失败都删除本地记录
                }

                @Override
                public void complete() {
                }

            });
        }

    }

    /**
     * 处理实时上传车辆控制操作记录
     */
    @Subscribe
    public void handleVehicleControlRecord(final AddControlRecordParameter controlRecordParameter) {
        // buildData runs on the posting thread and fills the same event object in place; only the
        // append runs on the pool.
        final AddControlRecordParameter record = buildData(controlRecordParameter);
        LogContext.controlRecordFixedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The leading comma is the one uploadVehicleControlRecords strips from the joined
                // content.
                FileUtil.writeTxtToFile("," + getGson().toJson(record), recordPath, "record_hkr.log");
            }
        });
    }

    private AddControlRecordParameter buildData(AddControlRecordParameter controlRecordParameter) {
        // Overwrites whatever the caller set. The operator is a fixed label, the id comes from the
        // userId preference (empty if unset), the time is now, the vehicle fields come from
        // VehicleControlRecordHolder and the system code is 4.
        controlRecordParameter.setOperator("用户");//模糊处理
        controlRecordParameter.setOperatorId((String) SharePreferencesUtil.get(context, "userId", ""));
        controlRecordParameter.setOperationTime(System.currentTimeMillis());
        controlRecordParameter.setVin(VehicleControlRecordHolder.vin);
        controlRecordParameter.setPlateNumber(VehicleControlRecordHolder.plateNumber);
        controlRecordParameter.setOperationSystem(4);//安卓标识
        return controlRecordParameter;
    }

    private String readContent() {
        String content = "";
        if (file == null)
            file = new File(recordPath + "record_hkr.log");
        if (file.exists()) {
            content = FileUtil.readTxtFromFile(recordPath, "record_hkr.log");
        } else {
            Log.d(TAG, "read file not exists");
        }
        return content;
    }

    private Gson getGson() {
        // Created lazily on the first write.
        if (gson == null)
            gson = new Gson();
        return gson;
    }


}
