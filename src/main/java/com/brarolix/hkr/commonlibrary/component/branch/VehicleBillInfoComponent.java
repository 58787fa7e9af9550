/*
 * Shows three cells in a row, for mileage, time and price, each built from its own copy of one
 * info layout. setData takes the time as whole minutes, splits it into days, hours and minutes,
 * and writes them into the time cell's split area. It formats the price with two decimals and a
 * dot separator. The split area stays hidden until the first setData call.
 */
package com.brarolix.hkr.commonlibrary.component.branch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.utils.ScreenUtil;
import com.brarolix.hkr.commonlibrary.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Description    车辆账单信息
 */

public class VehicleBillInfoComponent extends LinearLayout {


    private static final String TIME_TEMP = "<font color='#333333' size='24sp'>%s</font>" +
            "<font color='#333333' size='10sp'>\u5929</font>" +
            "<font color='#333333' size='24sp'>%s</font>" +
            "<font color='#333333' size='10sp'>\u5c0f\u65f6</font>" +
            "<font color='#333333' size='24sp'>%s</font>" +
            "<font color='#333333' size='10sp'>\u5206\u949f</font>";
    private TextView mileageTxt;
    private TextView timeTxt;
    private TextView priceTxt;
    /**
     * Split area of the time cell holding dText, hText and mText; hidden in init, then shown by
     * setTimeSegment.
     */
    private View infoValueTemp;
    private TextView dText;
    private TextView hText;
    private TextView mText;


    public VehicleBillInfoComponent(Context context) {
        super(context);
        init(context);
    }

    public VehicleBillInfoComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehicleBillInfoComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // The same layout is inflated three times; each copy's infoValue, infoUnit and infoType
        // belong to one cell.
        View mileageView = LayoutInflater.from(context).inflate(R.layout.view_vehicle_bill_info, null);
        View timeView = LayoutInflater.from(context).inflate(R.layout.view_vehicle_bill_info, null);
        View priceView = LayoutInflater.from(context).inflate(R.layout.view_vehicle_bill_info, null);

        mileageTxt = (TextView) mileageView.findViewById(R.id.infoValue);
        TextView mileageUnit = (TextView) mileageView.findViewById(R.id.infoUnit);
        TextView mileageType = (TextView) mileageView.findViewById(R.id.infoType);

        timeTxt = (TextView) timeView.findViewById(R.id.infoValue);
        TextView timeUnit = (TextView) timeView.findViewById(R.id.infoUnit);
        TextView timeType = (TextView) timeView.findViewById(R.id.infoType);

        priceTxt = (TextView) priceView.findViewById(R.id.infoValue);
        TextView priceUnit = (TextView) priceView.findViewById(R.id.infoUnit);
        TextView priceType = (TextView) priceView.findViewById(R.id.infoType);

        // Only the time copy's split area is looked up and driven by this class.
        infoValueTemp = timeView.findViewById(R.id.infoValueTemp);

        infoValueTemp.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(infoValueTemp, GONE);
        dText = (TextView) timeView.findViewById(R.id.infoValue1);
        hText = (TextView) timeView.findViewById(R.id.infoValue3);
        mText = (TextView) timeView.findViewById(R.id.infoValue5);

        mileageUnit.setText("\u516c\u91cc");
        mileageType.setText("\u884c\u9a76\u91cc\u7a0b");

        timeType.setText("\u79df\u7528\u65f6\u957f");

        priceUnit.setText("\u5143");
        priceType.setText("\u6d88\u8d39\u91d1\u989d");


        // One params object shared by all three cells; weight 1 with wrap-content width shares the
        // spare width equally among them, in the order they are added.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        mileageView.setLayoutParams(params);
        timeView.setLayoutParams(params);
        priceView.setLayoutParams(params);


        addView(mileageView);
        addView(timeView);
        addView(priceView);


        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // 13dp converted to pixels and used as equal top and bottom padding.
        int shadow = ScreenUtil.dip2px(context, 13);

        setPadding(0, shadow, 0, shadow);
        setLayoutParams(lp);
        setBackgroundColor(Color.WHITE);
    }

    public void setData(String mileage, String time, String price){
        // A null time counts as zero minutes; a time that is not a whole number makes parseLong
        // throw NumberFormatException out of this method.
        if(time == null){
            time = "0";
        }
        mileageTxt.setText(mileage);

        // Minutes to milliseconds: "90" gives 5,400,000.
        long millisecond = Long.parseLong(time)*60*1000;

        setTimeSegment(millisecond);

        // A null or empty price is shown as 0.00.
        if(price == null || price.equals("")){
            price = "0";
        }
        DecimalFormat df = new java.text.DecimalFormat("#0.00");

        // The separator is fixed to a dot so the output does not follow the device locale's
        // decimal mark; for example "5" gives "5.00" and "0.5" gives "0.50".
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);

        try {
            priceTxt.setText(df.format(Float.parseFloat(price)));
        } catch (NumberFormatException e) {
            priceTxt.setText("0.00");
        }
    }

    private void setTimeSegment(long millisecond) {

        // Shown on every call, even when the input is negative.
        infoValueTemp.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(infoValueTemp, VISIBLE);
        // A negative duration writes 0 to timeTxt and leaves the day, hour and minute texts as
        // they were.
        if (millisecond < 0) {
            timeTxt.setText("0");
            return;
        }
        // Example for 1505 minutes (90,300,000 ms): second 90300, minute 1505, hour 25, day 1,
        // hourMS 3,600,000, dayMS 86,400,000, minuteMS 300,000, m 5; the texts become 1, 01 and
        // 05.
        int second = (int) (millisecond / 1000);
        int minute = second / 60;
        int hour = minute / 60;
        int day = hour / 24;
        long hourMS = (hour % 24) * 60 * 60 * 1000L;
        long dayMS = day * 24L * 60 * 60 * 1000;
        long minuteMS = millisecond - dayMS - hourMS;
        // minuteMS is the remainder below one hour; for whole-minute input, which is all setData
        // passes, the division is exact, so rounding changes nothing.
        int m = Math.round(minuteMS * 1.0f / (60 * 1000));
        hour = hour % 24;
        timeTxt.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(timeTxt, VISIBLE);
        String _d = "0";
        String _h = "00";
        String _m = "00";
        String dummy = "0";
        // Day has no zero padding; hour and minute are padded to two digits, and zero values keep
        // "0", "00" and "00".
        if (day > 0) {
            dummy = String.valueOf(day);
        }
        _d = dummy;
        if (hour > 0) {
            _h = hour > 9 ? String.valueOf(hour) : "0" + hour;
        }

        if (m > 0) {
            // A positive sub-second remainder after m whole minutes rounds m up by one;
            // whole-minute input leaves left at 0.
            long left = minuteMS - m * 60 * 1000;
            if (left % 1000 > 0) {
                m = m + 1;
            }
            _m = m > 9 ? String.valueOf(m) : "0" + m;

        }

        dText.setText(_d);
        hText.setText(_h);
        mText.setText(_m);

    }
}
