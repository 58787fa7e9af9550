/*
 * Binds the return-branch row of a slide list. Each fillViewPage call reloads the hint lines from
 * the stored operate-guide record. It then shows one of three states: the fixed branch name
 * (returnFlag 1, nothing clickable), the chosen name, or a PViewFlipper cycling the hints when no
 * name is set. Tapping the root logs the click, opens the branch search screen with pickup and
 * return branch data in a Bundle, and sets a static flag on BranchVehiclePageCard. The constructor
 * also sets the padding once, based on the whole list.
 */
package com.brarolix.hkr.branchmodule.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.annonation.OperationManager;
import com.prilanex.theme.annonation.OperationStamp;
import com.brarolix.currentorder.holder.ContentViewHolder;
import com.brarolix.currentorder.view.component.PViewFlipper;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.card.BranchVehiclePageCard;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.persistencelib.DBManager;
import com.brarolix.persistencelib.bean.OperateGuideData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class SelectReturnBranchNewHolder extends ContentViewHolder implements View.OnClickListener {
    private List<BaseSlideListItemData> dataList;
    private SelectReturnBranchListItemData data;
    private Context context;
    private TextView tvReturnBranchName;
    /**
     * Hint lines from the stored record; null until a record has been read, then reused and
     * refilled on each bind.
     */
    private List<String> stringList;
    private PViewFlipper viewFlipper;
    private LinearLayout rootBranchReturn;

    public SelectReturnBranchNewHolder(View itemView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        tvReturnBranchName = (TextView) itemView.findViewById(R.id.tvBranchReturnTitle);
        viewFlipper = (PViewFlipper)itemView.findViewById(R.id.viewFlipper);
        rootBranchReturn = (LinearLayout) itemView.findViewById(R.id.rootBranchReturn);
        // extra bottom padding when no item of type 1 follows in the list
        boolean hasAlessView = false;
        // Runs only in the constructor, so a list changed later does not update the padding. When
        // applied, dip2px turns the 20/15/15/30 dp insets into pixels for the screen density.
        for(int i = 0;i<dataList.size();i++){
            if(dataList.get(i).getItemType() == 1){
                hasAlessView = true;
                break;
            }
        }
        if(!hasAlessView){
            rootBranchReturn.setPadding(UIUtil.dip2px(context,20),UIUtil.dip2px(context,15),UIUtil.dip2px(context,15),UIUtil.dip2px(context,30));
        }
        initEvent();
    }

    private void initEvent() {
        rootBranchReturn.setOnClickListener(this);
    }

    /**
     * Refills stringList in order from the five stored hint fields, keeping only non-empty ones.
     * With no stored record the list keeps its previous contents or stays null.
     */
    public void initStringList() {
        OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();

        if (operateGuideData != null) {
            if (stringList == null) {
                stringList = new ArrayList<>();
            }
            stringList.clear();

            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintOne())) {
                stringList.add(operateGuideData.getVehicleReturnHintOne());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintTwo())) {
                stringList.add(operateGuideData.getVehicleReturnHintTwo());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintThree())) {
                stringList.add(operateGuideData.getVehicleReturnHintThree());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintFour())) {
                stringList.add(operateGuideData.getVehicleReturnHintFour());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintFive())) {
                stringList.add(operateGuideData.getVehicleReturnHintFive());
            }
        }
    }

    @Override
    public void fillViewPage(int index) {
        initStringList();
        // The cast requires a SelectReturnBranchListItemData at this index; a null item fails on
        // the returnFlag read.
        data = (SelectReturnBranchListItemData) dataList.get(index);


        if (data.getReturnFlag() == 1) {
            tvReturnBranchName.setText(data.getReturnBranchName());
            tvReturnBranchName.setTextColor(Color.parseColor("#333333"));
            // Both the title and the root stop taking clicks, so a fixed return branch cannot be
            // changed from this row.
            tvReturnBranchName.setClickable(false);
            tvReturnBranchName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReturnBranchName, View.VISIBLE);
            viewFlipper.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewFlipper, View.GONE);
            rootBranchReturn.setClickable(false);
        } else {
            // Reset on every non-fixed bind, so a holder that last showed a fixed branch becomes
            // tappable again.
            rootBranchReturn.setClickable(true);
            if (TextUtils.isEmpty(data.getReturnBranchName())) {
                tvReturnBranchName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvReturnBranchName, View.GONE);
                // Flipping starts with a single fixed default hint, then restarts with the stored
                // hints when there is at least one.
                viewFlipper.startFlipping(new ArrayList<>(Collections.singletonList("\u76ee\u7684\u5730\u9644\u8fd1\u6709\u8fd8\u8f66\u7f51\u70b9\u5417\uff1f\u641c\u4e00\u4e0b")));
                if (stringList != null && stringList.size() > 0) {
                    viewFlipper.startFlipping(stringList);
                    // With one line there is nothing to cycle, so flipping stops and that line
                    // stays shown; two or more stored hints keep flipping.
                    if (stringList.size()<=1){
                        viewFlipper.stopFlipping();
                    }
                }
                viewFlipper.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewFlipper, View.VISIBLE);
            } else {
                tvReturnBranchName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvReturnBranchName, View.VISIBLE);
                tvReturnBranchName.setTextColor(Color.parseColor("#333333"));
                tvReturnBranchName.setText(data.getReturnBranchName());
                viewFlipper.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewFlipper, View.GONE);
            }

        }
    }

    /**
     * Empty; taps are handled by onClick, which the constructor registers on the root.
     */
    @Override
    public void bindClick(int postion) {

    }

    @Override
    public void finish() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == rootBranchReturn) {
            // Only the log call swaps a missing item or id for an empty string.
            DataGrabHandler.getInstance().clickReturnBranchName((AppBaseActivity) context,data != null && data.getTakeBranchId() != null?data.getTakeBranchId():"",data != null && data.getReturnBranchId() != null?data.getReturnBranchId():"");
            Bundle bundle = new Bundle();
            // data must have been set by fillViewPage before a tap. The Bundle carries the pickup
            // id, name and coordinates plus the current return branch id.
            bundle.putString("TAKE_BRANCH_ID", data.getTakeBranchId());
            bundle.putString("TAKE_BRANCH_NAME", data.getTakeBranchName());
            bundle.putDouble("TAKE_BRANCH_LAT", data.getTakeBranchLat());
            bundle.putDouble("TAKE_BRANCH_LNG", data.getTakeBranchLng());

            bundle.putString("RETURN_BRANCH_ID", data.getReturnBranchId());

            Router.build("searchForSelectReturnBranchActivity")
                    .with(bundle)
                    .go(context);
            // Static flag shared by every BranchVehiclePageCard, set once navigation has started.
            BranchVehiclePageCard.BrowseDataGrabEnable = true;
        }
    }

    /**
     * Posts a sticky EventBus event going from page 9999 to 1150, with codes looked up through
     * OperationManager for this method. The two branch ids, or empty strings, are its arguments.
     */
    @OperationStamp(operationCode = 2, pageCode = 1130)
    private void clickReturnBranchName() {
        EventBus.getDefault().postSticky(new CommonGrabBean()
                .setCurrentPage(OperationManager.getPageCode("clickReturnBranchName", SelectReturnBranchNewHolder.class))
                .setActionId(OperationManager.getOperationCode("clickReturnBranchName", SelectReturnBranchNewHolder.class))
                .setFromPage(9999L)
                .setToPage(1150L)
                .setArg1(data != null && data.getTakeBranchId() != null?data.getTakeBranchId():"")
                .setArg2(data != null && data.getReturnBranchId() != null?data.getReturnBranchId():""));
    }
}
