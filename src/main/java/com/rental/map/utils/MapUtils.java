/*
 * Static helpers for the map screens. They turn seconds and metres into Chinese-unit or km/m
 * display strings, and compare six-digit region codes after zeroing their last two digits. They
 * also build marker and polygon option objects with fixed anchor and colours.
 */
package com.rental.map.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.rental.map.R;
import com.rental.theme.enu.MarkerType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class MapUtils {
    private static final int STANDARD_LENGTH = 6;   //标准化编码长度
    private static final int AREA_CODE = 2;         //后两位在某些时候可以权限替换

    private MapUtils() {
    }

    /**
     * Exactly 3600 is not above 3600, so it gives "60分钟", while 3661 gives "1小时1分钟". Values under
     * 60, including 0 and negatives, are shown in seconds.
     */
    public static String getFriendlyTime(int second) {
        if (second > 3600) {
            return second / 3600 + "小时" + (second % 3600) / 60 + "分钟";
        }
        if (second >= 60) {
            int minute = second / 60;
            return minute + "分钟";
        }
        return second + "秒";
    }

    public static String getFriendlyLength(int lenMeter) {
        // Above 10000 the kilometres are truncated, so 12345 gives "12公里". Exactly 10000 uses the
        // one-decimal branch and gives "10.0公里".
        if (lenMeter > 10000)
        // 10 km
        {
            int dis = lenMeter / 1000;
            return dis + "公里";
        }

        if (lenMeter > 1000) {
            float dis = (float) lenMeter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            // The separator is forced to '.' so locales that use a comma still print "2.3".
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            fnum.setDecimalFormatSymbols(dfs);
            return fnum.format(dis) + "公里";
        }

        if (lenMeter > 100) {
            // Rounds down to a multiple of 50, so 234 gives 200 and exactly 1000 stays "1000米".
            int dis = lenMeter / 50 * 50;
            return dis + "米";
        }

        int dis = lenMeter / 10 * 10;
        // Anything below 10 truncates to 0 and is shown as 10米 instead of zero.
        if (dis == 0) {
            dis = 10;
        }

        return dis + "米";
    }


    /**
     * 距离的格式化
     *
     * @param distance 距离
     * @return 小于0显示成--
     * 1000m及以下显示成m（如10m,600m,900m）
     * 1km以上的保留一位小数（1.5km,8.7km）,整千米的取整数
     * 10km以上的取整数（88km,888km）
     */
    static public String fromatDistance(int distance) {
        // Only negatives return "--". Whole kilometres between 1001 and 10000 drop the decimal, so
        // 3000 gives "3km" and 2340 gives "2.3km".
        String result = "--";
        DecimalFormat fnum = null;
        if (distance < 0) {
            return result;
        }
        if (distance > 10000) {
            int dis = distance / 1000;
            return dis + "km";
        }
        if (distance > 1000) {
            float dis = (float) distance / 1000;
            if (distance % 1000 == 0) {
                return distance / 1000 + "km";
            }
            fnum = new DecimalFormat("##0.0");
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            fnum.setDecimalFormatSymbols(dfs);
            result = fnum.format(dis) + "km";
        } else {
            if (distance > 100) {
                int dis = distance / 50 * 50;
                return dis + "m";
            }
            int dis = distance / 10 * 10;
            if (dis == 0) {
                dis = 10;
            }
            result = dis + "m";
        }
        return result;
    }

    /**
     * 对于某些县镇级的区域,需要根据某些规则将其编码替换来查询所属区域,以判断是否在区域内
     *
     * @param baseCode
     * @param requiredCode
     * @return
     */
    public static boolean isSameCode(String baseCode, String requiredCode) {

        //相等則
        if (baseCode.equals(requiredCode)) {
            // Only baseCode's length is checked. requiredCode of any length is normalised too, so
            // "110105" matches "110108" because both become "110100".
            return true;
        }

        //如果不等于6位,不在同一区域
        if (baseCode.length() != STANDARD_LENGTH) {
            return false;
        }

        //1.先替换
        baseCode = replaceCode(baseCode);
        requiredCode = replaceCode(requiredCode);

        return baseCode.equals(requiredCode);
    }

    private static String replaceCode(String code) {
        // Codes shorter than two characters keep nothing, so "5" becomes "00".
        int low = code.length()-AREA_CODE;
        if(low<0)low =0;
        String codeChar = code.substring(0,low);
        codeChar+="00";
        return codeChar;
    }

    /**
     * 获取标记的配置
     * @param markerType 标记类型
     * @param latLng 标记位置
     * @return
     */
    public  static MarkerOptions getMarkerOption(MarkerType markerType,LatLng latLng){
        // An anchor of (0.5, 1.0) puts the icon's bottom centre on the position, and the title
        // carries the MarkerType that onMarkerClick reads back.
        return  new MarkerOptions().anchor(0.5f,1.0f).title(markerType.getTitle()).position(latLng);
    }

    /**
     * 绘制多边形
     * @param latLngs 点集合
     * @param context
     * @return
     */
    public  static PolygonOptions addPolygon(Context context,ArrayList<LatLng> latLngs){

        return   new PolygonOptions().addAll(latLngs).strokeWidth(2).strokeColor(context.getResources().getColor(R.color.hkr_color_49)).fillColor(context.getResources().getColor(R.color.hkr_color_48));

    }

    /**
     * 距离(m,km)
     * @param  lenMeter 长度 单位m
     */
    public static String getDistance(String lenMeter){
        // df rounds to whole metres. df2 prints two decimals with no forced leading digit, which
        // is enough because only values of 1000 or more reach it.
        DecimalFormat df = new DecimalFormat("0");
        DecimalFormat df2 = new DecimalFormat(".00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        // A non-numeric string makes parseDouble throw NumberFormatException. Negatives take the
        // metres branch.
        Double value = Double.parseDouble(lenMeter);

        if (value.compareTo(0.0) == 0) {
            return "0米";
        } else if (value.compareTo(1000.0) < 0) {
            // The whole-metre rounding can turn 999.6 into "1000米" even though it stayed below the
            // kilometre threshold.
            return df.format(Double.parseDouble(lenMeter)) + "米";
        } else {
            // For example, "1234.5" gives "1.23公里".
            return df2.format(Double.parseDouble(lenMeter) / 1000) + "公里";
        }
    }
}
