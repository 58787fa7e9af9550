/*
 * Shows the current order's vehicle: picture, plate, model line, estimated range and a charge
 * indicator. Every constructor inflates the layout and binds its children. fillData fills them
 * from one VehicleInfoData and also copies the VIN and plate into VehicleControlRecordHolder's
 * static fields. A tap on the help icon goes to the CarPictureListener.
 */
package com.rental.currentorder.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.rental.theme.utils.FormatUtil;
import com.rental.currentorder.R;
import com.rental.currentorder.model.data.VehicleInfoData;
import com.rental.currentorder.view.impl.ElectricQuantityViewImpl;
import com.rental.log.holder.VehicleControlRecordHolder;

import rx.functions.Action1;

/**
 * 订单车辆信息显示。
 */
public class V4OrderCarInfoView extends LinearLayout {

    private ImageView ivVehiclePic; //车辆图标
    private View ivVehicleHelp; //帮助
    private TextView tvVno; //车牌
    private TextView tvVehicleMode; //车辆型号
    private TextView tvAavailableMileage; //预计可续航
    /**
     * Kept for Glide loading and drawable lookups in fillData.
     */
    private Context context;

    private float vehicleMileage; //当前车剩余续航里程
    private float maxMileage; //最大续航
    private float mileageWarning; //告警阈值
    private ElectricQuantityViewImpl electricQuantityView; //电量显示控件

    private CarPictureListener listener;

    public V4OrderCarInfoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public V4OrderCarInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public V4OrderCarInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.layout_detail_vehicle_info, this, true);
        initView();
        initEvent();
    }

    private void initView() {
        ivVehiclePic = (ImageView) findViewById(R.id.iv_branch_vehicle_detail_vehicle_img);
        ivVehicleHelp = findViewById(R.id.iv_branch_vehicle_detail_vehicle_help);
        tvVno = (TextView) findViewById(R.id.tv_branch_vehicle_detail_vehicle_no);
        tvVehicleMode = (TextView) findViewById(R.id.tv_branch_vehicle_detail_vehicle_type);
        tvAavailableMileage = (TextView) findViewById(R.id.tv_branch_vehicle_detail_available_mileage);
        electricQuantityView = (ElectricQuantityViewImpl) findViewById(R.id.eq_branch_vehicle_detail_available_electric);
    }

    private void initEvent() {
        // Clicks on the help view, not the picture, reach onPictureClick. The listener is called
        // unchecked, so it must be set through setOnCarPictureClickListener before the first tap.
        new ViewBinding().clicks(ivVehicleHelp, new Action1<Object>() {
            @Override
            public void call(Object o) {
                listener.onPictureClick();
            }
        });
    }

    public void fillData(VehicleInfoData vehicleInfoData) {
        // The default car drawable is both placeholder and error image. The source image is cached
        // on disk, and dontAnimate shows it without a crossfade.
        Glide.with(context).load(vehicleInfoData.getPictureUrl()).placeholder(ContextCompat.getDrawable(context, R.drawable.rental_order_default_car))
                .error(ContextCompat.getDrawable(context, R.drawable.rental_order_default_car))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(ivVehiclePic);

        tvVno.setText(vehicleInfoData.getVno());

        StringBuilder sb = new StringBuilder();
        // Builds name | model, adding | colour only when a colour is present.
        sb.append(vehicleInfoData.getVehicleModelName()).append(" | ")
                .append(vehicleInfoData.getVehicleModel())
                .append(TextUtils.isEmpty(vehicleInfoData.getVehicleColor()) ? "" : (" | " + vehicleInfoData.getVehicleColor()));
        tvVehicleMode.setText(sb.toString());

        vehicleMileage = vehicleInfoData.getVehicleMileage();
        // intValue drops any fraction from the maximum range before it is used as a float divisor.
        maxMileage = vehicleInfoData.getMaxMileage().intValue();
        mileageWarning = vehicleInfoData.getMileageWarning();
        // Charge percent is range over maximum, truncated: 123 km of 300 gives 41.
        int currentElectricQuantity = (int) (vehicleMileage * 100 / maxMileage);
        // Adding 9 before integer division by 10 rounds up to whole tenths, so 41 percent gives 5
        // and 40 gives 4. The division is done on ints before conversion to float.
        float needShowElectricQuantity = (currentElectricQuantity + 9) / 10;
        // The warning flag is set only when the remaining range is strictly below the alarm
        // threshold.
        electricQuantityView.addElectricQuantityIcon(vehicleMileage < mileageWarning, currentElectricQuantity, (int) needShowElectricQuantity, 10, true);

        String mileage = "续航约" + FormatUtil.formatInt(String.valueOf(vehicleMileage)) + "km";
        tvAavailableMileage.setText(mileage);

        saveVehicleControlInfo(vehicleInfoData);
    }

    /**
     * These static fields are shared by every reader of the holder, so the latest fillData call
     * decides the recorded VIN and plate.
     */
    private void saveVehicleControlInfo(VehicleInfoData vehicleInfoData) {
        VehicleControlRecordHolder.vin = vehicleInfoData.getVin();
        VehicleControlRecordHolder.plateNumber = vehicleInfoData.getVno();
    }

    public void setOnCarPictureClickListener(CarPictureListener listener){
        this.listener = listener;
    }

    /**
     * Range text and charge indicator are shown or hidden together. GONE also frees their layout
     * space, and each change is reported to the tracking agent.
     */
    public void showVehicleMileage(boolean visible){
        int visibility = visible ? VISIBLE : GONE;
        tvAavailableMileage.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) tvAavailableMileage, visibility);
        electricQuantityView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) electricQuantityView, visibility);
    }

    /**
     * Callback for taps on the help icon, attached in initEvent.
     */
    public interface CarPictureListener{
        void onPictureClick();
    }


}
