/*
 * Inflates a layout of four buttons and routes each button's click to one listener method,
 * reporting clicks and visibility changes to the GrowingIO tracking agent. setButtonViewType
 * switches which of the confirm-return and confirm-scan buttons is shown.
 */
package com.rental.currentorder.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rental.currentorder.R;
import com.rental.currentorder.enu.ReturnCarButtonViewType;
import com.rental.currentorder.fragment.listener.ReturnCarButtonCLickListener;

public class ReturnCarButtonCard extends LinearLayout implements View.OnClickListener{

    private Button lockButton,continueButton,confirmReturnButton,confirmScanButton;

    private ReturnCarButtonCLickListener mReturnCarButtonCLickListener;

    /**
     * This constructor inflates nothing, so the buttons stay null. Only the attribute-set
     * constructor, which XML inflation calls, builds the layout and wires the clicks.
     */
    public ReturnCarButtonCard(Context context) {
        super(context);
    }

    public ReturnCarButtonCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the returned view is this layout itself, so the lookups search
        // its newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.card_return_car_button_layout, this, true);
        lockButton = (Button) view.findViewById(R.id.lockButton);
        continueButton = (Button) view.findViewById(R.id.continueButton);
        confirmReturnButton = (Button) view.findViewById(R.id.confirmReturnButton);
        confirmScanButton = (Button) view.findViewById(R.id.confirmScanButton);

        lockButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        confirmReturnButton.setOnClickListener(this);
        confirmScanButton.setOnClickListener(this);

    }

    public void setClickEventListener(ReturnCarButtonCLickListener mReturnCarButtonCLickListener) {
        this.mReturnCarButtonCLickListener = mReturnCarButtonCLickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the tracking agent before routing, and routing needs a listener
        // set through setClickEventListener.
        VdsAgent.onClick(this, v);
        if (v == lockButton){
            mReturnCarButtonCLickListener.onLockClicked();
        }

        // The continue button is routed to onCancelClicked.
        if (v == continueButton){
            mReturnCarButtonCLickListener.onCancelClicked();
        }

        if (v == confirmReturnButton){
            mReturnCarButtonCLickListener.onConfirmReturnClicked();
        }

        if (v == confirmScanButton){
            mReturnCarButtonCLickListener.onScanClicked();
        }
    }

    /**
     * Codes other than the two checked leave both buttons as they are, and each visibility change
     * is mirrored to the tracking agent.
     */
    public void setButtonViewType(int viewType){
        //Show ConfirmReturnButton and hide ConfirmScanButton
        if (viewType == ReturnCarButtonViewType.STOP_USE_CAR.getCode()){
            confirmReturnButton.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) confirmReturnButton, VISIBLE);
            confirmScanButton.setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) confirmScanButton, GONE);
        }

        //Show ConfirmScanButton and hide ConfirmReturnButton
        if (viewType == ReturnCarButtonViewType.SCAN_RETURN_CAR.getCode()){
            confirmReturnButton.setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) confirmReturnButton, GONE);
            confirmScanButton.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) confirmScanButton, VISIBLE);
        }
    }
}
