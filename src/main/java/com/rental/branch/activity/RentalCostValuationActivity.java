/*
 * Shows a read-only rental cost estimate for one vehicle, built from a picture URL, a name and an
 * estimated-cost object passed in the launching Intent. init validates these extras, inflates the
 * layout into the base screen's container, binds every view and then fills each row through a
 * setter. Each setter formats its amount with a two-decimal pattern and a forced '.' separator.
 * Optional rows (time, mileage, minimum charge, the "+" add-on) are shown or hidden from the
 * Intent flag or from the amounts themselves.
 */
package com.rental.branch.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.rental.branch.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.MinimumConsumptionHintDialog;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.FormatUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

@Route(value = "rentalCostValuation")
public class RentalCostValuationActivity extends JStructsBase {

    /**
     * Intent key for a boolean extra; when it is absent init reads it as true, so time and mileage
     * rows are shown by default.
     */
    public static final String SHOW_TIME_MILEAGE_COST_INFO_ENABLE = "SHOW_TIME_MILEAGE_COST_INFO_ENABLE";


    //汽车图片地址
    public static final String CAR_PICTURE_NET_URL = "CAR_PICTURE_NET_URL";
    //汽车名称
    public static final String CAR_NAME = "CAR_NAME";


    //费用预估信息
    public static final String COST_VATLUATION_INFO = "COST_VATLUATION_INFO";


    /**
     * View fields are bound in init only after the layout is inflated, so they stay null if init
     * finishes early.
     */
    private ImageView imgvCar;
    private TextView tvCarName;
    private LinearLayout timeInfoCostLayout;
    private TextView tvTimeCost;
    private TextView tvTimeCostMoney;
    private LinearLayout mileageInfoCostLayout;
    private TextView tvActualMileage;
    private TextView tvActualMileageMoney;
    private FrameLayout minimumConsumptionLayout;
    private TextView tvMinimumConsumption;
    private TextView tvConsumptions;
    private LinearLayout couponMoneyLayout; //优惠券金额
    private TextView tvCouponMoney;
    private LinearLayout coinMoneyLayout; //硬币金额
    private TextView tvCoinMoney;
    private LinearLayout warryGoMoneyLayout; //惠增值
    private TextView tvWarryGoMoney;
    private TextView tvValuationMoney; //费用预估
    private View lineView;

    /**
     * Created on the first tap of the minimum-charge text and reused for later taps.
     */
    private MinimumConsumptionHintDialog minimumConsumptionDialog;

