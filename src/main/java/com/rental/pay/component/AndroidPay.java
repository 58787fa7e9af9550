/*
 * Builds the row view for a phone-maker payment option. The label and discount hint come from the
 * payment channel, and the icon is picked from the device pay type held in SEPayInfo. Tapping the
 * discount hint opens a NoticeDialog whose title is the channel's discount description. The caller
 * adds the result of getView to its own layout.
 */
package com.rental.pay.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.rental.pay.R;
import com.rental.pay.data.SEPayInfo;
import com.rental.pay.enu.SEType;
import com.rental.theme.component.NoticeDialog;

public class AndroidPay {
    private NoticeDialog warnDialog;
    private View view;

    /**
     * se is dereferenced unconditionally, so it must not be null; channel may be null, in which
     * case the label and hint keep their layout defaults and the dialog has no title.
     */
    public AndroidPay(Context context, final FragmentManager fragmentManager, SEPayInfo se, RentalPayDetails.PaymentChannel channel) {
        view = LayoutInflater.from(context).inflate(R.layout.android_pay, null);
        ImageView android_pay_icon = view.findViewById(R.id.iv_android_pay_icon);
        TextView tv_pay_name = view.findViewById(R.id.tv_pay_name);
        final TextView up_pay_help = view.findViewById(R.id.up_pay_help);
        if (channel != null) {
            tv_pay_name.setText(channel.getText());
            // The hint is shown only when the channel has non-empty discount text; otherwise it is
            // removed from the layout with GONE.
            if (!TextUtils.isEmpty(channel.getDiscountText())) {
                up_pay_help.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(up_pay_help, View.VISIBLE);
                up_pay_help.setText(channel.getDiscountText());
            } else {
                up_pay_help.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(up_pay_help, View.GONE);
            }
        }
        // The type code is mapped through SEType.get; any type not listed falls to default and
        // keeps the icon from the layout.
        switch (SEType.get(se.getSeType())) {
            case SAMSUNG_PAY:
                android_pay_icon.setImageResource(R.mipmap.icon_samaung_pay);
                break;
            case HUAWEI_PAY:
                android_pay_icon.setImageResource(R.mipmap.icon_huawei_pay);
                break;
            case MEIZU_PAY:
                android_pay_icon.setImageResource(R.mipmap.icon_meizu_pay);
                break;
            case MI_PAY:
                android_pay_icon.setImageResource(R.mipmap.icon_mi_pay);
                break;
            case OPPO_PAY:
                android_pay_icon.setImageResource(R.mipmap.icon_oppo_pay);
                break;
            case VIVO_PAY:
                android_pay_icon.setImageResource(R.mipmap.icon_vivo_pay);
                break;
            default:
                break;
        }

        // This runs after the channel label was set above and overwrites it with the device pay
        // name from se; the hint text is written again, even when the hint is hidden.
        if (channel != null) {
            tv_pay_name.setText(se.getSEName());
            up_pay_help.setText(channel.getDiscountText());
        }
        // The dialog is created before the click listener is attached, so warnDialog is never null
        // when the hint is tapped.
        initHelpDialog(context, channel);
        up_pay_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                warnDialog.show(fragmentManager, "layer");
            }
        });
    }

    /**
     * The confirm label always comes from resources; the title is set only when there is a
     * channel.
     */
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
