/*
 * Shows the details of a scanned charging pile in a popup and turns its status into a label and a
 * charge button that is enabled or disabled. The constructor binds the views and keeps the window
 * invisible. fillData then writes the pile data, and open shows the window and notifies the
 * listener. Both click handlers read sedevId when they fire, so they use the id from the latest
 * fillData call, or null before any fill. Button clicks and the billing-rule view go back to
 * OnScanPileWindowOpened, which performs the actual actions.
 */
package com.rental.scan.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.brarolix.scan.R;
import com.rental.branch.type.BranchType;
import com.rental.branch.type.CanUseStatusType;
import com.rental.branch.type.LineStatusType;
import com.rental.branch.type.PileDeviceStatusType;
import com.rental.branch.type.PileOperationStatusType;
import com.rental.scan.type.ElePileKindType;
import com.rental.scan.view.OnScanPileWindowOpened;
import com.rental.scan.view.data.ChargeViewData;

import rx.functions.Action1;

/**
 * Description: 扫码后，弹出的充电联结显示弹窗
 */

public class ChargeView {

    /**
     * Used to resolve strings and drawables and to give Glide its context.
     */
    private Context                context;

    private TextView               billPrice, addr, pileName, pileNo, tvPileStandard, tvPileType, tvPilePower, branchStatus;

    private Button                 charge;

    private View                   window, billRule;

    /**
     * Receives every user action and window event that this view raises.
     */
    private OnScanPileWindowOpened event;

    /**
     * Holds the last data passed to fillData, or null before the first fill.
     */
    private ChargeViewData         chargeViewData;

    private ImageView              ivChargePic;

    /**
     * Device id taken from the last fillData call; the charge and rule clicks pass it to the
     * listener.
     */
    private String                 sedevId;

    /**
     * Text the status badge had in the layout, restored when the pile is operating and online.
     */
    private CharSequence           defaultBranchStatusText;

    private Drawable               defaultBranchStatusBackground;

    /**
     * HTML template with three %s slots: minimum price, maximum price and service money, in that
     * order.
     */
    private static final String    BILLTEMP            = "<font color='#333333'>\uffe5%s<font color='#999999'>~</font>\uffe5%s</font><font color='#999999'>/\u5ea6(\u542b\u670d\u52a1\u8d39</font><font color='#333333'>\uffe5%s</font><font color='#999999'>/\u5ea6)</font>";

    /**
     * Same range template as BILLTEMP without the service-money part, so it has only two %s slots.
     */
    private static final String    BILLTEMP_NOSERVICE_PRICE = "<font color='#333333'>\uffe5%s<font color='#999999'>~</font>\uffe5%s</font><font color='#999999'>/\u5ea6";

    /**
     * Two %s slots, filled with default money and then service money.
     */
    private static final String    DEFAULT_TEMP        = "<font color='#333333'>\uffe5%s</font><font color='#999999'>\u7535\u8d39/\u5ea6</font><font color='#333333'> + \uffe5%s</font><font color='#999999'>\u670d\u52a1\u8d39/\u5ea6</font>";

    public ChargeView(Context context, View v, OnScanPileWindowOpened event) {
        this.context = context;
        this.window = v;
        this.event = event;
        init();
    }

    private void init() {
        // The window starts hidden; open() is the only method that makes it visible, and each
        // visibility change is also passed to VdsAgent.
        window.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(window, View.INVISIBLE);

        billPrice = (TextView) window.findViewById(R.id.billPrice);
        addr = (TextView) window.findViewById(R.id.addr);
        pileName = (TextView) window.findViewById(R.id.pileName);
        pileNo = (TextView) window.findViewById(R.id.pileNo);
        charge = (Button) window.findViewById(R.id.chargeBtn);
        ivChargePic = (ImageView) window.findViewById(R.id.ivChargePic);
        tvPileStandard = (TextView) window.findViewById(R.id.tvPileStandard);
        tvPileType = (TextView) window.findViewById(R.id.tvPileType);
        tvPilePower = (TextView) window.findViewById(R.id.tvPilePower);
        billRule = window.findViewById(R.id.billRule);
        branchStatus = (TextView) window.findViewById(R.id.branchStatus);
        // These two defaults are captured before any fill, so a later fill can undo the grey badge
        // left by an earlier one.
        defaultBranchStatusText = branchStatus.getText();
        defaultBranchStatusBackground = branchStatus.getBackground();

        ViewBinding binding = new ViewBinding();
        binding.clicks(charge, new Action1<Object>() {
            @Override
            public void call(Object o) {
                event.askCharge(sedevId);
            }
        });

        binding.clicks(billRule, new Action1<Object>() {
            @Override
            public void call(Object o) {
                event.showRule(sedevId);
            }
        });
    }

    /**
     * Call this after fillData so the window is already populated when it appears and openWindow
     * fires.
     */
    public void open() {
        window.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(window, View.VISIBLE);
        event.openWindow();
    }

    /**
     * Disables and dims the button in the same way as the default state in fillData, but with
     * caller-supplied text.
     */
    public void hideButton(String text) {
        charge.setText(text);
        charge.setClickable(false);
        charge.getBackground().setAlpha(100);
    }

    /**
     * 没有数据
     */
    public void noData() {
        // Only forwards to the listener; no view in the popup changes.
        event.scanFailed();
    }

