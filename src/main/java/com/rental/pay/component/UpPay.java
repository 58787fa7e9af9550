/*
 * Builds the UnionPay-style payment row from a payment channel: it sets the channel's label and
 * shows a discount hint only when there is discount text. Tapping the hint opens a NoticeDialog
 * whose title is the channel's discount description. It works like AndroidPay, but it has no
 * device icon and never replaces the label.
 */
package com.rental.pay.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.rental.pay.R;
import com.rental.theme.component.NoticeDialog;

public class UpPay {
    private NoticeDialog warnDialog;
    private View view;

    /**
     * channel may be null; then the label and hint keep their layout text and visibility, and the
     * dialog gets no title.
     */
    public UpPay(Context context, final FragmentManager fragmentManager, RentalPayDetails.PaymentChannel channel) {
        view = LayoutInflater.from(context).inflate(R.layout.up_pay, null);
        TextView tv_pay_name = (TextView) view.findViewById(R.id.tv_pay_name);
        final TextView up_pay_help = (TextView) view.findViewById(R.id.up_pay_help);
        if (channel != null) {
            tv_pay_name.setText(channel.getText());
            // An empty or missing discount text hides the hint with GONE, so it cannot be tapped.
            if (!TextUtils.isEmpty(channel.getDiscountText())) {
                up_pay_help.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(up_pay_help, View.VISIBLE);
                up_pay_help.setText(channel.getDiscountText());
            } else {
                up_pay_help.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(up_pay_help, View.GONE);
            }
        }
        // Built before the listener is set, so the click handler always has a dialog to show.
        initHelpDialog(context, channel);
        up_pay_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is shown with the tag "layer" through the FragmentManager passed in,
                // which must still be usable when the hint is tapped.
                warnDialog.show(fragmentManager, "layer");
            }
        });
    }

    private void initHelpDialog(Context context, RentalPayDetails.PaymentChannel channel) {
        String yes = context.getResources().getString(R.string.dialog_warn_yes);
        warnDialog = new NoticeDialog();
        warnDialog.setConfirm(yes);
        if (channel != null) {
            warnDialog.setTitle(channel.getDiscountDescription());
        }

    }

    public View getView() {
        return view;
    }

}
