/*
 * Fills the holder passed in with the self-payment page's views from the activity's layout and the
 * right button text from its title bar. The holder must be filled before the presenter is built,
 * since SelfPaymentPresenter attaches its watcher to the amount field in its constructor.
 */
package com.rental.userinfo.view.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.userinfo.R;
import com.rental.userinfo.activity.SelfPaymentActivity;
import com.rental.userinfo.view.holder.SelfPaymentViewHolder;

/**
 * Fills the self-payment page's holder from its layout and the activity's title bar.
 */
public class SelfPaymentBindViews {
    private SelfPaymentActivity activity;
    private SelfPaymentViewHolder holder;

    public SelfPaymentBindViews(SelfPaymentActivity activity, SelfPaymentViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    public void binding() {
        holder.setTitle((TextView) activity.findViewById(R.id.title));
        holder.setRightButtonText(activity.rightBtnText);
        holder.setInputMoney((EditText) activity.findViewById(R.id.inputMoney));
        holder.setRemark((EditText) activity.findViewById(R.id.remark));
        holder.setSelfPayType((TextView) activity.findViewById(R.id.selfPayType));
        // The type button is kept as a plain View, with no cast.
        holder.setButtonSelectType(activity.findViewById(R.id.buttonSelectType));
        holder.setSubmit((Button) activity.findViewById(R.id.submit));
    }
}