    /**
     * 设置数据
     */
    public void fillData(ChargeViewData chargeViewData) {
        this.chargeViewData = chargeViewData;

        pileName.setText(chargeViewData.name);
        addr.setText(chargeViewData.shopName);
        tvPileStandard.setText(chargeViewData.interFaceNormalName);
        // kind must be a numeric string; Integer.parseInt throws NumberFormatException otherwise.
        tvPileType.setText(ElePileKindType.get(Integer.parseInt(chargeViewData.kind)).getName());
        tvPilePower.setText(chargeViewData.power + context.getString(R.string.unit_pile_power));
        sedevId = chargeViewData.sedevid;
        pileNo.setText("\u7f16\u53f7:" + chargeViewData.pileNo);
        // The same drawable is the placeholder while loading and the fallback on error.
        // Source-level disk caching and no animation keep repeated scans of one pile cheap.
        Glide.with(context)
             .load(chargeViewData.pictureUrl)
             .error(ContextCompat.getDrawable(context, R.mipmap.bg_nopicture_loading))
             .diskCacheStrategy(DiskCacheStrategy.SOURCE)
             .placeholder(ContextCompat.getDrawable(context, R.mipmap.bg_nopicture_loading))
             .fitCenter()
             .dontAnimate()
             .into(ivChargePic);
        // The button starts disabled at alpha 100 of 255. Only the operating, online, idle and
        // available path sets it clickable at full alpha.
        charge.setClickable(false);
        charge.getBackground().setAlpha(100);
        // 依次按网点状态、在线状态、运营状态、设备状态和使用状态决定按钮文字及是否可点击
        if (chargeViewData.status == BranchType.CREATE.getValue()) {
            // While the branch is being created, the button and the badge show the same text on a
            // grey background.
            charge.setText(context.getString(R.string.btn_text_creating));
            branchStatus.setText(context.getString(R.string.btn_text_creating));
            branchStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grey));
        } else if (chargeViewData.status == BranchType.MAINTENANCE.getValue() || chargeViewData.status == BranchType.DISABLE.getValue()) {
            // MAINTENANCE and DISABLE share one label and the grey badge.
            charge.setText(context.getString(R.string.btn_text_maintence));
            branchStatus.setText(context.getString(R.string.btn_text_maintence));
            branchStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grey));
        } else if (chargeViewData.status == BranchType.OPERATE.getValue() && chargeViewData.lineStatus == LineStatusType.ONLINE.getValue()) {

            // In this branch branchStatus goes back to the text and background it had in the
            // layout.
            branchStatus.setText(defaultBranchStatusText);
            branchStatus.setBackground(defaultBranchStatusBackground);
            // Example: operationStatus OPERATE, deviceStatus IDLE and useStatus not AVAILABLE show
            // the occupied text and leave the button disabled.
            if (chargeViewData.operationStatus == PileOperationStatusType.OPERATE.getValue()) {
                if(chargeViewData.deviceStatus == PileDeviceStatusType.IDLE.getValue()){
                    if(chargeViewData.useStatus == CanUseStatusType.AVAILABLE.getValue()){
                        charge.setClickable(true);
                        charge.getBackground().setAlpha(255);
                        charge.setText(context.getString(R.string.btn_text_useable));
                    }else{
                        charge.setText(context.getString(R.string.btn_text_occupied));
                    }
                }else if(chargeViewData.deviceStatus == PileDeviceStatusType.IN_USE.getValue()){
                    charge.setText(context.getString(R.string.btn_text_occupied));
                }else if(chargeViewData.deviceStatus == PileDeviceStatusType.BREAKDOWN.getValue() || chargeViewData.deviceStatus == PileDeviceStatusType.OFFLINE.getValue()){
                    // BREAKDOWN and OFFLINE device states both show the maintenance text, while
                    // the badge keeps its layout default.
                    charge.setText(context.getString(R.string.btn_text_maintence));
                }
            } else {
                charge.setText(context.getString(R.string.btn_text_maintence));
            }
        } else {
            // Reached by every status not matched above, for example OPERATE while not online, so
            // those piles show the offline text.
            charge.setText(context.getString(R.string.btn_text_offline));
            branchStatus.setText(context.getString(R.string.btn_text_offline));
            branchStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grey));
        }
        // When hasBillingInfo is false, billPrice keeps whatever text it already had.
        if (chargeViewData.hasBillingInfo) {
            if (chargeViewData.hasData) {
                if(chargeViewData.hasServiceMoney){
                    // Example: min 1.2, max 1.8 and serviceMoney 0.8 fill the three slots in that
                    // order before Html.fromHtml renders the colours.
                    billPrice.setText(Html.fromHtml(String.format(BILLTEMP, chargeViewData.min, chargeViewData.max, chargeViewData.serviceMoney)));
                }else{
                    billPrice.setText(Html.fromHtml(String.format(BILLTEMP_NOSERVICE_PRICE, chargeViewData.min, chargeViewData.max)));
                }
            } else {
                billPrice.setText(Html.fromHtml(String.format(DEFAULT_TEMP, chargeViewData.defaultMoney, chargeViewData.serviceMoney)));
            }

        }
    }

    public ChargeViewData getChargeViewData() {
        return chargeViewData;
    }

    public Button getCharge() {
        return charge;
    }
}
