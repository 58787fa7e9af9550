/*
 * Shows a modal notice dialog built from builder-style setters. The title, content, confirmText
 * and event setters store values that onCreateView later reads, so they must be set before the
 * dialog's view is created. onCreateView inflates an outer pop_layer layout, and initView inflates
 * the notice layout into its room container and fills the texts. initEvent wires the confirm
 * button and turns off cancelling by the back key or an outside touch. A confirm click runs the
 * optional event and then dismisses.
 */
package com.rental.theme.component;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;

public class GrabNoticeDialog extends DialogFragment implements View.OnClickListener {
    private String title;
    private String confirm;
    private String content=null;
    private JConfirmEvent event;
    private FrameLayout confirmBtn;
    private LayoutInflater inflater;
    private TextView tvTitle ;
    private TextView tvContent ;
    private TextView tvConfirm ;
    private View dialog;
    private FrameLayout room;
    private View view ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView inflates the inner notice layout with it.
        this.inflater = inflater ;
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //隐藏标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = inflater.inflate(R.layout.pop_layer,container,false);
        // initView must run first because it assigns confirmBtn, which initEvent then registers
        // the click listener on.
        initView();
        initEvent();
        return dialog;
    }

    private void initEvent() {
        confirmBtn.setOnClickListener(this);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it, so together with the non-cancelable setting
        // neither back nor an outside touch closes the dialog; other keys return false and get
        // default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //keyCode==4 物理返回键
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    public void initView(){
        room = (FrameLayout) dialog.findViewById(R.id.room);
        view = inflater.inflate(R.layout.grab_dialog_notice , null);//弹框 功能的布局
        tvTitle = (TextView)view.findViewById(R.id.textView1);
        tvConfirm = (TextView)view.findViewById(R.id.confirmBtnText);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        // A null or empty content hides the body text with GONE, so it takes no space and only the
        // title and button remain.
        if(!TextUtils.isEmpty(content)){
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvContent, View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvContent, View.GONE);
        }
        tvConfirm.setText(confirm);
        confirmBtn = (FrameLayout) view.findViewById(R.id.confirmBtn);
        // Width is 70% of the screen width, truncated to int; on a 1080 px wide screen the card is
        // 756 px wide, with height wrapping its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext())*0.7),FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER ;
        room.addView(view ,layoutParams );//将该视图显示到屏幕
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An instance that is already visible is dismissed before being shown again with the given
        // manager and tag.
        if(isVisible()){
            dismiss();
        }
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this,manager, tag);
    }

    public GrabNoticeDialog title(String title) {
        this.title = title;
        return this;
    }
    public GrabNoticeDialog content(String content) {
        this.content = content;
        return this;
    }
    public GrabNoticeDialog confirmText(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public GrabNoticeDialog event(JConfirmEvent event) {
        this.event = event;
        return this;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the confirm button triggers the event; the event runs before dismiss, and dismiss
        // runs even when no event was set.
        if (confirmBtn == view) {
            if (event != null) {
                event.executeConfirm();
            }
            dismiss();
        }
    }

    /**
     * These getters return null until onCreateView has run, since the views are only looked up in
     * initView.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }
    public TextView getTvConfirm() {
        return tvConfirm;
    }

    public FrameLayout getConfirmBtn() {
        return confirmBtn;
    }
}