    /**
     * Runs the whole screen setup; the order matters because the views must be inflated and bound
     * before any setter writes to them.
     */
    @Override
    protected void init() {
        title.setText("费用预估");

        Intent intent = getIntent();
        String carPictureUrl = intent.getStringExtra(CAR_PICTURE_NET_URL);
        String carName = intent.getStringExtra(CAR_NAME);
        // The serializable extra is cast directly, so an extra of another type throws
        // ClassCastException here.
        BranchVehicleListData.EstimatedCostVO costVATLUATION = (BranchVehicleListData.EstimatedCostVO)
                intent.getSerializableExtra(COST_VATLUATION_INFO);

        //显示时间费用和里程费用信息
        boolean showTimeMileageCostInfo = intent.getBooleanExtra(SHOW_TIME_MILEAGE_COST_INFO_ENABLE, true);

        // Closes the screen before inflating anything when any required extra is missing or empty.
        if (TextUtils.isEmpty(carPictureUrl) || TextUtils.isEmpty(carName) || null == costVATLUATION) {
            finish();
            return;
        }

        // Adds this screen's layout into the container view supplied by the base class, which also
        // provides title and leftBtn.
        View.inflate(this, R.layout.rental_cost_valuation_activity, (FrameLayout) findViewById(R.id.container));

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a behavior event with fixed arguments before closing on the back button.
                uploadNativeBehavior("1022003000","1022003002",8,"","");
                finish();
            }
        });

        imgvCar = (ImageView) findViewById(R.id.imgv_car);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        timeInfoCostLayout = (LinearLayout) findViewById(R.id.timeInfoCostLayout);
        tvTimeCost = (TextView) findViewById(R.id.tv_timeCost);

        tvTimeCostMoney = (TextView) findViewById(R.id.tv_timeCostMoney);
        mileageInfoCostLayout = (LinearLayout) findViewById(R.id.mileageInfoCostLayout);
        tvActualMileage = (TextView) findViewById(R.id.tv_actualMileage);
        tvActualMileageMoney = (TextView) findViewById(R.id.tv_actualMileageMoney);
        minimumConsumptionLayout = (FrameLayout) findViewById(R.id.minimum_consumption_layout);
        tvMinimumConsumption = (TextView) findViewById(R.id.tv_minimum_consumption);
        tvConsumptions = (TextView) findViewById(R.id.tv_consumptions);
        couponMoneyLayout = (LinearLayout) findViewById(R.id.couponMoney_layout);
        tvCouponMoney = (TextView) findViewById(R.id.tv_couponMoney);
        coinMoneyLayout = (LinearLayout) findViewById(R.id.coinMoney_layout);
        tvCoinMoney = (TextView) findViewById(R.id.tv_coinMoney);
        warryGoMoneyLayout = (LinearLayout) findViewById(R.id.warryGoMoney_layout);
        tvWarryGoMoney = (TextView) findViewById(R.id.tv_warryGoMoney);
        tvValuationMoney = (TextView) findViewById(R.id.tv_valuation_money);
        lineView = findViewById(R.id.line_view);


        tvMinimumConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the string resource and switches to the app style text only when
                // style data exists and that text is non-empty.
                String hintText = getResources().getString(R.string.minimum_consumption);
                if(AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getMinChargePopText())) {
                    hintText = AppContext.appStyleData.getMinChargePopText();
                }
                if(null == minimumConsumptionDialog){
                    minimumConsumptionDialog = new MinimumConsumptionHintDialog();
                }
                // Shows the dialog with an empty fragment tag.
                minimumConsumptionDialog.content(hintText).confirmText("知道了").show(getSupportFragmentManager(), "");
            }
        });


        setCarPicture(carPictureUrl);
        setCarName(carName);


        // Time and mileage strings are parsed only in this branch, so they are not read when the
        // flag is false; the divider is made INVISIBLE rather than GONE, so it keeps its space.
        if (showTimeMileageCostInfo) {
            //如果是显示时间费用和里程费用
            timeInfoCostLayout.setVisibility(View.VISIBLE);
            mileageInfoCostLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            // Double.parseDouble throws NumberFormatException on a non-numeric string and
            // NullPointerException on null, so each cost string must hold a number.
            setTimeCost(costVATLUATION.getTime(), Double.parseDouble(costVATLUATION.getTimeCost()));
            setActualMileage(costVATLUATION.getMileage(), Double.parseDouble(costVATLUATION.getMileageCost()));
        } else {
            timeInfoCostLayout.setVisibility(View.GONE);
            mileageInfoCostLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.INVISIBLE);
        }

        setMinimumCharge(costVATLUATION.getMinimumCharge());

        setConsumptions(Double.parseDouble(costVATLUATION.getRentalCost()));

        setCouponMoney(Double.parseDouble(costVATLUATION.getCouponAmount()));

        setCoinMoney(Double.parseDouble(costVATLUATION.getHkCoinAmount()));

        // A zero or negative add-on cost hides its row; the string is parsed again for display.
        if (Double.parseDouble(costVATLUATION.getAerCost()) <= 0) {
            warryGoMoneyLayout.setVisibility(View.GONE);
        } else {
            warryGoMoneyLayout.setVisibility(View.VISIBLE);
            setWarryGoMoney(Double.parseDouble(costVATLUATION.getAerCost()));
        }

        // The total is shown exactly as the cost object supplies it and is not recomputed from the
        // rows above.
        setVatluationMoney(Double.parseDouble(costVATLUATION.getFinalCost()));
    }

    //设置汽车图片
    private void setCarPicture(String carPictureNetURL) {
        // Shows the placeholder icon while the image loads; DiskCacheStrategy.SOURCE caches the
        // downloaded source data.
        Glide.with(RentalCostValuationActivity.this).load(carPictureNetURL).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.xinte_vehicle_icon).into(imgvCar);
    }

    //设置汽车名称
    private void setCarName(String carName) {
        tvCarName.setText(carName);
    }

    //计时费用
    private void setTimeCost(String time, double cost) {
        // The time string is parsed with Integer.parseInt, so a decimal value such as "12.5"
        // throws NumberFormatException.
        tvTimeCost.setText(FormatUtil.minuteToFormat(Integer.valueOf(Integer.parseInt(time))));
        // The "0.00" pattern with '.' forced as separator gives 12.5 -> "12.50" and 3 -> "3.00"
        // whatever the device locale.
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        tvTimeCostMoney.setText("￥" + df.format(cost));
    }

    //行驶公里费用
    private void setActualMileage(String mileage, double cost) {
        // The formatted mileage gets the kilometre unit "公里" appended.
        tvActualMileage.setText(FormatUtil.formate(mileage, "0") + "公里");
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        tvActualMileageMoney.setText("￥" + df.format(cost));

    }


    //最低消费
    private void setMinimumCharge(double minimumCharge) {
        // Default label prefix; a non-empty style text replaces it, with "￥" appended.
        String hintText = "最低消费￥";
        if(AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getMinChargeDetailRemindText())) {
            hintText = AppContext.appStyleData.getMinChargeDetailRemindText() + "￥";
        }
        // A minimum charge of zero or below hides the whole frame, which also hides the tappable
        // hint text.
        if (minimumCharge > 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            tvMinimumConsumption.setText( hintText + df.format(minimumCharge));
            minimumConsumptionLayout.setVisibility(View.VISIBLE);
        } else {
            minimumConsumptionLayout.setVisibility(View.GONE);
        }
    }

    //租车费用
    private void setConsumptions(double rentalCost) {
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        tvConsumptions.setText("￥" + df.format(rentalCost));

    }

    //优惠券金额
    private void setCouponMoney(double couponAmount) {
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        // The minus sign comes from the prefix, not from the value, so an amount of 5 shows as
        // "-￥5.00".
        tvCouponMoney.setText("-￥" + df.format(couponAmount));

    }


    //硬币金额
    private void setCoinMoney(double coinAmount) {
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        // Coin deduction is always shown, even when it is 0 ("-￥0.00"), because no visibility
        // check is made.
        tvCoinMoney.setText("-￥" + df.format(coinAmount));
    }


    //惠增值
    private void setWarryGoMoney(double aerCost) {

        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        // Called only when the add-on cost is above zero, so the "+" row never shows a zero
        // amount.
        tvWarryGoMoney.setText("+￥" + df.format(aerCost));
    }


    //费用预估
    private void setVatluationMoney(double finalCost) {
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        // Fills the final estimate text with the same two-decimal format.
        tvValuationMoney.setText("￥" + df.format(finalCost));
    }
}
