/*
 * Holds references to the recharge-card page's widgets so the page's code can pass them around as
 * one object. Each field stays null until its setter is called, and the getters return whatever
 * was last set without any checks.
 */
package com.rental.personal.holder;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The views of the rechargeable card page.
 */
public class RechargeableCardViewHolder {
    private EditText etKey;
    private FrameLayout clearKey;
    private CheckBox ckbAgreement;
    private TextView protocol;
    private Button btRecharge;

    public EditText getEtKey() {
        return etKey;
    }

    public void setEtKey(EditText etKey) {
        this.etKey = etKey;
    }

    public FrameLayout getClearKey() {
        return clearKey;
    }

    public void setClearKey(FrameLayout clearKey) {
        this.clearKey = clearKey;
    }

    public CheckBox getCkbAgreement() {
        return ckbAgreement;
    }

    public void setCkbAgreement(CheckBox ckbAgreement) {
        this.ckbAgreement = ckbAgreement;
    }

    public TextView getProtocol() {
        return protocol;
    }

    public void setProtocol(TextView protocol) {
        this.protocol = protocol;
    }

    public Button getBtRecharge() {
        return btRecharge;
    }

    public void setBtRecharge(Button btRecharge) {
        this.btRecharge = btRecharge;
    }
}
