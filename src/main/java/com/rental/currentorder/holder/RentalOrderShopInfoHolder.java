/*
 * Binds the shop card for an order with a start shop and an optional end shop. Both names are set
 * from the V4OrderShopData at the given index. The dots and the end-shop row show only when an end
 * shop name exists.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.rental.currentorder.R;
import com.rental.currentorder.model.data.V4OrderShopData;

import java.util.List;

public class RentalOrderShopInfoHolder extends ContentViewHolder {
    private List<BaseSlideListItemData> dataList;
    private TextView startShop;
    private View layoutDots;
    private View layoutEndShop;
    private TextView endShop;
    public RentalOrderShopInfoHolder(View itemView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemView, context);
        this.dataList = dataList;
        startShop = itemView.findViewById(R.id.tv_order_card_start_shop);
        layoutDots = itemView.findViewById(R.id.layout_order_card_dots);
        layoutEndShop = itemView.findViewById(R.id.layout_order_card_end_shop);
        endShop = itemView.findViewById(R.id.tv_order_card_end_shop);

    }

    @Override
    public void fillViewPage(int index) {
        V4OrderShopData data = (V4OrderShopData) dataList.get(index);
        startShop.setText(data.getStartShopName());
        // The end name is set even when it is empty, since its row is hidden below in that case.
        endShop.setText(data.getEndShopName());
        // A null or empty end shop name hides both the connecting dots and the end-shop row. The
        // else branch shows them again, because a reused holder may have hidden them for an
        // earlier item.
        if (TextUtils.isEmpty(data.getEndShopName())){
            layoutDots.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutDots, View.GONE);
            layoutEndShop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutEndShop, View.GONE);
        }else {
            layoutDots.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutDots, View.VISIBLE);
            layoutEndShop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutEndShop, View.VISIBLE);
        }
    }

    @Override
    public void bindClick(int index) {

    }

    @Override
    public void finish() {

    }
}
