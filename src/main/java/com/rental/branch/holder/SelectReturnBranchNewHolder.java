/*
 * Shows the return-branch row of a branch vehicle slide list and opens the return-branch search
 * page when the row is tapped. The constructor looks up the views, adds extra padding depending on
 * the whole list, and registers this holder as the row's click listener. Each fillViewPage call
 * reloads hint texts from the local database and stores the bound item in data. It then shows
 * either the chosen branch name or a rotating hint flipper. onClick later reads data to log the
 * tap and to pass take and return branch details to the search page through the router.
 */
package com.rental.branch.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.rental.branch.R;
import com.rental.branch.card.BranchVehiclePageCard;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.log.handler.DataGrabHandler;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择还车网点
 */
public class SelectReturnBranchNewHolder extends ContentViewHolder implements View.OnClickListener{

    private Context context;
    private List<BaseSlideListItemData> dataList;
    /**
     * Hint texts for the flipper. The list is created on the first load and reused, so when the
     * database has no guide record, the previous bind's hints remain.
     */
    private List<String> stringList;

    private TextView tvReturnBranchName;
    //轮播文字控件
    private PViewFlipper viewFlipper;
    private LinearLayout rootBranchReturn;

    /**
     * Item bound by the last fillViewPage call; onClick reads it.
     */
    private SelectReturnBranchListItemData data;

    public SelectReturnBranchNewHolder(View itemRootView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemRootView,context);
        this.context = context;
        this.dataList = dataList;

        tvReturnBranchName = itemRootView.findViewById(R.id.tvBranchReturnTitle);
        viewFlipper = itemRootView.findViewById(R.id.viewFlipper);

        rootBranchReturn = itemRootView.findViewById(R.id.rootBranchReturn);

