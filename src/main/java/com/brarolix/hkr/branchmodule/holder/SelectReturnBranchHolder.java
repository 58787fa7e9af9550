/*
 * Binds the return-branch selector row of a slide list. Each fillViewPage call first refreshes the
 * hint lines from the locally stored operate-guide record. It then shows one of three states: the
 * fixed return branch (returnFlag 1, button not clickable), the chosen branch name, or a
 * vertically scrolling hint when no name is set. Finally it applies colors and a background image
 * from the global app style. Tapping the button reports the click and opens the branch search
 * screen, passing the pickup branch and current return branch in a Bundle. It then sets a static
 * flag on BranchVehiclePageCard.
 */
package com.brarolix.hkr.branchmodule.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.soltevio.netmodule.bean.order.AppStyleData;
import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.annonation.OperationManager;
import com.prilanex.theme.annonation.OperationStamp;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.CircleView;
import com.prilanex.theme.utils.RoundDrawable;
import com.prilanex.theme.utils.VerticalTextview;
import com.brarolix.currentorder.holder.ContentViewHolder;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.card.BranchVehiclePageCard;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.persistencelib.DBManager;
import com.brarolix.persistencelib.bean.OperateGuideData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectReturnBranchHolder extends ContentViewHolder implements View.OnClickListener {
    /**
     * Caller's list; the item at each bound index must be a SelectReturnBranchListItemData.
     */
    private List<BaseSlideListItemData> dataList;
    /**
     * Item from the latest bind; onClick reads it to fill the Bundle.
     */
    private SelectReturnBranchListItemData data;
    private FrameLayout btSelectReturnBranch;
    private FrameLayout rootLayout;
    private LinearLayout inputContent;
    private Context context;

    private TextView tvReturnBranchName;
    private VerticalTextview tvReturnBranchNameHint;
    private ImageView imgvContent;
    private CircleView circleView;
    private TextView tvReturnVehicle;
    /**
     * Hint lines from the stored record, created lazily and refilled on each bind; it stays null
     * until a record has been found.
     */
    private List<String> stringList;

    public SelectReturnBranchHolder(View itemView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        rootLayout = (FrameLayout) itemView.findViewById(R.id.root_layout);
        imgvContent = (ImageView) itemView.findViewById(R.id.imgv_content);
        circleView = (CircleView) itemView.findViewById(R.id.circleView);
        tvReturnVehicle = (TextView) itemView.findViewById(R.id.tv_return_vehicle);
        inputContent = (LinearLayout) itemView.findViewById(R.id.input_content);
        tvReturnBranchName = (TextView) itemView.findViewById(R.id.tv_return_branch_name);
        tvReturnBranchNameHint = (VerticalTextview) itemView.findViewById(R.id.tv_return_branch_name_hint);
        // Text size and color are set once here because each bind only swaps the text list and the
        // scrolling state.
        tvReturnBranchNameHint.setTextSize(12);
        tvReturnBranchNameHint.setTextColor(Color.parseColor("#666666"));
        btSelectReturnBranch = (FrameLayout) itemView.findViewById(R.id.bt_select_return_branch);
        initEvent();
    }

    private void initEvent() {
        btSelectReturnBranch.setOnClickListener(this);
    }

    /**
     * Refills stringList from up to five hint fields, in order One to Five, skipping null or empty
     * ones; for example, only One and Three set gives a list of two. With no stored record the
     * list keeps its previous contents or stays null.
     */
    public void initStringList(){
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
        // The cast throws if the item at this index is another type, and a null item fails at the
        // returnFlag read.
        data = (SelectReturnBranchListItemData) dataList.get(index);
        AppStyleData.PayLoad style = AppContext.appStyleData;

        // returnFlag 1 means the return branch is fixed: its name is shown and the button stops
        // taking clicks.
        if (data.getReturnFlag() == 1) {
            tvReturnBranchName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReturnBranchName, View.VISIBLE);
            tvReturnBranchName.setTextColor(Color.parseColor("#333333"));
            tvReturnBranchName.setText(data.getReturnBranchName());
            btSelectReturnBranch.setClickable(false);
            tvReturnBranchNameHint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvReturnBranchNameHint, View.GONE);
            // The holder can be rebound from the hint state, so scrolling started for an earlier
            // item is stopped here.
            tvReturnBranchNameHint.stopAutoScroll();
        } else {
            // Clickable is reset on every non-fixed bind, so a holder last used for a fixed branch
            // becomes selectable again.
            btSelectReturnBranch.setClickable(true);
            if (TextUtils.isEmpty(data.getReturnBranchName())) {
                tvReturnBranchName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvReturnBranchName, View.GONE);
                // A single fixed default hint is set first; it is replaced when the stored hints
                // gave at least one line.
                tvReturnBranchNameHint.setTextList(new ArrayList<String>(Collections.singletonList("\u76ee\u7684\u5730\u9644\u8fd1\u6709\u8fd8\u8f66\u7f51\u70b9\u5417\uff1f\u641c\u4e00\u4e0b")));
                if (stringList != null && stringList.size() > 0) {
                    // The cast holds because initStringList only ever creates stringList as an
                    // ArrayList.
                    tvReturnBranchNameHint.setTextList((ArrayList<String>) stringList);
                }
                tvReturnBranchNameHint.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvReturnBranchNameHint, View.VISIBLE);
                tvReturnBranchNameHint.startAutoScroll();
            } else {
                tvReturnBranchName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvReturnBranchName, View.VISIBLE);
                tvReturnBranchName.setTextColor(Color.parseColor("#333333"));
                tvReturnBranchName.setText(data.getReturnBranchName());
                tvReturnBranchNameHint.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvReturnBranchNameHint, View.GONE);
                tvReturnBranchNameHint.stopAutoScroll();
            }

        }

        // Style is applied only when the global style exists. Each color or image is optional, and
        // an empty value keeps what the layout or an earlier bind set.
        if (style != null) {
            if (!TextUtils.isEmpty(style.getReturnVehicleGraphColor())) {
                circleView.setColor(style.getReturnVehicleGraphColor());//圆色
            }
            if (!TextUtils.isEmpty(style.getReturnVehicleCharacterColor())) {
                // Color.parseColor throws IllegalArgumentException on an unknown color string, so
                // style colors must be valid color strings.
                tvReturnVehicle.setTextColor(Color.parseColor(style.getReturnVehicleCharacterColor()));//还车文字
            }
            if (!TextUtils.isEmpty(style.getReturnVehicleShopBgColor())) {
                RoundDrawable.setDrawableTintColor(inputContent.getBackground(), Color.parseColor(style.getReturnVehicleShopBgColor()));//输入框
            }
            if (!TextUtils.isEmpty(style.getReturnVehicleBgImgUrl())) {
                // The picture loads asynchronously into a SimpleTarget, so the root keeps its
                // current background until it arrives. SOURCE caching keeps the original download
                // on disk, and dontAnimate skips the fade-in.
                Glide.with(context).load(style.getReturnVehicleBgImgUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        imgvContent.setImageDrawable(resource);
                        // Clearing the root color to transparent lets the loaded picture show
                        // without the row background over it.
                        rootLayout.setBackgroundColor(0);
                    }
                });
            } else {
                // Without an image URL the default selector drawable is used. When style is null
                // neither path runs and the background is left as it was.
                rootLayout.setBackgroundResource(R.drawable.version4_branch_list_selector);
            }
        }
    }

    /**
     * bindClick and finish are empty; taps go through onClick, which the constructor registers.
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
        if (view == btSelectReturnBranch) {
            // Only the log call swaps a missing item or id for an empty string.
            DataGrabHandler.getInstance().clickReturnBranchName((AppBaseActivity) context,data != null && data.getTakeBranchId() != null?data.getTakeBranchId():"",data != null && data.getReturnBranchId() != null?data.getReturnBranchId():"");
            Bundle bundle = new Bundle();
            // data must have been set by an earlier fillViewPage call, since the Bundle reads it
            // directly.
            bundle.putString("TAKE_BRANCH_ID", data.getTakeBranchId());
            bundle.putString("TAKE_BRANCH_NAME", data.getTakeBranchName());
            bundle.putDouble("TAKE_BRANCH_LAT", data.getTakeBranchLat());
            bundle.putDouble("TAKE_BRANCH_LNG", data.getTakeBranchLng());

            // Only the return branch id is passed, not its name or coordinates.
            bundle.putString("RETURN_BRANCH_ID", data.getReturnBranchId());

            Router.build("searchForSelectReturnBranchActivity")
                    .with(bundle)
                    .go(context);
            // Static field, so setting it after navigation starts affects every
            // BranchVehiclePageCard.
            BranchVehiclePageCard.BrowseDataGrabEnable = true;
        }
    }

    /**
     * Posts a sticky EventBus event going from page 9999 to 1150, with page and action codes
     * looked up through OperationManager by this method's name and class. The pickup and return
     * branch ids, or empty strings, are its two arguments.
     */
    @OperationStamp(operationCode = 2, pageCode = 1130)
    private void clickReturnBranchName(){
        EventBus.getDefault().postSticky(new CommonGrabBean()
                .setCurrentPage(OperationManager.getPageCode("clickReturnBranchName", SelectReturnBranchHolder.class))
                .setActionId(OperationManager.getOperationCode("clickReturnBranchName", SelectReturnBranchHolder.class))
                .setFromPage(9999L)
                .setToPage(1150L)
                .setArg1(data != null && data.getTakeBranchId() != null?data.getTakeBranchId():"")
                .setArg2(data != null && data.getReturnBranchId() != null?data.getReturnBranchId():""));
    }
}
