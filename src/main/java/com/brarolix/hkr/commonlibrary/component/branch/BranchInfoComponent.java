/*
 * Builds a white branch-information panel from an inflated layout and fills it from a
 * BranchinfoComponentData. Call setOrderType and setBizType before setData, because setData reads
 * them to decide whether the type marker may show. Call setFragmentManager before the marker can
 * be tapped, because the marker's dialog is shown through that manager. setData also records the
 * branch id that the overview button later sends to the presenter. It gives the presenter fresh
 * callbacks and then asks it for that branch's style tags.
 */
package com.brarolix.hkr.commonlibrary.component.branch;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.component.FlowGroupView;
import com.prilanex.theme.component.NoticeImageDialog;
import com.brarolix.hkr.commonlibrary.R;
import com.brarolix.hkr.commonlibrary.component.enums.BranchType;
import com.brarolix.hkr.commonlibrary.presenter.branch.BranchInfoComponentPresenter;
import com.brarolix.hkr.commonlibrary.presenter.branch.IBranchOverViewCallBack;
import com.brarolix.hkr.commonlibrary.presenter.branch.IBranchStyleTagCallBack;
import com.brarolix.hkr.commonlibrary.presenter.branch.impl.BranchOverViewCallBackImpl;
import com.brarolix.hkr.commonlibrary.presenter.branch.impl.BranchStyleTagCallBackImpl;

import rx.functions.Action1;

/**
 * Description    网点信息控件
 */
public class BranchInfoComponent extends LinearLayout {

    private TextView tvAddress;
    private TextView tvName;
    private View leftBtnBar;
    private View leftBtn;

    private ImageView toOverall;

    private Context context;

    /**
     * Created once in init and kept for the life of the view; each setData call only swaps its
     * callbacks.
     */
    private BranchInfoComponentPresenter presenter;
    /**
     * Null until the first setData, so a tap on toOverall before then passes null to askOverView.
     */
    private String branchId;

    private IBranchStyleTagCallBack styleCallBack;
    private IBranchOverViewCallBack overViewCallBack;
    private FragmentManager fragmentManager;
    /**
     * Set only through setFragmentManager; the typeMarker click shows its dialog with this
     * manager, so it must be set before that tap.
     */
    private FragmentManager manager;

    private View branchInfo;
    private FlowGroupView flowView;

    private View typeMarker;
    private View brachStatus;
    private TextView brachStatusTxt;

    private final int RENTAL = 1;   //网点包含租赁业务
    private final int CHARGE = 2;   //网点包含还电业务
    private final int BOOK_VECHILE = 1; //是否可以预约车辆

    /**
     * orderType codes checked in setData: ORDER_NONE together with bizType CHARGE, or
     * ORDER_CHARGE, keep the type marker hidden.
     */
    private final int ORDER_NONE = 1;   //初始
    private final int ORDER_RENTAL = 2; //租赁
    private final int ORDER_CHARGE = 4; //还电
    private final static int OFF_LINE = 2; //脱网
    private int orderType;
    private int bizType;

    public BranchInfoComponent(Context context) {
        super(context);
        init(context);
    }

    public BranchInfoComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BranchInfoComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        this.context = context;

        // Inflated with no parent, so the layout root's own XML layout params are dropped; the
        // params built below make it fill the width and wrap its height.
        branchInfo = LayoutInflater.from(context).inflate(R.layout.view_branch_info, null);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        branchInfo.setLayoutParams(params);

        tvAddress = (TextView) branchInfo.findViewById(R.id.address);
        tvName = (TextView) branchInfo.findViewById(R.id.name);

        toOverall = (ImageView) branchInfo.findViewById(R.id.toOverall);

        typeMarker = branchInfo.findViewById(R.id.typeMarker);

        flowView = (FlowGroupView) branchInfo.findViewById(R.id.flowView);

        brachStatus = branchInfo.findViewById(R.id.brachStatus);

        brachStatusTxt = (TextView) branchInfo.findViewById(R.id.brachStatusTxt);

        leftBtnBar = branchInfo.findViewById(R.id.backTitleBar);
        // The arrow is found inside the title bar, so hideTopBar hides it together with the bar.
        leftBtn = leftBtnBar.findViewById(R.id.leftArrow);

        addView(branchInfo);
        presenter = new BranchInfoComponentPresenter(context);

