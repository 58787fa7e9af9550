/*
 * Creates a fresh payment holder on every call and fills it with the title, amount, remark and
 * submit views found in the activity, plus the title bar's right button text; the caller keeps the
 * returned holder.
 */
package com.rental.userinfo.view.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.userinfo.R;
import com.rental.userinfo.activity.PaymentActivity;
import com.rental.userinfo.view.holder.PaymentViewHolder;

/**
 * Fills the payment page's holder from its layout and the activity's title bar.
 */
public class PaymentBindViews {
    private PaymentActivity activity;

    public PaymentBindViews(PaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run after the activity's content view is set, or every lookup gives null.
     */
    public PaymentViewHolder binding() {
        PaymentViewHolder holder = new PaymentViewHolder();
        holder.setTitle((TextView) activity.findViewById(R.id.title));
        holder.setRightButtonText(activity.rightBtnText);
        holder.setInputMoney((TextView) activity.findViewById(R.id.inputMoney));
        holder.setRemark((EditText) activity.findViewById(R.id.remark));
        holder.setSubmit((Button) activity.findViewById(R.id.submit));
        return holder;
    }
}
