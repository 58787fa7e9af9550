/*
 * Shows one rental branch in a card: its name, address, status, tag icons and red-packet rules,
 * with the card sliding in and out from the top. The host calls setContentView to inflate the
 * layout and wire the click handlers. It then calls setBranchInfoData, which stores the branch in
 * mBranchInfo and starts the red-packet and detail requests whose callbacks fill the rule list and
 * the tag flow. The handlers for the overview and dispatch-cost icons read mBranchInfo, so they
 * depend on data having been set first. show and hide animate translationY over 500 ms and keep
 * showStatus and isHiding in step with the animation.
 */
package com.rental.branch.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.branch.RedPacketRuleBean;
import com.soltevio.netmodule.bean.branch.RentalShopTag;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.type.BranchType;
import com.rental.commonlib.model.branch.BranchDetailModel;
import com.rental.commonlib.model.branch.BranchOverallModel;
import com.rental.commonlib.model.branch.BranchRedPacketModel;
import com.rental.currentorder.model.BranchDispatchCostModel;
import com.rental.currentorder.presenter.listener.BranchOverallDataListener;
import com.rental.currentorder.util.BtnUtil;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.theme.card.BaseCard;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.ICardAnimationView;
import com.rental.theme.component.FlowGroupView;
import com.rental.theme.component.FontIcon;
import com.rental.theme.component.NoticeImageDialog;
import com.rental.theme.component.SameToBackDialog;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.RemoveOrderCardEventCommand;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看寄还网点以及其他网点详情
 */
public class BranchDetailCard extends BaseCard implements ICardAnimationView {

    /**
     * Branch last passed to setBranchInfoData; the click handlers and requests take branchId and
     * name from it, so it is null until that call.
     */
    private BranchInfo mBranchInfo;
    private FragmentActivity mainWindow;
    private FragmentManager mFm;
    private IMainWindow mainWindowImp;
    private TextView tvAddress;
    private TextView tvName;

    /**
     * 网点总览界面
     */
    private ImageView toOverall;
    /**
     * 标识图标
     */
    private View typeMarker;
    /**
     * 流式布局
     */
    private FlowGroupView flowView;
    /**
     * lineType value that marks a branch as offline; an operating branch with this lineType still
     * gets the status badge.
     */
    private static final int OFF_LINE = 2;
    private int top;
    /**
     * 网点状态
     */
    private View brachStatus;
    /**
     * 网点状态
     */
    private TextView brachStatusTxt;
    private View dispatch_cost_icon;

    /**
     * Shared loading indicator: the dispatch-cost and red-packet requests call showLoading before
     * starting and hideLoading in both success and fail, while the detail request does not touch
     * it.
     */
    private IOverallLoadingControl mLoadingControl;
    private BranchOverallModel overallModel;
    private BranchDetailModel detailModel;
    private BranchDispatchCostModel branchDispatchCostModel;
    private BranchRedPacketModel branchRedPacketModel;

    private View branchTitle;
    private View branchTitleBackBtn;

    private View redPacketInfoCardView;
    // 红包规则信息容器
    private ViewGroup redPacketRuleContainer;
    private View redPacketInfoCardCloseButton;

    /**
     * imp is cast to FragmentActivity and kept as mainWindow, so it must be an activity as well as
     * an IMainWindow; each model is built once with factivity and reused for every request.
     */
    public BranchDetailCard(FragmentActivity factivity, FragmentManager fm, IOverallLoadingControl l, IMainWindow imp) {
        super(factivity);
        mainWindow = (FragmentActivity) imp;
        mainWindowImp = imp;
        mFm = fm;
        mLoadingControl = l;
        overallModel = new BranchOverallModel(factivity);
        detailModel = new BranchDetailModel(factivity);
        branchDispatchCostModel = new BranchDispatchCostModel(factivity);
        branchRedPacketModel = new BranchRedPacketModel(factivity);
    }

    @Override
    protected void setContentView() {
        // Inflated with no parent, so the root layout params from the XML are dropped and show
        // sets explicit FrameLayout params later. initView must follow, since every lookup runs on
        // this content.
        content = LayoutInflater.from(context).inflate(R.layout.branch_info_detail, null);
        initView();
    }