        ViewBinding binding = new ViewBinding();
        // branchId is read at tap time, so the overview requested always belongs to the most
        // recent setData.
        binding.clicks(toOverall, new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.askOverView(branchId);
            }
        });

        binding.clicks(typeMarker, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // A new dialog is built on every tap and shown with the manager from
                // setFragmentManager.
                NoticeImageDialog dialog = new NoticeImageDialog();
                dialog.setImageId(R.mipmap.same_reback_prompt);//设置图片
                dialog.setConfirm(getContext().getResources().getString(R.string.dialog_warn_yes));//设置文案
                dialog.setCancelable(false);//不可取消弹窗
                dialog.show(manager, "same reback");
                VdsAgent.showDialogFragment(dialog, manager, "same reback");
            }
        });

        // Setting a click listener makes the whole panel clickable, so taps on its blank areas are
        // consumed by it rather than passed on; the listener itself only reports the click.
        setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });

        setBackgroundColor(Color.WHITE);
    }

    public void hideTopBar() {
        leftBtnBar.setVisibility(GONE);
        // Every visibility change in this class is followed by the matching VdsAgent call with the
        // same view and value.
        VdsAgent.onSetViewVisibility(leftBtnBar, GONE);
    }

    public View getLeftArrow() {
        return leftBtn;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setData(BranchinfoComponentData data) {

        // Null data leaves the panel and branchId exactly as they were.
        if (data == null) return;

        // Hidden first so the marker shows only when the operating-branch path below turns it back
        // on.
        typeMarker.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(typeMarker, View.GONE);

        branchId = data.branchId;

        // Example: orderType 1 with bizType 2 gives false; orderType 1 with any other bizType
        // gives true; orderType 4 gives false; any other value, including the unset 0, gives true.
        boolean hasOrderType = false;

        if (orderType == ORDER_NONE) {
            hasOrderType = bizType != CHARGE;
        } else if (ORDER_CHARGE != orderType) {
            hasOrderType = true;
        }
        // Fills data.distance from its lat and lng; the panel itself does not display it.
        data.updateDistance(context);
        tvAddress.setText(data.address);
        tvName.setText(data.name);

        // Status is visible by default and hidden only on the operating-branch path; the marker is
        // made clickable again on every call.
        brachStatus.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(brachStatus, View.VISIBLE);
        typeMarker.setClickable(true);
        // A branch of operating type but with lineType 2 takes the else path and is shown with the
        // status label.
        if (data.type == BranchType.OPERATE.getValue() && data.lineType != 2) {//营运网点
            brachStatus.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(brachStatus, View.GONE);

            if (data.returnFlag == 1) {
                // 网点设置 取还同网点的标志
                typeMarker.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(typeMarker, View.VISIBLE);
            } else if (data.returnFlag == 2) {
                // 网点设置 借还同网点的标志
                typeMarker.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(typeMarker, View.VISIBLE);
            }

            // hasOrderType overrides returnFlag: with orderType 4 the marker stays hidden even
            // when returnFlag is 1.
            if (!hasOrderType) {
                typeMarker.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(typeMarker, View.GONE);
            }
        } else { // 脱网网点
            // Status text for every branch that fails the test above; the type checks below may
            // replace it.
            brachStatusTxt.setText("\u672a\u8054\u7f51");
            typeMarker.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(typeMarker, View.GONE);
        }

        // These checks run after the if/else, so for these types their text replaces whatever was
        // set above.
        if (data.type == BranchType.CREATE.getValue()) {  // 兴建网点
            brachStatusTxt.setText("\u5174\u5efa\u4e2d");
        }

        if (data.type == BranchType.MAINTENANCE.getValue()) {  // 维护中
            brachStatusTxt.setText("\u7ef4\u62a4\u4e2d");
        }

        if (data.type == BranchType.DISABLE.getValue()) {     //禁用
            brachStatusTxt.setText("\u7981\u7528\u4e2d");
        }

        // New callback objects on every call; the style callback is given this component and the
        // overview callback the branch name.
        styleCallBack = new BranchStyleTagCallBackImpl(this, context);
        overViewCallBack = new BranchOverViewCallBackImpl(context, data.name);

        presenter.setOverViewCallBack(overViewCallBack);
        presenter.setStyleTagCallBack(styleCallBack);

        presenter.setOverViewCallBack(overViewCallBack);
        presenter.setStyleTagCallBack(styleCallBack);

        // Asked only after both callbacks are in place on the presenter.
        presenter.askBranchStyleTag(branchId);
    }

    public View getToOverall() {
        return toOverall;
    }

    public View getTypeMarker(){
        return typeMarker;
    }

    /**
     * Returns the FlowGroupView from the inflated layout for callers that need to fill it.
     */
    public FlowGroupView getStyleTagRoom(){
        return flowView;
    }

    public void setFragmentManager(FragmentManager manager){
        this.manager = manager;
    }

}
