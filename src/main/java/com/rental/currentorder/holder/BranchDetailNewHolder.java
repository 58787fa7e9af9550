/*
 * Binds one rental-shop card in the slide list. fillViewPage takes the PayloadBean at the given
 * index and first resets the views that a reused holder may have left changed. It then sets the
 * shop name, a network status label, a type marker, a dispatch-cost icon and a row of tag labels.
 * initEvent runs last and attaches the icon and detail listeners, which capture the shop that was
 * just bound. The dispatch-cost icon fetches rules through BranchDispatchCostModel while the
 * IOverallLoadingControl shows a loading state, and the detail text routes to the shop detail
 * page. Every visibility and click change is also reported to VdsAgent.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.commonlib.component.enums.BranchType;
import com.rental.commonlib.model.branch.BranchOverallModel;
import com.rental.currentorder.R;
import com.rental.currentorder.model.BranchDispatchCostModel;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.NoticeImageDialog;
import com.rental.theme.setting.AppContext;

import java.util.ArrayList;
import java.util.List;

public class BranchDetailNewHolder extends ContentViewHolder {

    /**
     * fillViewPage compares this value with getOnlineType. A shop with this online type counts as
     * not networked even when its status is operating.
     */
    static final public int OFF_LINE = 2;

    private Context context;
    private List<BaseSlideListItemData> dataList;
    private FragmentManager fragmentManager;
    private BranchOverallModel overallModel;
    private BranchDispatchCostModel branchDispatchCostModel;
    private int collapsedHeight = 0;

    private TextView name;
    private LinearLayout flowView;
    private TextView shopStatusTxt;
    private FragmentActivity mainWindow;
    private RentalShopInfoData.PayloadBean shopDetail;
    private TextView typeMarker;
    private final TextView tvBranchOutDetail;
    private TextView dispatch_cost_icon;
    private IOverallLoadingControl mLoadingControl;
    private IMainWindow mainWindowImp;

    /**
     * The mainWindow argument is kept as the loading control. imp is kept twice: as IMainWindow
     * for the rule dialog, and cast to FragmentActivity. So imp must be an activity that
     * implements IMainWindow, or construction throws ClassCastException.
     */
    public BranchDetailNewHolder(View itemView, Context context, List<BaseSlideListItemData> dataList, FragmentManager fragmentManager, IOverallLoadingControl mainWindow, IMainWindow imp) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        this.fragmentManager = fragmentManager;
        this.mLoadingControl = mainWindow;
        this.mainWindow = (FragmentActivity) imp;
        this.mainWindowImp = imp;

        overallModel = new BranchOverallModel(context);
        branchDispatchCostModel = new BranchDispatchCostModel(context);

        name = itemView.findViewById(R.id.ivBranchOutTitle);
        flowView = itemView.findViewById(R.id.llBranchOutLayout);
        shopStatusTxt = itemView.findViewById(R.id.brachStatusTxt);
        typeMarker = itemView.findViewById(R.id.typeMarker);
        dispatch_cost_icon = itemView.findViewById(R.id.dispatch_cost_icon);
        tvBranchOutDetail = itemView.findViewById(R.id.tvBranchOutDetail);
    }

    @Override
    public void bindClick(int index) {
    }

    @Override
    public void finish() {
    }

    /**
     * Called at the end of every fillViewPage, so both listeners are replaced on each bind. The
     * anonymous classes read the shopDetail parameter of that bind, not the field.
     */
    private void initEvent(RentalShopInfoData.PayloadBean shopDetail) {

        dispatch_cost_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Loading is shown before the request and hidden again in both success and fail.
                // complete does nothing, so only those two callbacks end the loading state.
                mLoadingControl.showLoading();
                branchDispatchCostModel.request(new OnGetDataListener<DispatchRuleBean>() {
                    @Override
                    public void success(DispatchRuleBean dispatchRuleBean) {
                        mLoadingControl.hideLoading();
                        ArrayList<String> contentList = new ArrayList<>();
                        // A null payload gives an empty list, and the dialog is still shown, with
                        // no rule lines.
                        if (dispatchRuleBean.getPayload() != null) {
                            for (DispatchRuleBean.PayloadEntity int_payload_bean : dispatchRuleBean.getPayload()) {
                                contentList.add(int_payload_bean.getContent());
                            }
                        }
                        mainWindowImp.showDiapachCostRuleDialog(contentList);
                    }

                    @Override
                    public void fail(DispatchRuleBean data, String errCode) {
                        mLoadingControl.hideLoading();
                    }

                    @Override
                    public void complete() {

                    }
                }, shopDetail.getRentalShopId());
            }
        });
        tvBranchOutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The context is cast to AppBaseActivity for both the event arguments and the
                // click log, so the holder needs an AppBaseActivity context. The shop id is passed
                // under the key shopId.
                String events = ((AppBaseActivity) context).getArg(new String[]{"shopId"}, new String[]{shopDetail.getRentalShopId()});
                DataGrabHandler.getInstance().clickVehicleListDetailBtn((AppBaseActivity) context, events);
                Bundle bundle = new Bundle();
                // The detail page receives the shop id as a string under the key id.
                bundle.putString("id", "" + shopDetail.getRentalShopId());
                Router.build("BranchDetailActivity").with(bundle).go(context);

            }
        });
    }

    @Override
    public void fillViewPage(int index) {
        // HACK 在这重置某些控件显示状态，因为在同一张卡片上，两次复用时，控件状态一定要重置默认状态
        name.setText("");
        typeMarker.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(typeMarker, View.GONE);

        // orderType is read from shared preferences and is 1 when absent. Worked cases: orderType
        // 1 with SWITCH_BIZ_TYPE 2 gives false; orderType 1 with any other switch value gives
        // true; orderType 4 gives false; any other orderType, such as 3, gives true.
        int orderType = (int) SharePreferencesUtil.get(context, "orderType", 1);
        boolean showTypeMarker;
        if (1 == orderType) {
            showTypeMarker = AppContext.SWITCH_BIZ_TYPE != 2;
        } else {
            showTypeMarker = 4 != orderType;
        }

        // fillViewPage 应该放在，隐藏所有控件之后执行
        shopDetail = (RentalShopInfoData.PayloadBean) dataList.get(index);
        // 之前隐藏过，这里显示回来
        shopStatusTxt.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(shopStatusTxt, View.VISIBLE);
        // 名字
        name.setText(shopDetail.getName());
        typeMarker.setClickable(true);

        // Only a shop whose status equals OPERATE and whose online type is not OFF_LINE takes this
        // branch. Every other combination falls to the else branch and shows the not-networked
        // text.
        if (shopDetail.getShopStatus() == BranchType.OPERATE.getValue() && shopDetail.getOnlineType() != OFF_LINE) {
            // 已联网,则有还车点击按钮
            shopStatusTxt.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(shopStatusTxt, View.GONE);
            // A return flag of 1 shows the marker and makes it open a non-cancelable image notice
            // dialog. Other flag values leave the marker hidden, as set by the reset at the top.
            if (shopDetail.getReturnFlag() == 1) {
                typeMarker.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(typeMarker, View.VISIBLE);
                typeMarker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NoticeImageDialog dialog = new NoticeImageDialog();
                        dialog.setImageId(R.mipmap.same_reback_prompt);
                        dialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));
                        dialog.setCancelable(false);
                        dialog.show(fragmentManager, "same reback");
                        VdsAgent.showDialogFragment(dialog, fragmentManager, "same reback");
                    }
                });
            } else if (shopDetail.getReturnFlag() == 2) {

            }
            // This check runs after the return-flag check, so a false showTypeMarker hides the
            // marker even when return flag 1 has just shown it.
            if (!showTypeMarker) {
                typeMarker.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(typeMarker, View.GONE);
            }

        } else {
            // 非营业中或离线，都属于未联网
            shopStatusTxt.setText("未联网");
            typeMarker.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(typeMarker, View.GONE);
        }

        // These checks run after the branch above and overwrite its not-networked text. For
        // example, a MAINTENANCE shop ends with 维护中 on its label. A status that matches none of
        // them keeps the earlier text.
        if (shopDetail.getShopStatus() == BranchType.CREATE.getValue()) {
            shopStatusTxt.setText("兴建中");
        }

        if (shopDetail.getShopStatus() == BranchType.MAINTENANCE.getValue()) {
            shopStatusTxt.setText("维护中");
        }

        if (shopDetail.getShopStatus() == BranchType.DISABLE.getValue()) {
            shopStatusTxt.setText("禁用中");
        }
        // The dispatch-cost icon shows only when the dispatch support flag is exactly 1. Otherwise
        // it is hidden, so a reused card does not keep an earlier shop's icon.
        if (1 == shopDetail.getDispatchSupportFlag()) {
            dispatch_cost_icon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dispatch_cost_icon, View.VISIBLE);
        } else {
            dispatch_cost_icon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dispatch_cost_icon, View.GONE);
        }
        // Tags from a previous bind are cleared first. Each tag then gets its own label view,
        // inflated with the flow layout as parent for its layout params but not attached until
        // addView. A null or empty tag list hides the whole row.
        flowView.removeAllViews();
        if (shopDetail.getRentalShopTagList() != null && shopDetail.getRentalShopTagList().size() > 0) {
            flowView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(flowView, View.VISIBLE);
            for (int i = 0; i < shopDetail.getRentalShopTagList().size(); i++) {
                RentalShopInfoData.RentalShopTagVo rentalShopTagVo = shopDetail.getRentalShopTagList().get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_outlets_label, flowView, false);
                TextView textView = (TextView) view.findViewById(R.id.tvOutletsLabel);
                textView.setText(rentalShopTagVo.getContent());
                flowView.addView(view);
            }
        } else {
            flowView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(flowView, View.GONE);
        }
        // Listeners are attached last, once shopDetail holds the item for this index.
        initEvent(shopDetail);
    }
}
