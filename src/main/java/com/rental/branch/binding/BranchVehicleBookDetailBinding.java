/*
 * Builds the vehicle-booking detail screen by inflating its layout into the supplied container and
 * caching the inflated views in fields, so the activity reaches them through the getters instead
 * of looking them up again. The constructor runs two steps in a fixed order: initView inflates the
 * layout, sets up the status bar, hides the activity's titleBar and resolves every view, and then
 * initEvent attaches a touch listener that needs a view resolved in the first step. Touches on the
 * pager's root layout are passed to the image ViewPager. Every field is set once, during
 * construction.
 */
package com.rental.branch.binding;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.rental.branch.R;
import com.rental.branch.activity.BranchVehicleBookDetailActivity;
import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.theme.utils.EmptyUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 文件描述：网点取车vehicleBookDetail
 */
public class BranchVehicleBookDetailBinding {

    /**
     * Parent that the layout is inflated into; the screen's views end up as its children.
     */
    private FrameLayout container;
    /**
     * Value returned by View.inflate; with a non-null root the platform returns that root, so
     * every findViewById below searches inside the container.
     */
    private View mView;
    private ViewPager vpVehicleBookDetail;
    private View ivBack;
    private ConstraintLayout rootPager;
    private MagicIndicator miVehicleDetail;
    private ViewPager vpVehicleBookDetailValuation;
    private LinearLayout llVehicleDetailMessage;
    private TextView tvContinuation;
    private TextView tvVehicleMode;
    private TextView tvVehicleBookDetailName;
    private TextView tvBranchReturnTitle;
    private TextView tvBranchDetailBookMinimal;
    private ImageView ivBranchDetailBookMinimal;
    private TextView tvSelectTime;
    private LinearLayout rootPicker;
    private LinearLayout llDetailVehicleBookCost;
    private CheckBox ckb_agreement;
    private TextView protocol_1;
    private TextView protocol_2;
    /**
     * Looked up by the id flVehicleDetailBtnPay, not by a name matching the field.
     */
    private FrameLayout vehicleDetailBookBtn;
    private LinearLayout llNotWorry;
    private TextView guaranteeValue;
    private TextView guaranteeHelp;
    private CheckBox guaranteeCheckbox;
    private TextView tvDetailVehicleBookCost;
    private View vpVehicleBookHelpView;
    private TextView tvVehicleDetailBtnPay;
    private TextView coupon1;
    private PViewFlipper viewFlipper;
    private LinearLayout rootBranchReturn;
    private LinearLayout llDetailTipLayout;
    private ImageView ivTipIcon;
    private TextView tvTipContent;
    /**
     * Activity that owns this screen; initView inflates with it, styles its status bar and hides
     * its titleBar.
     */
    private BranchVehicleBookDetailActivity context;


    /**
     * initView must run before initEvent, because initEvent reads rootPager, which stays null
     * until initView assigns it.
     */
    public BranchVehicleBookDetailBinding(BranchVehicleBookDetailActivity context, FrameLayout container) {
        this.context = context;
        this.container = container;
        initView();
        initEvent();
    }

