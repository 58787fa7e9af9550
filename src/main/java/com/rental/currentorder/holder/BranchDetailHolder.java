/*
 * Binds one rental-shop entry of the shared item list into a reused card view and wires its
 * buttons. The constructor looks up each child view once, and fillViewPage, called by the base
 * class, rebinds them for a position. It fills text and status, toggles markers, builds tag chips
 * and registers a one-shot layout listener that measures the collapsed height of the info section.
 * After layout, initEvent replaces the click listeners so they capture the current item. The
 * layout listener writes collapsedHeight and the collapse button reads it; the expand state is
 * kept on the bean itself, so rebinding the same item restores it.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.commonlib.component.enums.BranchType;
import com.rental.commonlib.model.branch.BranchOverallModel;
import com.rental.currentorder.R;
import com.rental.currentorder.enu.IconMatch;
import com.rental.currentorder.model.BranchDispatchCostModel;
import com.rental.currentorder.presenter.listener.BranchOverallDataListener;
import com.rental.currentorder.util.BtnUtil;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.theme.component.FlowGroupView;
import com.rental.theme.component.FontIcon;
import com.rental.theme.component.NoticeImageDialog;
import com.rental.theme.setting.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps view references found once in the constructor and rewrites every one of them on each bind,
 * because the same instance is reused for different positions.
 */
public class BranchDetailHolder extends ContentViewHolder {
    /**
     * Items are cast to RentalShopInfoData.PayloadBean when bound, so any other item type at a
     * bound position throws ClassCastException.
     */
    private List<BaseSlideListItemData> dataList;
    private Context context;
    /**
     * Same object as mainWindowImp, cast in the constructor, so the IMainWindow passed in must
     * also be a FragmentActivity.
     */
    private FragmentActivity mainWindow;
    private IMainWindow mainWindowImp;
    private IOverallLoadingControl mLoadingControl;
    private BranchOverallModel overallModel;
    private BranchDispatchCostModel branchDispatchCostModel;
    /**
     * A shop whose online type equals this value keeps its status text visible even when its
     * status is operating.
     */
    private final static int OFF_LINE = 2;
    private FragmentManager fragmentManager;
    private LinearLayout toOverall;

    private ImageView btn_hidden_more_shop_info;
    private ImageView btn_show_more_shop_info;

    private TextView address;
    private TextView name;
    private FlowGroupView flowView;
    private View shopStatus;
    private TextView shopStatusTxt;
    private View typeMarker;
    private View dispatch_cost_icon;
    private TakeBranchMarkerVisibleListener takeBranchMarkerVisibleListener;

    /**
     * Lets the owner decide whether the take-branch marker is shown; when no listener is supplied
     * the marker is hidden.
     */
    public interface TakeBranchMarkerVisibleListener{
        boolean  getTakeBranchMarkerVisible();
    }

    private LinearLayout layoutShopInfo;
    /**
     * Pixel height of the info section when collapsed, set by the layout callbacks in
     * fillViewPage; it stays 0 until the first callback runs, so collapsing before then sets a
     * height of 0.
     */
    private int collapsedHeight = 0;

    public BranchDetailHolder(View itemView, Context context, List<BaseSlideListItemData> dataList,
                              FragmentManager fragmentManager, IOverallLoadingControl mLoadingControl,
                              IMainWindow mainWindowImp, TakeBranchMarkerVisibleListener takeBranchMarkerVisibleListener) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        this.fragmentManager = fragmentManager;
        this.mLoadingControl = mLoadingControl;
        this.mainWindow = (FragmentActivity) mainWindowImp;
        this.mainWindowImp = mainWindowImp;
        this.takeBranchMarkerVisibleListener = takeBranchMarkerVisibleListener;
        overallModel = new BranchOverallModel(context);
        branchDispatchCostModel = new BranchDispatchCostModel(context);