        // The row gets the larger padding (20, 15, 15, 30 dp for left, top, right, bottom) only
        // when no item in the list has item type 1. The check runs once here, so later list
        // changes do not re-pad the row.
        boolean hasSelectReturnBranch = false;
        for (int i=0; i < dataList.size(); i++)
        {
            if(dataList.get(i).getItemType() == 1)
            {
                hasSelectReturnBranch = true;
                break;
            }
        }
        if(!hasSelectReturnBranch)
        {
            rootBranchReturn.setPadding(UIUtil.dip2px(context, 20), UIUtil.dip2px(context, 15)
                    , UIUtil.dip2px(context, 15), UIUtil.dip2px(context, 30));
        }
        initEvent();
    }

    private void initEvent(){
        rootBranchReturn.setOnClickListener(this);
    }


    /**
     * 初始化文字列表
     */
    public void initStringList(){
        // Collects up to five non-empty return hints in order and skips empty or null ones. For
        // example, if only hints one and three are set, the result is a two-item list.
        OperateGuideData guideData = DBManager.getInstance(context).queryOperateGuide();
        if(null != guideData){
            if (stringList == null){
                stringList = new ArrayList<>();
            }
            // Clearing first stops hints from piling up across repeated binds.
            stringList.clear();
            if (!TextUtils.isEmpty(guideData.getVehicleReturnHintOne())){
                stringList.add(guideData.getVehicleReturnHintOne());
            }
            if (!TextUtils.isEmpty(guideData.getVehicleReturnHintTwo())){
                stringList.add(guideData.getVehicleReturnHintTwo());
            }
            if (!TextUtils.isEmpty(guideData.getVehicleReturnHintThree())){
                stringList.add(guideData.getVehicleReturnHintThree());
            }
            if (!TextUtils.isEmpty(guideData.getVehicleReturnHintFour())){
                stringList.add(guideData.getVehicleReturnHintFour());
            }
            if (!TextUtils.isEmpty(guideData.getVehicleReturnHintFive())){
                stringList.add(guideData.getVehicleReturnHintFive());
            }
        }
    }

    @Override
    public void fillViewPage(int position) {
        initStringList();
        data = (SelectReturnBranchListItemData) dataList.get(position);
        // Return flag 1 shows the branch name as fixed dark grey text and makes the row
        // unclickable, so onClick is not reached for it.
        if(data.getReturnFlag() == 1)
        {
            tvReturnBranchName.setText(data.getReturnBranchName());
            tvReturnBranchName.setTextColor(Color.parseColor("#333333"));
            tvReturnBranchName.setClickable(false);
            tvReturnBranchName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReturnBranchName, View.VISIBLE);
            viewFlipper.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewFlipper, View.GONE);
            rootBranchReturn.setClickable(false);
        }
        else
        {
            // With any other flag the row is tappable in both cases below.
            rootBranchReturn.setClickable(true);
            if (TextUtils.isEmpty(data.getReturnBranchName())){
                tvReturnBranchName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvReturnBranchName, View.GONE);
                // Starts with a built-in prompt so the flipper has text even when no hints are
                // stored. The call below replaces it when hints exist.
                viewFlipper.startFlipping(new ArrayList<>(Collections.singletonList("目的地附近有还车网点吗？搜一下")));

                if(stringList != null && stringList.size() > 0)
                {
                    viewFlipper.startFlipping(stringList);
                    // 只有一条提示时不需要轮播
                    if (stringList.size() <= 1){
                        viewFlipper.stopFlipping();
                    }
                }

                viewFlipper.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewFlipper, View.VISIBLE);
            }else {
                // A branch name is already set, so it is shown in place of the hint flipper.
                tvReturnBranchName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvReturnBranchName, View.VISIBLE);
                //UI更新
                tvReturnBranchName.setTextColor(Color.parseColor("#333333"));
                tvReturnBranchName.setText(data.getReturnBranchName());
                viewFlipper.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewFlipper, View.GONE);
            }
        }
    }

    @Override
    public void bindClick(int position) {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v == rootBranchReturn)
        {
            // Missing ids are logged as empty strings. The bundle below passes them as they are.
            DataGrabHandler.getInstance().clickReturnBranchName((AppBaseActivity) context,data != null&&data.getTakeBranchId() != null?data.getTakeBranchId():"",data != null&&data.getReturnBranchId() != null?data.getReturnBranchId():"");
            Bundle bundle = new Bundle();
            bundle.putString("TAKE_BRANCH_ID", data.getTakeBranchId());
            bundle.putString("TAKE_BRANCH_NAME", data.getTakeBranchName());
            bundle.putDouble("TAKE_BRANCH_LAT", data.getTakeBranchLat());
            bundle.putDouble("TAKE_BRANCH_LNG", data.getTakeBranchLng());
            bundle.putString("RETURN_BRANCH_ID", data.getReturnBranchId());
            // Opens the route named searchForSelectReturnBranchActivity with the take branch's id,
            // name and coordinates and the current return branch id.
            Router.build("searchForSelectReturnBranchActivity").with(bundle).go(context);
            // Turns on the static BrowseDataGrabEnable flag of BranchVehiclePageCard, which is
            // shared by every instance, after starting the search page.
            BranchVehiclePageCard.BrowseDataGrabEnable = true;
        }
    }

    /**
     * Posts a sticky CommonGrabBean whose page and action codes OperationManager looks up by this
     * method's name and class. The bean carries from-page 9999, to-page 1150, and the take and
     * return branch ids as its two arguments, using empty strings when the ids are missing.
     */
    @OperationStamp(operationCode = 2,pageCode = 1130)
    private void clickReturnBranchName() {
        EventBus.getDefault().postSticky(
                new CommonGrabBean().setCurrentPage(OperationManager.getPageCode("clickReturnBranchName", SelectReturnBranchNewHolder.class)).setActionId(OperationManager.getOperationCode("clickReturnBranchName", SelectReturnBranchNewHolder.class)).setFromPage(9999L).setToPage(1150L).setArg1(data != null&&data.getTakeBranchId() != null?data.getTakeBranchId():"").setArg2(data != null&&data.getReturnBranchId() != null?data.getReturnBranchId():""));
    }

    @Override
    public void finish() {

    }
}
