/*
 * A drop-down "more" menu for an order screen whose choices are cancelling the order, help, issue
 * upload and contacting service, each forwarded to an IMoreMenuEvent. setMoreMenu builds a new
 * popup under the given anchor view, looks up the buttons and then applies the menu type.
 * setMoreMenuType depends on those buttons, so it works only after setMoreMenu has run. Any
 * handled click dismisses the popup, except a help click rejected as too fast.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.brarolix.hkr.enu.MoreMenuType;
import com.brarolix.hkr.view.IMoreMenuView;
import com.rental.branch.view.IMoreMenuEvent;
import com.rental.currentorder.util.BtnUtil;

public class MoreMenuPopupWindow implements IMoreMenuView, View.OnClickListener{

    private Context mContext;
    private IMoreMenuEvent mMoreMenuEvent;
    private PopupWindow popupWindow;

    private LinearLayout cancelOrderBtn;
    private LinearLayout useHelpBtn;
    private LinearLayout issueUploadBtn;
    private LinearLayout connectServiceBtn;

    private TextView helpTitle;

    /**
     * Whether the cancel-order button is shown; set on each setMoreMenu call.
     */
    private boolean isShowCancle;
    /**
     * Chooses which help title is shown; values other than RENTAL and CHARGE leave the help button
     * untouched.
     */
    private MoreMenuType mOrderType;

    public MoreMenuPopupWindow(Context context, IMoreMenuEvent moreMenuEvent){
        mContext = context;
        mMoreMenuEvent = moreMenuEvent;
    }

    @Override
    public void setMoreMenu(View parent, boolean isShowCancle, MoreMenuType orderType) {
        this.isShowCancle = isShowCancle;
        this.mOrderType = orderType;

        View content = LayoutInflater.from(mContext).inflate(R.layout.more_popupwindow, null);

        // A new popup is created on every call; the last argument makes it focusable.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches be dispatched to the popup as usual.
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.more_menu_bg));
        // Shown first, with the buttons looked up afterwards from the same content view.
        popupWindow.showAsDropDown(parent);
        VdsAgent.showAsDropDown(popupWindow, parent);

        cancelOrderBtn = (LinearLayout)content.findViewById(R.id.cancelOrderBtn);
        useHelpBtn = (LinearLayout)content.findViewById(R.id.useHelpBtn);
        issueUploadBtn = (LinearLayout)content.findViewById(R.id.issueUploadBtn);
        connectServiceBtn = (LinearLayout)content.findViewById(R.id.connectServiceBtn);

        helpTitle = (TextView) content.findViewById(R.id.helpTitle);

        cancelOrderBtn.setOnClickListener(this);
        useHelpBtn.setOnClickListener(this);
        issueUploadBtn.setOnClickListener(this);
        connectServiceBtn.setOnClickListener(this);
        setMoreMenuType();
    }

    @Override
    public void setMoreMenuType() {

        // Buttons are only ever made visible here, never hidden, so their state otherwise comes
        // from the layout.
        if(isShowCancle){
            cancelOrderBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cancelOrderBtn, View.VISIBLE);
        }

        if(mOrderType == MoreMenuType.RENTAL){
            helpTitle.setText(R.string.title_use_help);
            useHelpBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(useHelpBtn, View.VISIBLE);
        }

        if(mOrderType == MoreMenuType.CHARGE){
            helpTitle.setText(R.string.title_charge_help);
            useHelpBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(useHelpBtn, View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v == cancelOrderBtn){
            mMoreMenuEvent.clickCancelOrder();
        }

        if(v == useHelpBtn){
            //防止连续点击
            if(BtnUtil.isFastClick()){
                return;
            }

            mMoreMenuEvent.clickUserHelp();
        }

        if(v == issueUploadBtn){
            mMoreMenuEvent.clickIssueUpload();
        }

        if(v == connectServiceBtn){
            mMoreMenuEvent.clickConnectService();
        }

        // Reached for every click not rejected above, so the popup closes after forwarding the
        // event.
        popupWindow.dismiss();
    }
}
