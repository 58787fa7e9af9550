package com.rental.theme.setting;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Values every log record carries, and the pools that write the log files.
 */
public class LogContext {
    /**
     * The activity permission requests for logging are made from; set at boot.
     */
    public static Activity availableActivity;
    public static String phoneNo = "";
    public static String userLat = "";
    public static String userLng = "";
    public static int userGPS = 0;
    public static int bluetooth = 0;
    public static String rentalShopId = "";
    public static String rentalShopNo = "";
    public static int rentalShopReturnMode = 0;

    public static final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
    public static final ExecutorService controlRecordFixedThreadPool = Executors.newFixedThreadPool(1);
}
