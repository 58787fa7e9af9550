/*
 * Static helpers that share no state: null-or-empty checks, toasts posted to the main thread, SIM
 * and network queries, free storage space, date parsing and formatting, dp/px conversion, bitmap
 * scaling and PNG encoding, and random ids. Some helpers are layered. The resource-id toast
 * overloads resolve the text and then call the String overloads, which drop a null context or
 * empty text before calling showToast. Each enoughSpace check compares against the matching
 * getRealSize value.
 */
package com.rental.personal.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Dscription 工具类，提供了公用的函数，他们通常有以下特点
 * <p>
 * <br>
 * 1、能直接调用，声明为static方法<br>
 * <br>
 * 2、一般不持有该对象，在不需要的时候，应销毁引用对象
 *
 */
public final class CommonUtils {

    /**
     * Throwing here makes even a reflective construction fail, so the class is used only through
     * its static methods.
     */
    private CommonUtils() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * 校验字符串是否为空
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * 校验List对象是否为空
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 校验Set对象是否为空
     */
    public static boolean isEmpty(Set<?> set) {
        return set == null || set.isEmpty();
    }

    /**
     * 校验数组是否为空
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length <= 0;
    }

    /**
     * 校验Map是否为空
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.size() <= 0;
    }

    /**
     * 校验字符串是否为空
     */
    public static boolean isEmptyTrim(String str) {
        // String.trim removes characters up to and including a space, so "   " or "\t\n" count as
        // empty, just like null and "".
        return str == null || "".equals(str) || "".equals(str.trim());
    }

    /**
     * 默认显示时间长的Toast，如果空参数，则简单过滤
     * <p>
     * <br>
     * 该方法可以在子线程直接调用
     *
     * @param context 上下文
     * @param msg     内容
     */
    public static void showToastLong(Context context, String msg) {
        if (context == null || isEmpty(msg)) {
            return;
        }
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 默认显示时间长的Toast，如果空参数，则简单过滤
     * <p>
     * <br>
     * 该方法可以在子线程直接调用
     *
     * @param context 上下文
     * @param msgId   资源ID
     */
    public static void showToastLong(Context context, int msgId) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        // An unknown id makes getString throw Resources.NotFoundException; an existing but empty
        // string is then dropped by the String overload.
        showToastLong(context, res.getString(msgId));
    }

    /**
     * 默认显示时间短的Toast，如果空参数，则简单过滤
     * <p>
     * <br>
     * 该方法可以在子线程直接调用
     *
     * @param context 上下文
     * @param msg     内容
     */
    public static void showToastShort(Context context, String msg) {
        if (context == null || isEmpty(msg)) {
            return;
        }
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 默认显示时间短的Toast，如果空参数，则简单过滤
     * <p>
     * <br>
     * 该方法可以在子线程直接调用
     *
     * @param context 上下文
     * @param msgId   资源ID
     */
    public static void showToastShort(Context context, int msgId) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        showToastShort(context, res.getString(msgId));
    }

