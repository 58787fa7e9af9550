/*
 * Binds a red-packet card. fillViewPage rebuilds the container with one 12sp text line for each
 * red-packet rule of the shop data at the given index. A close button, set up once in the
 * constructor, asks the card list to remove the item through the remove callback. The close click
 * is logged only while the shared-preference flag for the vehicle list reads true.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.rental.currentorder.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.card.CardItemRemoveCallBack;

import java.util.List;

public class BranchRedPacketHolder extends ContentViewHolder {

    private Context context;
    private List<BaseSlideListItemData> dataList;
    private CardItemRemoveCallBack itemRemoveCallBack;

    private LinearLayout btn_close_red_packet;
    private LinearLayout redPacketContainer;

    public BranchRedPacketHolder(View itemView, Context context, List<BaseSlideListItemData> dataList,
                                 CardItemRemoveCallBack itemRemoveCallBack) {
        super(itemView, context);

        this.context = context;
        this.dataList = dataList;
        this.itemRemoveCallBack = itemRemoveCallBack;

        btn_close_red_packet = (LinearLayout) itemView.findViewById(R.id.btn_close_red_packet);
        redPacketContainer = (LinearLayout) itemView.findViewById(R.id.redPacketRuleContainer);

        // The close listener needs no bound item, so it is registered once here rather than on
        // every fillViewPage.
        initEvent();
    }

    @Override
    public void bindClick(int index) {
    }

    @Override
    public void finish() {
    }

    private void initEvent() {
        // 关闭优惠券
        btn_close_red_packet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The removal callback runs first and on every click. The log call after it
                // depends only on the preference flag.
                itemRemoveCallBack.doAfter(1);
                if(isVehicleListShowing()){
                    DataGrabHandler.getInstance().closeRedPacketCard((AppBaseActivity) context);
                }
            }
        });
    }

    @Override
    public void fillViewPage(int index) {
        RentalShopInfoData.PayloadBean data = (RentalShopInfoData.PayloadBean) dataList.get(index);

        // Views from the previous bind are removed so a reused card does not keep earlier rules.
        // With three rules, the container ends with exactly three text views.
        redPacketContainer.removeAllViews();
        for (RentalShopInfoData.RentalShopRedPacketsRuleVo item : data.getRedPackageList()) {
            TextView redPacketItemContainer = new TextView(context);
            redPacketItemContainer.setTextColor(context.getResources().getColor(R.color.hkr_color_1));
            redPacketItemContainer.setTextSize(12f);

            redPacketItemContainer.setText(item.getContent());
            redPacketContainer.addView(redPacketItemContainer);
        }

    }


    /**
     * Reads the IS_VEHICLE_LIST_SHOWING preference and returns false when it has never been
     * written.
     */
    private boolean isVehicleListShowing() {
        return  (boolean) SharePreferencesUtil.get(context, "IS_VEHICLE_LIST_SHOWING", false);
    }

}