    /**
     * Makes a touch anywhere on rootPager, including outside the pager's own bounds, act on
     * vpVehicleBookDetail.
     */
    private void initEvent() {
        // When EmptyUtils reports rootPager as empty, no listener is attached and touches on the
        // root layout are not forwarded.
        if (EmptyUtils.isNotEmpty(rootPager)) {
            rootPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (EmptyUtils.isNotEmpty(vpVehicleBookDetail)) {
                        // Sends the same MotionEvent to the pager and returns its result, so the
                        // root claims the gesture only when the pager handles it.
                        return vpVehicleBookDetail.dispatchTouchEvent(event);
                    }
                    // Returning false with no pager leaves the event unhandled and free to reach
                    // other handlers.
                    return false;
                }
            });
        }
    }

    /**
     * findViewById returns null for an id that the inflated layout lacks, so the matching getter
     * then returns null; an explicit cast to the wrong widget type throws ClassCastException here,
     * during construction.
     */
    private void initView() {
        mView = View.inflate(context, R.layout.activity_branch_vehicle_book_detail, container);
        // Makes the status bar translucent over the content with alpha 0, and no offset view is
        // given.
        StatusBarUtil.setTranslucentForImageView(context, 0, null);
        // Switches the status bar to dark icons so they stay readable over light content.
        StatusBarUtil.setLightMode(context);
        // Hides the activity's own title bar; the layout's ivBack stands in for it.
        context.titleBar.setVisibility(View.GONE);
        vpVehicleBookDetail = mView.findViewById(R.id.vpVehicleBookDetail);
        ivBack = mView.findViewById(R.id.ivBack);
        rootPager = mView.findViewById(R.id.rootPager);
        miVehicleDetail = mView.findViewById(R.id.miVehicleDetail);
        vpVehicleBookDetailValuation = mView.findViewById(R.id.vpVehicleBookDetailValuation);
        llVehicleDetailMessage = mView.findViewById(R.id.llVehicleDetailMessage);
        tvContinuation = mView.findViewById(R.id.tvContinuation);
        tvVehicleMode = mView.findViewById(R.id.tvVehicleMode);
        tvVehicleBookDetailName = mView.findViewById(R.id.tvVehicleBookDetailName);
        tvBranchReturnTitle = mView.findViewById(R.id.tvBranchReturnTitle);
        tvBranchDetailBookMinimal = mView.findViewById(R.id.tvBranchDetailBookMinimal);
        ivBranchDetailBookMinimal = mView.findViewById(R.id.ivBranchDetailBookMinimal);
        tvSelectTime = mView.findViewById(R.id.tvSelectTime);
        rootPicker = mView.findViewById(R.id.rootPicker);
        llDetailVehicleBookCost = mView.findViewById(R.id.llDetailVehicleBookCost);
        ckb_agreement = (CheckBox) mView.findViewById(R.id.ckb_agreement);
        protocol_1 = (TextView) mView.findViewById(R.id.protocol_1);
        protocol_2 = (TextView) mView.findViewById(R.id.protocol_2);
        vehicleDetailBookBtn = mView.findViewById(R.id.flVehicleDetailBtnPay);
        llNotWorry = (LinearLayout) mView.findViewById(R.id.llNotWorry);
        guaranteeValue = (TextView) mView.findViewById(R.id.tv_detail_vehicle_guarantee_do_not_worry_value);
        guaranteeHelp = (TextView) mView.findViewById(R.id.tv_detail_vehicle_guarantee_do_not_worry_help);
        guaranteeCheckbox = (CheckBox) mView.findViewById(R.id.layout_detail_vehicle_guarantee_checkbox);
        tvDetailVehicleBookCost = (TextView) mView.findViewById(R.id.tvDetailVehicleBookCost);
        vpVehicleBookHelpView = mView.findViewById(R.id.vpVehicleBookHelpView);
        tvVehicleDetailBtnPay = (TextView) mView.findViewById(R.id.tvVehicleDetailBtnPay);
        coupon1 = (TextView) mView.findViewById(R.id.coupon1);
        viewFlipper = (PViewFlipper) mView.findViewById(R.id.viewFlipper);
        rootBranchReturn = (LinearLayout) mView.findViewById(R.id.rootBranchReturn);
        llDetailTipLayout = (LinearLayout) mView.findViewById(R.id.llDetailTipLayout);
        ivTipIcon = (ImageView) mView.findViewById(R.id.ivTipIcon);
        tvTipContent = (TextView) mView.findViewById(R.id.tvTipContent);
    }

    public LinearLayout getRootBranchReturn() {
        return rootBranchReturn;
    }

    /**
     * Returns the flipper bound from R.id.viewFlipper, the same view that
     * BranchVehicleDetailBinding gives to setTvReturnBranchNameHint.
     */
    public PViewFlipper getTvReturnBranchNameHint() {
        return viewFlipper;
    }

    public TextView getCoupon1() {
        return coupon1;
    }

    public TextView getTvVehicleDetailBtnPay() {
        return tvVehicleDetailBtnPay;
    }

    public View getIvBack() {
        return ivBack;
    }

    public View getVpVehicleBookHelpView() {
        return vpVehicleBookHelpView;
    }

    public LinearLayout getLlDetailVehicleBookCost() {
        return llDetailVehicleBookCost;
    }

    public LinearLayout getLlNotWorry() {
        return llNotWorry;
    }

    public CheckBox getCkb_agreement() {
        return ckb_agreement;
    }

    public TextView getProtocol_1() {
        return protocol_1;
    }

    public TextView getProtocol_2() {
        return protocol_2;
    }

    public FrameLayout getVehicleDetailBookBtn() {
        return vehicleDetailBookBtn;
    }

    public TextView getTvDetailVehicleBookCost() {
        return tvDetailVehicleBookCost;
    }

    public TextView getGuaranteeHelp() {
        return guaranteeHelp;
    }

    public TextView getGuaranteeValue() {
        return guaranteeValue;
    }

    public CheckBox getGuaranteeCheckbox() {
        return guaranteeCheckbox;
    }

    public TextView getTvBranchDetailBookMinimal() {
        return tvBranchDetailBookMinimal;
    }

    public ImageView getIvBranchDetailBookMinimal() {
        return ivBranchDetailBookMinimal;
    }

    public LinearLayout getRootPicker() {
        return rootPicker;
    }

    public TextView getTvSelectTime() {
        return tvSelectTime;
    }

    public TextView getTvBranchReturnTitle() {
        return tvBranchReturnTitle;
    }

    public TextView getTvVehicleBookDetailName() {
        return tvVehicleBookDetailName;
    }

    public BranchVehicleBookDetailActivity getContext() {
        return context;
    }

    public FrameLayout getContainer() {
        return container;
    }

    /**
     * Returns the value from View.inflate, which is the container and not the layout's top-level
     * child.
     */
    public View getmView() {
        return mView;
    }

    public ViewPager getVpVehicleBookDetail() {
        return vpVehicleBookDetail;
    }

    public ViewPager getVpVehicleBookDetailValuation() {
        return vpVehicleBookDetailValuation;
    }

    /**
     * Layout that forwards its touches to vpVehicleBookDetail through the listener from initEvent.
     */
    public ConstraintLayout getRootPager() {
        return rootPager;
    }

    public MagicIndicator getMiVehicleDetail() {
        return miVehicleDetail;
    }

    public LinearLayout getLlVehicleDetailMessage() {
        return llVehicleDetailMessage;
    }

    public TextView getTvContinuation() {
        return tvContinuation;
    }

    public TextView getTvVehicleMode() {
        return tvVehicleMode;
    }

    public LinearLayout getLlDetailTipLayout() {
        return llDetailTipLayout;
    }

    public ImageView getIvTipIcon() {
        return ivTipIcon;
    }

    public TextView getTvTipContent() {
        return tvTipContent;
    }
}
