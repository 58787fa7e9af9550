/*
 * Custom LinearLayout that shows one branch's name, address and status, with a marker and a flow
 * of style tags. init inflates the layout and wires the clicks: the overall button asks
 * BranchInfoComponentPresenter for an overview of the current branchId, and the marker opens an
 * image notice dialog. setData fills the views, picks marker and status visibility, gives the
 * presenter fresh callbacks and then requests style tags. setOrderType and setBizType must run
 * before setData, and setFragmentManager before any marker click.
 */
package com.rental.commonlib.component.branch;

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
import com.soltevio.framework.view.ViewBinding;
import com.rental.commonlib.R;
import com.rental.commonlib.component.enums.BranchType;
import com.rental.commonlib.presenter.branch.BranchInfoComponentPresenter;
import com.rental.commonlib.presenter.branch.IBranchOverViewCallBack;
import com.rental.commonlib.presenter.branch.IBranchStyleTagCallBack;
import com.rental.commonlib.presenter.branch.impl.BranchOverViewCallBackImpl;
import com.rental.commonlib.presenter.branch.impl.BranchStyleTagCallBackImpl;
import com.rental.theme.component.FlowGroupView;
import com.rental.theme.component.NoticeImageDialog;

import rx.functions.Action1;

public class BranchInfoComponent extends LinearLayout {
    private Context context;

    private View branchInfo;
    private TextView tvAddress;
    private TextView tvName;
    private ImageView toOverall;
    private View typeMarker;
    private FlowGroupView flowView;
    private View brachStatus;
    private TextView brachStatusTxt;
    private BranchInfoComponentPresenter presenter;
    private IBranchOverViewCallBack overViewCallBack;
    private IBranchStyleTagCallBack styleCallBack;


    private String branchId;

    /**
     * lineType value for an offline branch; an OPERATE branch with this value is shown like a
     * non-operating one.
     */
    private static final int OFF_LINE = 2;
    //租赁
    private final int RENTAL = 1;
    //换电
    private final int CHARGE = 2;
    //预定
    private final int BOOK_VECHILE = 1;
    //ordertype
    private int orderType;
    /**
     * Single-bit values 1, 2 and 4. setData compares orderType to them with ==, not as a mask.
     */
    private final int ORDER_NONE = 1<<0;
    private final int ORDER_RENTAL = 1<<1;
    private final int ORDER_CHARGE = 1<<2;