    /**
     * 显示Toast，如果空参数，则简单过滤
     * <p>
     * <br>
     * 该方法可以在子线程直接调用
     *
     * @param context  上下文
     * @param msg      内容
     * @param duration 显示时间
     */
    public static void showToast(final Context context, final String msg, final int duration) {
        if (context == null || isEmpty(msg)) {
            return;
        }
        // The toast is made and shown on the main looper, so a worker thread may call this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, msg, duration);
                toast.show();
                // The toast that was just shown is also passed to the GrowingIO agent.
                VdsAgent.showToast(toast);
            }
        });
    }

    /**
     * 获取SIM服务商
     */
    public static String getSimOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the value TelephonyManager reports; an empty string is returned only for a null
        // context.
        return telManager.getSimOperator();
    }

    /**
     * 获取电话号码
     */
    public static String getTelNum(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getLine1Number();
    }

    /**
     * 判断SIM卡是否存在
     */
    public static boolean hasSimCard(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Only ABSENT and UNKNOWN count as no card. Every other state returns true, including
        // locked states such as PIN_REQUIRED.
        int simState = telManager.getSimState();

        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                return false;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return false;
            default:
                break;
        }

        return true;
    }

    /**
     * SD卡是否存在
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 判断电话号码
     */
    public static boolean isMobilePhoneNum(String phoneNum) {
        if (isEmpty(phoneNum)) {
            return false;
        }
        // matches() requires the whole string to fit. For example, "12345678901" returns true,
        // while "+12345678901" or a ten-digit string returns false.
        Pattern pattern = Pattern.compile("[0-9]{11}");
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches();
    }

    /**
     * 关闭软键盘
     *
     * @param activity
     */
    public static void closeSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // 没有获得焦点的控件时无需关闭
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 根据文件路径删除文件[删除成功，返回true;文件不存在，删除失败，返回false]
     *
     * @param filePath
     * @return boolean
     */
    public static boolean deleteFile(String filePath) {
        boolean isFileDeleted = false;
        File file = new File(filePath);
        // Directories and paths that don't exist return false without any delete attempt.
        if ((file.isFile()) && (file.exists())) {
            file.delete();
            isFileDeleted = true;
        }

        return isFileDeleted;
    }

    /**
     * 将二维数组转为ContentValues，数组内必须是键值对
     */
    public static ContentValues toContentValues(String[][] array) {
        if (isEmpty(array)) {
            return new ContentValues();
        }

        ContentValues values = new ContentValues();

        for (int i = 0; i < array.length; i++) {
            // Column 0 of each row is the key and column 1 is the value; extra columns are
            // ignored. A row with fewer than two elements throws ArrayIndexOutOfBoundsException.
            values.put(array[i][0], array[i][1]);
        }

        return values;
    }

    /**
     * String转换成date，格式为yyyyMMdd，00:00:00分秒
     *
     * @param sdate
     * @return Date
     */
    public static Date str2Date(String sdate) {
        if (isEmpty(sdate)) {
            return null;
        }
        // The result is midnight in the default time zone. Unparseable input prints the stack
        // trace and returns null, which is the same value returned for empty input.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = format.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue, DisplayMetrics displayMetrics) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. For example,
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) ((double) dpValue * displayMetrics.density + 0.5);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue, DisplayMetrics displayMetrics) {
        // 10px at density 3 gives 3.33 + 0.5 = 3.83, which truncates to 3.
        return (int) ((double) pxValue / displayMetrics.density + 0.5);
    }

    /**
     * 是否連接網路
     */
    public static boolean isConnectInternet(Context context) {
        // 获得网络状态管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is inspected, whether mobile data or Wi-Fi.
        NetworkInfo activeNetWorkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetWorkInfo != null) {
            // Only CONNECTED counts, so a network that is still CONNECTING returns false.
            if (activeNetWorkInfo.getState() == State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null NetworkInfo for the Wi-Fi type is treated as not connected.
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }

    public static String getSdcardPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        // Returns null rather than a path when external storage is not mounted.
        return sdDir != null ? sdDir.toString() : null;
    }

    /**
     * 是否含有中文
     */
    public static boolean isCnorEn(String caseNumber) {
        // A null argument throws NullPointerException at this call.
        char[] s = caseNumber.toCharArray();
        boolean ascii = true;
        for (char c : s) {
            int a = (int) c;
            // Any char above 0x0391 (up to 0xFFE5) gives false, wherever it stands: "中a" and "a中"
            // both do. Other chars, and an empty string, give true.
            if (a > 0x0391 && a <= 0xFFE5) {
                ascii = false;
                break;
            } else if (a >= 0 && a <= 255) {
                ascii = true;
            }
        }
        return ascii;
    }

    public static boolean enoughSpaceOnSdCard(final long updateSize) {
        final String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        // The comparison is strict, so a size exactly equal to the free space returns false. The
        // unmounted check runs first because free space is read from the external storage
        // directory.
        return updateSize < getRealSizeOnSdcard();
    }

    public static long getRealSizeOnSdcard() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        // Both values are read into longs before multiplying, so the product does not overflow
        // int. For example, 4096 bytes × 1,000,000 blocks = 4,096,000,000 bytes.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static boolean enoughSpaceOnPhone(final long updateSize) {
        // The comparison is strict, as in the external storage check: equal sizes return false.
        return getRealSizeOnPhone() > updateSize;
    }

    public static long getRealSizeOnPhone() {
        // Measures free space on the internal data partition, unlike getRealSizeOnSdcard, which
        // measures external storage.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Integer空置换成0
     *
     * @param snInteger
     * @return
     */

    public static int nullToInt(Integer snInteger) {
        if (snInteger == null) {
            return 0;
        } else {
            // Auto-unboxing of a non-null value; only null is mapped to 0.
            return snInteger;
        }
    }

    /**
     * Double空置换成0
     *
     * @param snDouble
     * @return
     */
    public static double nullToDouble(Double snDouble) {
        if (snDouble == null) {
            return 0;
        } else {
            return snDouble;
        }
    }

    /**
     * 将时间按给定格式格式化
     */

    public static String dateToString(Date dateNow, String pattern) {
        if (dateNow == null) {
            return null;
        } else {
            // An invalid pattern throws IllegalArgumentException, and formatting uses the default
            // locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            return dateFormat.format(dateNow);
        }
    }

    //裁剪图片

    public static Bitmap cutPicture(Bitmap bitmap, long width, long height) {
        if (null != bitmap) {
            // The whole bitmap is scaled to the target size, with each axis scaled independently.
            // For example, 200×100 to 100×100 gives x = 0.5 and y = 1.0, so the aspect ratio can
            // change. The float division keeps fractional factors.
            float x = width / (float) bitmap.getWidth();
            float y = height / (float) bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(x, y); //长和宽放大缩小的比例
            // Passing true turns on filtering, which smooths the result when scaling.
            Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            return resizeBitmap;
        }

        return null;
    }

    //转String
    public static String bitmapToString(Bitmap bitmap) {

        ByteArrayOutputStream bStream = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value has no effect on the output. Base64.DEFAULT
        // inserts line breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);

        byte[] bytes = bStream.toByteArray();

        return Base64.encodeToString(bytes, Base64.DEFAULT);

    }

    public static int dip2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The argument is multiplied by density, so it converts dp to px with the same rounding as
        // the DisplayMetrics overload.
        return (int) ((double) pxValue * scale + 0.5);
    }

    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 获得随机的UUID|不包含横线
     *
     * @return uuid
     */
    public static String getUuid() {
        // Removing the four hyphens leaves 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