    private void initView() {
        tvAddress = (TextView) content.findViewById(R.id.address);
        tvName = (TextView) content.findViewById(R.id.name);

        toOverall = (ImageView) content.findViewById(R.id.toOverall);
        typeMarker = content.findViewById(R.id.typeMarker);
        toOverall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps; the listener receives mLoadingControl, so hiding the
                // loading state after this request is left to it.
                if (BtnUtil.isFastClick())
                    return;
                mLoadingControl.showLoading();
                // Needs mBranchInfo from setBranchInfoData; the branch name goes to the listener
                // and branchId to the request.
                overallModel.request(new BranchOverallDataListener(mainWindow, mLoadingControl, mBranchInfo.name), mBranchInfo.branchId);
            }
        });

        flowView = (FlowGroupView) content.findViewById(R.id.flowView);
        brachStatus = content.findViewById(R.id.brachStatus);
        brachStatusTxt = (TextView) content.findViewById(R.id.brachStatusTxt);

        branchTitle = content.findViewById(R.id.branchTitle);

        dispatch_cost_icon = content.findViewById(R.id.dispatch_cost_icon);
        dispatch_cost_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no fast-click guard here, so each tap starts a new dispatch-cost
                // request.
                mLoadingControl.showLoading();
                branchDispatchCostModel.request(new OnGetDataListener<DispatchRuleBean>() {
                    @Override
                    public void success(DispatchRuleBean bean) {
                        mLoadingControl.hideLoading();
                        // Collects each payload entry's content in order; a null payload gives an
                        // empty list, and the rule dialog is still shown.
                        ArrayList<String> list = new ArrayList<String>();
                        if (bean.getPayload() != null) {
                            for (DispatchRuleBean.PayloadEntity payload : bean.getPayload()) {
                                list.add(payload.getContent());
                            }
                        }
                        mainWindowImp.showDiapachCostRuleDialog(list);
                    }

                    @Override
                    public void fail(DispatchRuleBean bean, String msg) {
                        mLoadingControl.hideLoading();
                    }

                    @Override
                    public void complete() {

                    }
                }, mBranchInfo.branchId);
            }
        });

        redPacketInfoCardView = content.findViewById(R.id.redPacketInfoCardView);
        redPacketRuleContainer = (ViewGroup) content.findViewById(R.id.redPacketRuleContainer);
        redPacketInfoCardCloseButton = content.findViewById(R.id.redPacketInfoCardCloseButton);
        redPacketInfoCardCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the card; its rule rows stay until the next
                // showRedPacketInfoCardView call clears them.
                redPacketInfoCardView.setVisibility(View.GONE);
            }


        });

        branchTitleBackBtn = content.findViewById(R.id.branchTitleBackBtn);
        branchTitleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal of the card is left to whatever subscriber handles this event on the
                // default bus.
                EventBus.getDefault().post(new RemoveOrderCardEventCommand());
            }
        });
    }

    @Override
    public View getContentView() {
        return content;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Hides at once without animation and leaves showStatus and isHiding unchanged, so
     * getShownStatus can still report true afterwards.
     */
    public void hide() {
       content.setVisibility(View.GONE);
    }

    private boolean showStatus;

    @Override
    public void show(final CardCallBack callBack) {
        // The title bar shows only when this is not the main card and SWITCH_BIZ_TYPE is 1; every
        // other combination hides it.
        if (AppContext.isMainCard) {
            branchTitle.setVisibility(View.GONE);
        } else {
            if (AppContext.SWITCH_BIZ_TYPE == 1) {
                branchTitle.setVisibility(View.VISIBLE);
            } else {
                branchTitle.setVisibility(View.GONE);
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);
        content.setLayoutParams(params);
        content.setVisibility(View.VISIBLE);

        // Slides from one full height above down to its resting place. getMeasuredHeight is 0
        // before the first measure pass, in which case the card appears without visible motion.
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY",
                new float[]{-content.getMeasuredHeight(), 0.0f});

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // showStatus turns true only when the slide finishes, so getShownStatus stays
                // false during the 500 ms animation.
                showStatus = true;
                content.setVisibility(View.VISIBLE);
                if (null != callBack) {
                    callBack.doAfter();
                }
            }
        });
        animator.setDuration(500).start();
    }

    private boolean isHiding = false;

    public boolean isHiding() {
        return isHiding;
    }

    @Override

    public void hide(final CardCallBack callBack) {
        // isHiding covers the whole slide-out and returns to false in onAnimationEnd, which also
        // hides the view and clears showStatus before the callback runs.
        isHiding = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY",
                new float[]{0.0f, -content.getMeasuredHeight()});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.setVisibility(View.GONE);
                showStatus = false;
                isHiding = false;
                if (null != callBack) {
                    callBack.doAfter();
                }
            }
        });
        animator.setDuration(500).start();
    }

    /**
     * Fills the card in a fixed order: the marker and return eligibility, the status badge, the
     * dispatch icon, then the red-packet request and the detail request for tags. The two requests
     * run side by side and their callbacks write to separate views, so their completion order does
     * not matter.
     */
    public void setBranchInfoData(BranchInfo branchInfo, int orderType) {
        /**
         * 网点标识
         */
        typeMarker.setVisibility(View.GONE);

        // 根据订单类型决定是否显示网点标识
        int orderTyperequest = (int) SharePreferencesUtil.get(context,"orderType",1);
        // isReturnBranch decides whether the same-city return marker may stay visible. A stored
        // orderType of 1, which is also the default when nothing is saved, allows it unless
        // SWITCH_BIZ_TYPE is 2; any other stored value allows it unless it is 4. For example,
        // stored 3 gives true and stored 4 gives false.
        boolean isReturnBranch = false;
        if(1 == orderTyperequest)
        {
            if(AppContext.SWITCH_BIZ_TYPE != 2)
            {
                isReturnBranch = true;
            }
        }
        else
        {
            if(4 != orderTyperequest)
            {
                isReturnBranch = true;
            }
        }


        branchInfo.updateDistance(context);
        mBranchInfo = branchInfo;
        tvAddress.setText(mBranchInfo.address);
        tvName.setText(mBranchInfo.name);
        // The badge and marker clickability are reset on every call, since the same views are
        // reused across branches.
        brachStatus.setVisibility(View.VISIBLE);
        typeMarker.setClickable(true);

        // An operating, online branch hides the status badge. Anything else, including an
        // operating branch whose lineType is OFF_LINE, keeps the badge with the offline label,
        // which the type checks below may replace.
        if (mBranchInfo.type == BranchType.OPERATE.getValue()
                && mBranchInfo.lineType != OFF_LINE) {
            // 经营中
            brachStatus.setVisibility(View.GONE);
            if (mBranchInfo.returnFlag == 1) {
                // 同城异址还车
                typeMarker.setVisibility(View.VISIBLE);
                // A new listener replaces the one from any earlier call; the marker's visibility,
                // not the listener, decides whether it can be tapped.
                typeMarker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoticeImageDialog dialog = new NoticeImageDialog();
                        dialog.setImageId(R.mipmap.same_reback_prompt);
                        dialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));
                        dialog.setCancelable(false);
                        dialog.show(mFm, "same reback");
                    }
                });
            }

            // Applied after the returnFlag check so that a non-return order hides the marker even
            // when returnFlag is 1.
            if(!isReturnBranch)
            {
                typeMarker.setVisibility(View.GONE);
            }

        } else {
            brachStatusTxt.setText("未联网");
            typeMarker.setVisibility(View.GONE);
        }

        // These checks run after the label set above, so CREATE, MAINTENANCE and DISABLE types get
        // their own text, while a non-operating type matching none of them keeps the offline
        // label.
        if (mBranchInfo.type == BranchType.CREATE.getValue()) {
            brachStatusTxt.setText("兴建中");
        }

        if (mBranchInfo.type == BranchType.MAINTENANCE.getValue()) {
            brachStatusTxt.setText("维护中");
        }

        if (mBranchInfo.type == BranchType.DISABLE.getValue()) {
            brachStatusTxt.setText("禁用中");
        }


        if (1 == mBranchInfo.dispatchSupportFlag) {
            dispatch_cost_icon.setVisibility(View.VISIBLE);
        } else {
            dispatch_cost_icon.setVisibility(View.GONE);
        }

        // 特殊处理， 默认隐藏红包信息卡片
        redPacketInfoCardView.setVisibility(View.GONE);

        // Rules are requested when either the pickup or the return red-packet flag is 1, passing
        // the orderType argument rather than the stored one; with both flags off the card stays
        // hidden.
        if (1 == mBranchInfo.redPacketsSendPickUp || 1 == mBranchInfo.redPacketsSendReturn) {
            // 开启红包信息
            mLoadingControl.showLoading();
            branchRedPacketModel.request(new OnGetDataListener<RedPacketRuleBean>() {
                @Override
                public void success(RedPacketRuleBean bean) {
                    mLoadingControl.hideLoading();
                    ArrayList<String> list = new ArrayList<String>();
                    if (bean.getPayload() != null) {
                        for (RedPacketRuleBean.PayloadEntity payload : bean.getPayload()) {
                            list.add(payload.getContent());
                        }
                    }

                    showRedPacketInfoCardView(list);
                }

                @Override
                public void fail(RedPacketRuleBean bean, String msg) {
                    mLoadingControl.hideLoading();
                }

                @Override
                public void complete() {

                }
            }, mBranchInfo.branchId, orderType);
        } else {
            redPacketInfoCardView.setVisibility(View.GONE);
        }

        detailModel.request(new OnGetDataListener<BranchInfo>() {

            @Override
            public void success(BranchInfo bean) {

                // Old tags are cleared first so a reused card never mixes tags from two branches;
                // a failed request also clears them.
                flowView.removeAllViews();

                // Expects a non-null tag list; each tag becomes one inflated icon row added in
                // list order.
                if (!bean.rentalshopActivityStyleTag.isEmpty()) {
                    for (int i = 0; i < bean.rentalshopActivityStyleTag.size(); i++) {
                        View v = LayoutInflater.from(context).inflate(R.layout.icon_marker, null);
                        FontIcon icon = (FontIcon) v.findViewById(R.id.fontIcon);
                        TextView topic = (TextView) v.findViewById(R.id.iconName);
                        RentalShopTag.PayLoad tag = bean.rentalshopActivityStyleTag.get(i);

                        // Unknown icon codes fall back to ICON1 through IconMatch.get, so every
                        // tag gets a glyph. The color string is trimmed because Color.parseColor
                        // rejects surrounding spaces and throws on any value it cannot parse.
                        icon.setText(context.getResources().getString(BranchDetailCard.IconMatch.get(tag.getIconCode()).getRes()));
                        icon.setTextColor(Color.parseColor(tag.getColor().trim()));
                        topic.setText(tag.getContent());
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        // Margins are in pixels: none on the left and 5 on the other sides, which
                        // spaces the flow items apart.
                        layoutParams.setMargins(0, 5, 5, 5);
                        v.setLayoutParams(layoutParams);
                        flowView.addView(v);
                    }
                }

            }

            @Override
            public void fail(BranchInfo bean, String msg) {
                flowView.removeAllViews();
            }

            @Override
            public void complete() {

            }
        }, mBranchInfo.branchId);

    }

    /**
     * The card is hidden first and shown again only when SWITCH_BIZ_TYPE is 1 and either this is
     * the main card or the stored order is waiting for pickup or in use. The rule rows are rebuilt
     * either way, one 12sp TextView per string.
     */
    private void showRedPacketInfoCardView(ArrayList<String> list) {
        redPacketInfoCardView.setVisibility(View.GONE);

        if (AppContext.SWITCH_BIZ_TYPE == 1) {
            if (AppContext.isMainCard ||
                    isWaitTakeCar() ||
                    isInUseOrder()) {
                redPacketInfoCardView.setVisibility(View.VISIBLE);
            }
        }

        if (null != redPacketRuleContainer) {
            redPacketRuleContainer.removeAllViews();

            for (String content : list) {
                TextView txtView = new TextView(context);
                txtView.setText(content);
                txtView.setTextSize(12);
                redPacketRuleContainer.addView(txtView);
            }
        }
    }

    private boolean isInUseOrder() {
        // Reads the order status saved under order_card_status, which is 0 when absent; both
        // RENTALING and STOP_COST count as in use.
        int request = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        return request == RentalOrderStatus.RENTALING.getCode()
                || request == RentalOrderStatus.STOP_COST.getCode();
    }

    private boolean isWaitTakeCar() {
        int request = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        // Uses the same stored status and is true only for WAIT_RENTAL.
        return request == RentalOrderStatus.WAIT_RENTAL.getCode();
    }

    /**
     * Reflects only the animated show and hide; the instant hide() does not reset it.
     */
    public boolean getShownStatus() {
        return showStatus;
    }

    private void showDialogIdenticalReturn() {
        SameToBackDialog dialog = new SameToBackDialog();
        dialog.show(mFm, "layer");
    }

    /**
     * Maps a tag's iconCode string to the string resource that holds its font-icon glyph.
     */
    public enum IconMatch {
        ICON1("selfBusiness", R.string.icon1),
        ICON2("cooperation", R.string.icon2),
        ICON3("bluetooth", R.string.icon3),
        ICON4("plug", R.string.icon4),
        ICON5("scan", R.string.icon5),
        ICON6("money", R.string.icon6);

        private String name;
        private int res;

        IconMatch(String name, int res) {
            this.name = name;
            this.res = res;
        }

        public String getName() {
            return name;
        }

        public int getRes() {
            return res;
        }

        /**
         * Linear, case-sensitive search over values(); any code left unmatched, null included,
         * yields ICON1. For example, plug returns ICON4, while Plug returns ICON1.
         */
        public static IconMatch get(String name) {
            IconMatch[] array = IconMatch.values();
            for (IconMatch item : array) {
                if (item.name.equals(name)) {
                    return item;
                }
            }
            return ICON1;
        }

    }

}
