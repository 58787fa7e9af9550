/*
 * Holds the payment form widgets: the title, the right-side button text, the amount view, the
 * remark input and the submit button. Each is set by its caller and is null until then.
 */
package com.rental.userinfo.view.holder;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class PaymentViewHolder {

    private TextView title;
    private TextView rightButtonText;
    private TextView inputMoney;
    private EditText remark;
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

    public EditText getRemark() {
        return remark;
    }

    /**
     * Clearing the text on assignment starts every newly attached remark field empty; passing null
     * throws NullPointerException because setText is called on it.
     */
    public void setRemark(EditText remark) {
        this.remark = remark;
        this.remark.setText("");
    }

    public Button getSubmit() {
        return submit;
    }

    public void setSubmit(Button submit) {
        this.submit = submit;
    }

    public TextView getInputMoney() {
        return inputMoney;
    }

    public void setInputMoney(TextView inputMoney) {
        this.inputMoney = inputMoney;
    }
}
