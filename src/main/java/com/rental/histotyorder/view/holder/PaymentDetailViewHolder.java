/*
 * Inflates the payment detail layout into a given container and looks up its six views once.
 * Callers then fill and wire those views through the getters instead of searching the hierarchy
 * again.
 */
package com.rental.histotyorder.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.rental.histotyorder.R;

/**
 * Views of the push-fee payment detail screen, inflated into the screen's container.
 */
public class PaymentDetailViewHolder {
    /**
     * Each of these fields is null when the inflated layout has no view with the matching id,
     * because findViewById returns null in that case.
     */
    private TextView paymentOrderNumber;
    private TextView costType;
    private TextView paymentAmount;
    private GridView photoRv;
    private TextView contactCustomer;
    private TextView submit;

    public PaymentDetailViewHolder(Activity activity, FrameLayout container) {
        // With a non-null root, View.inflate attaches the layout to container and returns
        // container itself, so the lookups below search everything in the container, not only the
        // new layout.
        View content = View.inflate(activity, R.layout.activity_payment_detail, container);
        paymentOrderNumber = content.findViewById(R.id.paymentOrderNumber);
        costType = content.findViewById(R.id.costType);
        paymentAmount = content.findViewById(R.id.paymentAmount);
        photoRv = content.findViewById(R.id.photoRv);
        contactCustomer = content.findViewById(R.id.contactCustomer);
        submit = content.findViewById(R.id.submit);
    }

    public TextView getPaymentOrderNumber() {
        return paymentOrderNumber;
    }

    public TextView getCostType() {
        return costType;
    }

    public TextView getPaymentAmount() {
        return paymentAmount;
    }

    public GridView getPhotoRv() {
        return photoRv;
    }

    public TextView getContactCustomer() {
        return contactCustomer;
    }

    public TextView getSubmit() {
        return submit;
    }
}
