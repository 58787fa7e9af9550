/*
 * Compound view that shows a trip's mileage, elapsed time and running cost. Both fillData
 * overloads set the mileage and cost text as given and show the time, supplied in minutes, as
 * hours and minutes, hiding the hour number and its unit when the time is under an hour. The
 * VehicleInfoData overload reads the fields itself and passes the cost through FormatUtil.formate
 * with the pattern "0.00" before display.
 */
package com.rental.currentorder.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.R;
import com.rental.currentorder.model.data.VehicleInfoData;
import com.rental.theme.utils.FormatUtil;

public class OrderCarConsumeView extends LinearLayout {

    private Context context;
    private TextView tvRunningMileages;
    private TextView tvUseHour;
    private TextView tvUseMinute;
    private TextView tvHourUnit;
    private TextView tvConsumeMoney;

    public OrderCarConsumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public OrderCarConsumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OrderCarConsumeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.rental_order_include_consume_tab, this, true);
        initView();
    }

    private void initView() {
        tvRunningMileages = (TextView) findViewById(R.id.tvRunningMileages);
        tvUseMinute = (TextView) findViewById(R.id.tvUseMinute);
        tvUseHour = (TextView) findViewById(R.id.tvUseHour);
        tvHourUnit = (TextView) findViewById(R.id.tvHourUnit);
        tvConsumeMoney = (TextView) findViewById(R.id.tvConsumeMoney);
    }


    public void fillData(String runningMileage, String spendsTime, String realTimeRentalCost) {
        tvRunningMileages.setText(runningMileage);
        tvConsumeMoney.setText(realTimeRentalCost);
        // Throws NumberFormatException on null or non-numeric input. The value is in minutes and
        // is split by 60 into hours and minutes, so 135 gives 2 and 15.
        int totalMinutes = Integer.parseInt(spendsTime);
        //showtime
        int hour = 0;
        int min = 0;
        hour = totalMinutes / 60;
        min = totalMinutes % 60;
        // Under an hour the hour views are hidden; at 60 minutes or more the minute field shows
        // the remainder, so 60 shows 1 and 0.
        if (hour > 0) {
            tvUseHour.setText(String.valueOf(hour));
            tvUseHour.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent.
            VdsAgent.onSetViewVisibility(tvUseHour, View.VISIBLE);
            tvHourUnit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvHourUnit, View.VISIBLE);
            tvUseMinute.setText(String.valueOf(min));
        } else {
            tvUseHour.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvUseHour, View.GONE);
            tvHourUnit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvHourUnit, View.GONE);
            // Shows the original text rather than min, so any leading zeros in spendsTime stay.
            tvUseMinute.setText(spendsTime);
        }
    }

    /**
     * Same display logic as the overload above, with the values taken from vehicleInfo.
     */
    public void fillData(VehicleInfoData vehicleInfo) {
        String runningMileage = vehicleInfo.getRunningMileage();
        String spendsTime = vehicleInfo.getSpendsTime();
        String realTimeRentalCost = FormatUtil.formate(vehicleInfo.getRealTimeRentalCost(), "0.00");
        tvRunningMileages.setText(runningMileage);
        tvConsumeMoney.setText(realTimeRentalCost);
        // A null or non-numeric spendsTime throws here, after the mileage and cost texts are
        // already set.
        int totalMinutes = Integer.parseInt(spendsTime);
        //showtime
        int hour = 0;
        int min = 0;
        hour = totalMinutes / 60;
        min = totalMinutes % 60;
        if (hour > 0) {
            tvUseHour.setText(String.valueOf(hour));
            tvUseHour.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvUseHour, View.VISIBLE);
            tvHourUnit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvHourUnit, View.VISIBLE);
            tvUseMinute.setText(String.valueOf(min));
        } else {
            tvUseHour.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvUseHour, View.GONE);
            tvHourUnit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvHourUnit, View.GONE);
            tvUseMinute.setText(spendsTime);
        }
    }
}
