/*
 * Fills a MyWalletViewHolder from an inflated wallet layout built from five rows: balance, coin,
 * coupon, deposit and invoice. binding() finds each row, then the text views inside the rows and
 * the coupon preview list. It then hands the same row views to two helpers, which set every row's
 * icon and label and hide some of the row parts.
 */
package com.rental.userinfo.view.binding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.userinfo.R;
import com.rental.userinfo.view.holder.MyWalletViewHolder;

public class MyWalletBindingViews {

    private MyWalletViewHolder myWalletViewHolder;
    private View view;

    /**
     * icons and texts are parallel by index: 0 balance, 1 coin, 2 coupon, 3 deposit, 4 invoice.
     * initView relies on this order, so reordering one array without the other mislabels the rows.
     */
    private int[] icons = {R.mipmap.icon_balance, R.mipmap.icon_hkr_coin, R.mipmap.icon_coupon, R.mipmap.icon_deposit, R.mipmap.icon_invoice};
    private int[] texts = {R.string.user_info_balance, R.string.user_info_coin, R.string.user_info_coupon, R.string.return_deposi, R.string.wallet_invoice};

    public MyWalletBindingViews(MyWalletViewHolder myWalletViewHolder, View view) {
        this.myWalletViewHolder = myWalletViewHolder;
        this.view = view;
    }

    /**
     * All five row ids must exist in the layout, because the row views are used for child lookups
     * without null checks; a missing row throws NullPointerException.
     */
    public void binding() {
        View rlBalance, rlHkrCoin, rlCoupon, rlDeposi, rlInvoice;
        rlBalance = view.findViewById(R.id.item_balance);
        myWalletViewHolder.setBalanceButton((RelativeLayout) rlBalance);
        rlHkrCoin = view.findViewById(R.id.item_hkr_coin);
        myWalletViewHolder.setHkrCoinButton((RelativeLayout) rlHkrCoin);
        rlCoupon = view.findViewById(R.id.item_coupon);
        myWalletViewHolder.setCouponButton((RelativeLayout) rlCoupon);
        rlDeposi = view.findViewById(R.id.item_deposit);
        myWalletViewHolder.setDeposiButton((RelativeLayout) rlDeposi);
        rlInvoice = view.findViewById(R.id.item_invoice);
        myWalletViewHolder.setInvoiceButton((RelativeLayout) rlInvoice);

        // The rows share child ids such as value, icon and text, so each lookup is made inside its
        // own row; a search of the whole view would return only the first match.
        myWalletViewHolder.setBalanceValue((TextView) rlBalance.findViewById(R.id.value));
        myWalletViewHolder.setHkrCoinValue((TextView) rlHkrCoin.findViewById(R.id.value));
        myWalletViewHolder.setCouponValue((TextView) rlCoupon.findViewById(R.id.value));
        myWalletViewHolder.setDepositValue((TextView) rlDeposi.findViewById(R.id.value));
        // Only the deposit row has a status view stored; the invoice row has no value stored
        // because initVisibility hides it.
        myWalletViewHolder.setDepositStatus((TextView) rlDeposi.findViewById(R.id.status));

        myWalletViewHolder.setCouponPreviewList((RecyclerView) view.findViewById(R.id.coupon_preview_list));

        initView(rlBalance, rlHkrCoin, rlCoupon, rlDeposi, rlInvoice);
        initVisibility(rlBalance, rlHkrCoin, rlCoupon, rlDeposi, rlInvoice);
    }

    /**
     * Sets the fixed icon and label of each row from the parallel arrays; for example, the coupon
     * row at index 2 gets icon_coupon and user_info_coupon.
     */
    private void initView(View rlBalance, View rlHkrCoin, View rlCoupon, View rlDeposi, View rlInvoice) {

        ((ImageView) rlBalance.findViewById(R.id.icon)).setImageResource(icons[0]);
        ((ImageView) rlHkrCoin.findViewById(R.id.icon)).setImageResource(icons[1]);
        ((ImageView) rlCoupon.findViewById(R.id.icon)).setImageResource(icons[2]);
        ((ImageView) rlDeposi.findViewById(R.id.icon)).setImageResource(icons[3]);
        ((ImageView) rlInvoice.findViewById(R.id.icon)).setImageResource(icons[4]);

        ((TextView) rlBalance.findViewById(R.id.text)).setText(texts[0]);
        ((TextView) rlHkrCoin.findViewById(R.id.text)).setText(texts[1]);
        ((TextView) rlCoupon.findViewById(R.id.text)).setText(texts[2]);
        ((TextView) rlDeposi.findViewById(R.id.text)).setText(texts[3]);
        ((TextView) rlInvoice.findViewById(R.id.text)).setText(texts[4]);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden views' layout space, so row heights do not
     * shift. The invoice value and the item_line of the coupon, deposit and invoice rows are
     * hidden, while the balance and coin rows keep their lines.
     */
    private void initVisibility(View rlBalance, View rlHkrCoin, View rlCoupon, View rlDeposi, View rlInvoice) {

        View invoiceValue, invoiceLine, depositLine, couponLine;
        invoiceValue = rlInvoice.findViewById(R.id.value);

        invoiceLine = rlInvoice.findViewById(R.id.item_line);
        depositLine = rlDeposi.findViewById(R.id.item_line);
        invoiceValue.setVisibility(View.INVISIBLE);
        // Each setVisibility call is followed by VdsAgent.onSetViewVisibility with the same view
        // and value; keep this pairing when adding visibility changes.
        VdsAgent.onSetViewVisibility(invoiceValue, View.INVISIBLE);
        invoiceLine.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(invoiceLine, View.INVISIBLE);
        depositLine.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(depositLine, View.INVISIBLE);
        couponLine = rlCoupon.findViewById(R.id.item_line);
        couponLine.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(couponLine, View.INVISIBLE);

    }

}
