/*
 * Groups the self-payment page's view references so they are found once and passed around
 * together. Each setter stores a reference that its getter returns unchecked, so a getter returns
 * null until its setter has run.
 */
package com.rental.userinfo.view.holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The self-payment page's views: title and right button (payment records), the amount typed, the
 * remark, the chosen payment type with the control that opens the types, and submit.
 */
public class SelfPaymentViewHolder {
    private TextView title;
    private TextView rightButtonText;
    /**
     * An EditText, so the amount arrives as whatever text was typed; parsing and range checks are
     * left to the code that reads it.
     */
    private EditText inputMoney;
    private EditText remark;
    /**
     * Only shows the chosen type; opening the choices is the separate buttonSelectType view, so
     * both must be set to work with the type.
     */
    private TextView selfPayType;
    private View buttonSelectType;
    /**
     * A Button, unlike the plain views above, so callers can enable or disable submission through
     * it.
     */
    private Button submit;

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(TextView rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public EditText getInputMoney() {
        return inputMoney;
    }

    public void setInputMoney(EditText inputMoney) {
        this.inputMoney = inputMoney;
    }

    public EditText getRemark() {
        return remark;
    }

    public void setRemark(EditText remark) {
        this.remark = remark;
    }

    public TextView getSelfPayType() {
        return selfPayType;
    }

    public void setSelfPayType(TextView selfPayType) {
        this.selfPayType = selfPayType;
    }

    public View getButtonSelectType() {
        return buttonSelectType;
    }

    public void setButtonSelectType(View buttonSelectType) {
        this.buttonSelectType = buttonSelectType;
    }

    public Button getSubmit() {
        return submit;
    }

    public void setSubmit(Button submit) {
        this.submit = submit;
    }
}
