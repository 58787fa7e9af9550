/*
 * Displays a help hint bubble for the waiting-to-take-vehicle state inside a caller-supplied
 * FrameLayout. The pointer sits on the top edge, right-aligned and offset by attachViewOffsetX.
 * show attaches it, sets the matching flag in the stored operate-guide record and hands the
 * order-card fragment to DataGrabHandler as a show event. hidden detaches it, calls the optional
 * callback and reports a click event with the same fragment. Tapping the bubble or its close
 * button both call hidden.
 */
package com.rental.currentorder.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.R;
import com.rental.currentorder.fragment.FragmentV4RentalOrderCard;
import com.rental.log.handler.DataGrabHandler;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.utils.RoundWithSubscriptLayout;

public class WaitingTakeVehicleHelpHintForRentalOperateGuidePage {
    private static final String TAG = WaitingTakeVehicleHelpHintForRentalOperateGuidePage.class.getSimpleName();
    private Context context;
    /**
     * Used only as the argument to the DataGrabHandler calls in show and hidden, not for inflating
     * or placing the bubble.
     */
    private FragmentV4RentalOrderCard fragmentV4RentalOrderCard;
    private FrameLayout container;
    private RoundWithSubscriptLayout page;
    private TextView tvHint;
    private String hint = "";
    private int attachViewOffsetX = 0;

    public interface OnHiddenCallBack {
        void hidden();
    }

    private OnHiddenCallBack hiddenCallBack = null;

    public WaitingTakeVehicleHelpHintForRentalOperateGuidePage(Context context, FragmentV4RentalOrderCard fragmentV4RentalOrderCard, FrameLayout container, String hint, int attachViewOffsetX) {
        // The plain context is kept for inflating the layout and opening the database. No activity
        // cast is made here.
        this.context = context;
        this.fragmentV4RentalOrderCard = fragmentV4RentalOrderCard;
        this.container = container;
        this.hint = hint;
        this.attachViewOffsetX = attachViewOffsetX;
        init();
    }

    private void init() {
        page = (RoundWithSubscriptLayout) View.inflate(context, R.layout.waiting_take_vehicle_help_hint_for_rental_operate_guide_page, null);
        tvHint = page.findViewById(R.id.tv_hint);
        // Turns on the pointer along the top edge and shifts it from the right by
        // attachViewOffsetX.
        page.setSubscriptDirectionWithTopEnable(true);
        page.setHorizontalGravity(Gravity.RIGHT);
        page.setAbsoluteOffsetX(attachViewOffsetX);
        tvHint.setText(hint);
        // Tapping anywhere on the bubble hides it, just as the close button does.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hidden();
            }
        });
        page.findViewById(R.id.bt_close_hint_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hidden();
            }
        });
    }

    public void show() {
        container.addView(page);
        // Loads the guide record, sets only the waiting-vehicle help flag, and inserts the record
        // back.
        OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
        operateGuideData.setIsShowedForWaitingVehicleOperationHintWithHelp(true);
        DBManager.getInstance(context).insertOperateGuideData(operateGuideData);
        // Reports the show to DataGrabHandler after the page is attached and the flag is stored.
        DataGrabHandler.getInstance().showWaitingTakeVehicleHelpHintPageDataGrab(fragmentV4RentalOrderCard);
    }

    public void hidden() {
        container.removeView(page);
        // The callback runs after the page is detached and before the click is reported.
        if (hiddenCallBack != null) hiddenCallBack.hidden();
        DataGrabHandler.getInstance().clickWaitingTakeVehicleHelpHintPageDataGrab(fragmentV4RentalOrderCard);
    }

    public void setHiddenCallBack(OnHiddenCallBack hiddenCallBack) {
        this.hiddenCallBack = hiddenCallBack;
    }
}