        toOverall = (LinearLayout) itemView.findViewById(R.id.toOverall);
        btn_hidden_more_shop_info = (ImageView) itemView.findViewById(R.id.btn_hidden_more_shop_info);
        btn_show_more_shop_info = (ImageView) itemView.findViewById(R.id.btn_show_more_shop_info);
        address = (TextView) itemView.findViewById(R.id.address);
        name = (TextView) itemView.findViewById(R.id.name);
        shopStatus = itemView.findViewById(R.id.brachStatus);
        shopStatusTxt = (TextView) itemView.findViewById(R.id.brachStatusTxt);
        typeMarker = itemView.findViewById(R.id.typeMarker);
        dispatch_cost_icon = itemView.findViewById(R.id.dispatch_cost_icon);
        flowView = (FlowGroupView) itemView.findViewById(R.id.flowView);
        layoutShopInfo = (LinearLayout) itemView.findViewById(R.id.shop_info_extend_layout);
    }

    /**
     * Runs on every bind and replaces the previous listeners, so each click acts on the shopDetail
     * of the current position, not on an earlier one.
     */
    private void initEvent(final RentalShopInfoData.PayloadBean shopDetail) {
        toOverall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeated tap that BtnUtil reports as too fast, so one tap does not
                // send two overview requests.
                if (BtnUtil.isFastClick()) {
                    return;
                }
                //跳转总览
                mLoadingControl.showLoading();
                // Loading is shown before the request; hiding it is left to
                // BranchOverallDataListener, which gets the loading control and the shop name.
                overallModel.request(new BranchOverallDataListener(mainWindow, mLoadingControl, shopDetail.getName()), shopDetail.getRentalShopId());
                mainWindowImp.clickOverAllDataGrab();
            }
        });

        btn_hidden_more_shop_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_show_more_shop_info.setVisibility(View.VISIBLE);
                btn_hidden_more_shop_info.setVisibility(View.INVISIBLE);
                // Uses the height measured in the last layout pass; storing the flag on the bean
                // keeps the card collapsed when this item is rebound.
                updateShopContentHeight(false, collapsedHeight);
                shopDetail.setExtend(false);
            }
        });

        btn_show_more_shop_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_show_more_shop_info.setVisibility(View.INVISIBLE);
                btn_hidden_more_shop_info.setVisibility(View.VISIBLE);
                // The 0 has no effect because an expanded section always gets WRAP_CONTENT in
                // updateShopContentHeight.
                updateShopContentHeight(true, 0);
                shopDetail.setExtend(true);
                mainWindowImp.clickMoreShopInfoDataGrab();
            }
        });
        dispatch_cost_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success and fail both hide the loading again; complete does nothing.
                mLoadingControl.showLoading();
                branchDispatchCostModel.request(new OnGetDataListener<DispatchRuleBean>() {
                    @Override
                    public void success(DispatchRuleBean bean) {
                        mLoadingControl.hideLoading();
                        ArrayList<String> stringList = new ArrayList<>();
                        // A null payload leaves the list empty, but the rule dialog is still
                        // shown, with no lines.
                        if (bean.getPayload() != null)
                            for (DispatchRuleBean.PayloadEntity payloadEntity : bean.getPayload()) {
                                stringList.add(payloadEntity.getContent());
                            }
                        mainWindowImp.showDiapachCostRuleDialog(stringList);
                    }

                    @Override
                    public void fail(DispatchRuleBean bean, String msg) {
                        mLoadingControl.hideLoading();
                    }

                    @Override
                    public void complete() {

                    }
                }, shopDetail.getRentalShopId());
            }
        });
    }

    /**
     * 基类调用
     *
     * @param position
     */
    @Override
    public void fillViewPage(int position) {
        // A null listener counts as false and hides the marker.
        if (takeBranchMarkerVisibleListener != null && takeBranchMarkerVisibleListener.getTakeBranchMarkerVisible()){
            itemView.findViewById(R.id.tv_take_branch_marker).setVisibility(View.VISIBLE);
        }else{
            itemView.findViewById(R.id.tv_take_branch_marker).setVisibility(View.GONE);
        }
        typeMarker.setVisibility(View.GONE);
        // Read from shared preferences, defaulting to 1. A value of 1 shows the type marker unless
        // AppContext.SWITCH_BIZ_TYPE is 2; any other value shows it unless it is 4. For example,
        // orderType 4 gives false, and orderType 1 with switch 2 gives false.
        int orderType = (int) SharePreferencesUtil.get(context, "orderType", 1);
        boolean showTypeMarker = 1 == orderType ? (AppContext.SWITCH_BIZ_TYPE != 2 ? true : false) : (4 != orderType ? true : false);
        final RentalShopInfoData.PayloadBean shopDetail = (RentalShopInfoData.PayloadBean) dataList.get(position);
        //填充数据
        name.setText(shopDetail.getName());
        address.setText(shopDetail.getAddress());
        // Visible by default; it is hidden only below, for a shop that is operating and not
        // offline. Resetting it here matters because the view may still hold a previous item's
        // state.
        shopStatus.setVisibility(View.VISIBLE);
        typeMarker.setClickable(true);
        if (shopDetail.getShopStatus() == BranchType.OPERATE.getValue() && shopDetail.getOnlineType() != OFF_LINE) {
            shopStatus.setVisibility(View.GONE);
            //根据还车标记决定是否显示角标
            if (shopDetail.getReturnFlag() == 1) {
                typeMarker.setVisibility(View.VISIBLE);
                typeMarker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoticeImageDialog noticeImageDialog = new NoticeImageDialog();
                        noticeImageDialog.setImageId(R.mipmap.same_reback_prompt);
                        noticeImageDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));
                        noticeImageDialog.setCancelable(false);
                        noticeImageDialog.show(fragmentManager, "same reback");
                    }
                });
            } else if (shopDetail.getReturnFlag() == 0) {
                //不显示item角标
            }

            // Runs after the return-flag check so the order-type setting can still hide a marker
            // shown above.
            if (!showTypeMarker) {//把在上面加上的显示改为不显示
                typeMarker.setVisibility(View.GONE);
            }
        } else {
            //只显示text，不显示icon
            shopStatusTxt.setText("未联网");
            typeMarker.setVisibility(View.GONE);
        }
        // These checks run after the branch above, so a matching status overwrites the generic
        // text. An operating shop that is offline keeps the generic text.
        if (shopDetail.getShopStatus() == BranchType.CREATE.getValue()) {
            shopStatusTxt.setText("兴建中");
        }
        if (shopDetail.getShopStatus() == BranchType.MAINTENANCE.getValue()) {
            shopStatusTxt.setText("维护中");
        }
        if (shopDetail.getShopStatus() == BranchType.DISABLE.getValue()) {
            shopStatusTxt.setText("禁用中");
        }
        // Only a flag of 1 shows the dispatch-cost icon; every other value hides it.
        if (1 == shopDetail.getDispatchSupportFlag()) {
            dispatch_cost_icon.setVisibility(View.VISIBLE);
        } else {
            dispatch_cost_icon.setVisibility(View.GONE);
        }

        // Clears chips left by a previously bound item, since the holder is reused and would
        // otherwise pile up tags.
        flowView.removeAllViews();
        if (shopDetail.getRentalShopTagList() != null && shopDetail.getRentalShopTagList().size() > 0) {
            flowView.setVisibility(View.VISIBLE);
            for (int i = 0; i < shopDetail.getRentalShopTagList().size(); i++) {
                // Inflated with no parent, so the layout params are built and set by hand below.
                final View labelLayout = LayoutInflater.from(context).inflate(R.layout.icon_marker, null);
                FontIcon fontIcon = (FontIcon) labelLayout.findViewById(R.id.fontIcon);
                TextView textView = (TextView) labelLayout.findViewById(R.id.iconName);
                RentalShopInfoData.RentalShopTagVo rentalShopTagVo = shopDetail.getRentalShopTagList().get(i);
                // IconMatch maps the tag's icon code to a string resource that FontIcon draws as a
                // glyph. Color.parseColor throws IllegalArgumentException for a color it cannot
                // parse, and trim strips surrounding spaces first.
                fontIcon.setText(context.getResources().getString(IconMatch.get(rentalShopTagVo.getIconCode()).getRes()));
                fontIcon.setTextColor(Color.parseColor(rentalShopTagVo.getColor().trim()));
                textView.setText(rentalShopTagVo.getContent());
                LinearLayout.LayoutParams linearArams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 5 is in raw pixels, not dp.
                linearArams.setMargins(0, 0, 5, 0);
                labelLayout.setLayoutParams(linearArams);
                flowView.addView(labelLayout);
            }
            // Heights are known only after layout, so measuring waits for this callback; it
            // removes itself, so it runs once per bind.
            flowView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    flowView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int availableHeight = flowView.getHeight();
                    int expectedHeight = 0;
                    ViewGroup.MarginLayoutParams childMLP = (ViewGroup.MarginLayoutParams) flowView.getChildAt(0).getLayoutParams();
                    ViewGroup.MarginLayoutParams parentMLP = (ViewGroup.MarginLayoutParams) flowView.getLayoutParams();
                    // Height of one row of chips: the first chip's height, its padding and
                    // margins, plus the flow view's own margins and padding. For example, a 40 px
                    // chip with no margins in a view padded 4 and 4 gives 48.
                    expectedHeight = flowView.getChildAt(0).getHeight()
                            + flowView.getChildAt(0).getPaddingTop() + flowView.getChildAt(0).getPaddingBottom()
                            + childMLP.topMargin + childMLP.bottomMargin + parentMLP.topMargin + parentMLP.bottomMargin
                            + flowView.getPaddingTop() + flowView.getPaddingBottom();
                    collapsedHeight = expectedHeight;
                    // A flow view taller than one row means the tags wrapped, so the section can
                    // collapse to one row unless the item is already expanded.
                    if (availableHeight > expectedHeight) {
                        updateShopContentHeight(shopDetail.isExtend(), expectedHeight);
                    } else {
                        // A single row with address text still uses the one-row height. With no
                        // address lines the section stays expanded and both toggle buttons are
                        // hidden.
                        if (address.getLineCount() > 0) {
                            updateShopContentHeight(shopDetail.isExtend(), expectedHeight);
                        } else {
                            updateShopContentHeight(true, 0);
                            btn_show_more_shop_info.setVisibility(View.INVISIBLE);
                            btn_hidden_more_shop_info.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        } else {
            flowView.setVisibility(View.GONE);

            // With no tags the address alone decides the collapsed height, measured after layout
            // by a self-removing listener.
            address.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    address.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (address.getLineCount() < 2) {
                        // Fewer than two lines needs no toggle. Because extend is true the section
                        // gets WRAP_CONTENT and the height argument has no effect.
                        updateShopContentHeight(true, address.getLineHeight() * 2);
                        btn_show_more_shop_info.setVisibility(View.INVISIBLE);
                        btn_hidden_more_shop_info.setVisibility(View.INVISIBLE);
                    } else {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) address.getLayoutParams();
                        // Collapsed to a single address line. For example, line height 30, padding
                        // 2 and 2, margins 0 gives 34.
                        collapsedHeight = address.getLineHeight() + address.getPaddingTop() + address.getPaddingBottom() + mlp.topMargin + mlp.bottomMargin;
                        updateShopContentHeight(shopDetail.isExtend(), collapsedHeight);
                    }
                }
            });
        }
        // Wired after the data is filled, so each listener captures this bind's shopDetail.
        initEvent(shopDetail);
    }

    /**
     * The two toggle buttons always show opposite states. An expanded section wraps its content
     * and ignores height. layoutShopInfo must sit in a LinearLayout, or the params cast fails.
     */
    private void updateShopContentHeight(boolean isExtend, int height) {
        btn_show_more_shop_info.setVisibility(isExtend ? View.INVISIBLE : View.VISIBLE);
        btn_hidden_more_shop_info.setVisibility(isExtend ? View.VISIBLE : View.INVISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutShopInfo.getLayoutParams();
        lp.height = isExtend ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        layoutShopInfo.setLayoutParams(lp);
    }

    @Override
    public void finish() {

    }

    @Override
    public void bindClick(int positon) {

    }
}