    private int bizType;
    private FragmentManager manager;
    private View leftBtnBar;
    private View leftBtn;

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
        // Inflated with a null root, so the layout params from the XML root are not applied; they
        // are set by hand below before the view is added.
        branchInfo = LayoutInflater.from(context).inflate(R.layout.view_branch_info,null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        branchInfo .setLayoutParams(params);
        tvAddress = (TextView)branchInfo.findViewById(R.id.address);
        tvName =(TextView)branchInfo.findViewById(R.id.name);
        toOverall =(ImageView)branchInfo.findViewById(R.id.toOverall);
        typeMarker = branchInfo.findViewById(R.id.typeMarker);
        flowView=(FlowGroupView)branchInfo.findViewById(R.id.flowView);
        brachStatus=branchInfo.findViewById(R.id.brachStatus);
        brachStatusTxt=(TextView)branchInfo.findViewById(R.id.brachStatusTxt);
        leftBtnBar =branchInfo.findViewById(R.id.backTitleBar);
        leftBtn=leftBtnBar.findViewById(R.id.leftArrow);
        addView(branchInfo);
        presenter = new BranchInfoComponentPresenter(context);

        ViewBinding binding = new ViewBinding();
        binding.clicks(toOverall, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Uses the branchId stored by the last setData; before any setData it is null.
                presenter.askOverView(branchId);
            }
        });


        binding.clicks(typeMarker, new Action1<Object>() {
            @Override
            public void call(Object o) {
                NoticeImageDialog noticeImageDialog = new NoticeImageDialog();
                noticeImageDialog.setImageId(R.mipmap.same_reback_prompt);
                noticeImageDialog.setConfirm(getContext().getResources().getString(R.string.dialog_warn_yes));
                noticeImageDialog.setCancelable(false);
                // Uses the manager from setFragmentManager, which stays null until that is called.
                noticeImageDialog.show(manager, "same reback");
                VdsAgent.showDialogFragment(noticeImageDialog, manager, "same reback");
            }
        });
        // A click listener makes the whole component clickable, so taps on its empty areas are
        // consumed here and do not reach views underneath. The listener itself only reports the
        // click to VdsAgent.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });
        setBackgroundColor(Color.WHITE);
    }


    public void hideTopBar(){
        leftBtnBar.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(leftBtnBar, GONE);
    }

    public View getLeftArrow (){
        return leftBtn;
    }




    public void setOrderType(int orderType){
        this.orderType=orderType;
    }
    public void setBizType(int bizType){
        this.bizType=bizType;
    }


    public void setData(BranchinfoComponentData data) {
        if (data==null){
            return;
        }
        // The marker starts hidden on every call, so a reused component does not keep the previous
        // branch's marker; only the OPERATE branch below can turn it on.
        typeMarker.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(typeMarker, GONE);
        branchId = data.branchId;
        //whether the marker may be shown for the current order type
        boolean ordertype = orderType==ORDER_NONE?bizType!=CHARGE: ORDER_CHARGE!=orderType;
        // Fills data.distance from lat and lng.
        data.updateDistance(context);
        tvAddress.setText(data.address);
        tvName.setText(data.name);
        brachStatus.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(brachStatus, VISIBLE);
        typeMarker.setClickable(true);
        // Only an OPERATE branch that is not offline hides the status bar, and it shows the marker
        // when returnFlag is 1 or 2. Every other branch keeps the status bar with the default
        // status text.
        if(data.type==BranchType.OPERATE.getValue()&&data.lineType!=OFF_LINE){
            brachStatus.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(brachStatus, GONE);
            if ((data.returnFlag==1)){
                typeMarker.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(typeMarker, VISIBLE);
            }else if (data.returnFlag==2){
                typeMarker.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(typeMarker, VISIBLE);
            }
            // ordertype is true when orderType is ORDER_NONE and bizType is not CHARGE, or when
            // orderType is not ORDER_CHARGE. Example: orderType 4 gives false, which hides the
            // marker even with returnFlag 1; orderType 1 with bizType 1 gives true.
            if(ordertype==false){
                typeMarker.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(typeMarker, GONE);
            }
        }else {
            brachStatusTxt.setText("未联网");
            typeMarker.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(typeMarker, GONE);
        }

        //设置可以联网但是营业场景以外的状态
        if(data.type==BranchType.CREATE.getValue()){
            brachStatusTxt.setText("兴建中");
        }
        if(data.type==BranchType.MAINTENANCE.getValue()){
            brachStatusTxt.setText("维护中");
        }
        if(data.type==BranchType.DISABLE.getValue()){
            brachStatusTxt.setText("禁用中");
        }

        // The callbacks are rebuilt on each setData, so the overview callback carries the current
        // branch name; the style tag callback receives this component.
        styleCallBack = new BranchStyleTagCallBackImpl(this, context);
        overViewCallBack = new BranchOverViewCallBackImpl(context, data.name);
        presenter.setOverViewCallBack(overViewCallBack);
        presenter.setStyleTagCallBack(styleCallBack);
        presenter.setOverViewCallBack(overViewCallBack);
        presenter.setStyleTagCallBack(styleCallBack);

        // Style tags are requested only after the callbacks are installed, so the presenter has
        // callbacks to report to.
        presenter.askBranchStyleTag(branchId);
    }

    public View getToOverall() {
        return toOverall;
    }

    public View getTypeMarker() {
        return typeMarker;
    }

    public FlowGroupView getStyleTagRoom() {
        return flowView;
    }

    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }
}
