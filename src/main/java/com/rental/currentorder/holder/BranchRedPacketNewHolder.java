/*
 * Binds a red-packet card that shows the shop's red-packet rules in a PViewFlipper instead of a
 * static list. The flipper's text color and two-line limit are set once in the constructor.
 * fillViewPage collects each rule's content string for the item at the given index and hands the
 * list to the flipper. The close button, registered once, asks the card list to remove the item
 * and logs the close only while the vehicle-list preference flag is true.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.rental.currentorder.R;
import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.card.CardItemRemoveCallBack;

import java.util.ArrayList;
import java.util.List;

public class BranchRedPacketNewHolder extends ContentViewHolder {
    
    private Context context;
    private List<BaseSlideListItemData> dataList;
    private CardItemRemoveCallBack itemRemoveCallBack;
    
    private View btn_close_red_packet;
    private PViewFlipper redPacketContainer;
    
    public BranchRedPacketNewHolder(View itemView, Context context, List<BaseSlideListItemData> dataList,
                                 CardItemRemoveCallBack itemRemoveCallBack) {
        super(itemView, context);
        
        this.context = context;
        this.dataList = dataList;
        this.itemRemoveCallBack = itemRemoveCallBack;
        
        btn_close_red_packet = itemView.findViewById(R.id.btn_close_red_packet);
        redPacketContainer = (PViewFlipper) itemView.findViewById(R.id.redPacketRuleContainer);
        redPacketContainer.setColor(context.getResources().getColor(R.color.hkr_color_79));
        redPacketContainer.setLines(2);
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
                // Removal is requested on every click, before the flag check that guards only the
                // log call.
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
    
        List<String> redPackageList = new ArrayList<String>();
        // Content strings keep the order of the rule list.
        for (RentalShopInfoData.RentalShopRedPacketsRuleVo item : data.getRedPackageList()) {
            redPackageList.add(item.getContent());
        }
    
        redPacketContainer.startFlipping(redPackageList);
        // Flipping is started with a 5000 ms interval. It is stopped again when there is one rule
        // or none, since there is nothing to rotate.
        redPacketContainer.setFlipInterval(5000);
        if(redPackageList.size() <= 1){
            redPacketContainer.stopFlipping();
        }
    }
    
    
    /**
     * Returns false when the IS_VEHICLE_LIST_SHOWING preference has never been written.
     */
    private boolean isVehicleListShowing() {
        return (boolean) SharePreferencesUtil.get(context, "IS_VEHICLE_LIST_SHOWING", false);
    }
    
}
