/*
 * Implements the sesame dialog's view callbacks on top of one activity and one view holder.
 * Loading adds or removes the activity's cover, and a network error shows a notice with the
 * net_error string. Clearing the input is a two-call handshake: needClear raises a flag, and
 * clearText empties the input only while the flag is up, then lowers it, so each needClear permits
 * one clear.
 */
package com.brarolix.sesame.view.impl;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.component.JMessageNotice;
import com.brarolix.sesame.R;
import com.brarolix.sesame.activity.BindingSesameActivity;
import com.brarolix.sesame.event.CloseSesameEvent;
import com.brarolix.sesame.view.ISesameView;
import com.brarolix.sesame.view.holder.SesameViewHolder;

/**
 * 对ISesameView 接口方法的实现 详见接口文件
 */

public class SesameViewImpl implements ISesameView {
    private BindingSesameActivity activity;
    private SesameViewHolder viewHolder;
    private boolean needClear;

    public SesameViewImpl(BindingSesameActivity activity, SesameViewHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
    }

    /**
     * 显示网络错误
     */
    @Override
    public void showNetError() {
        JMessageNotice notice = new JMessageNotice(activity,
            activity.getResources().getString(R.string.net_error));
        notice.show();
    }

    /**
     * 加载动画切换
     */
    @Override
    public void showLoading() {
        activity.addCover();
    }

    /**
     * 加载动画关闭
     */
    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    /**
     * complete回调
     */
    @Override
    public void complete() {
    }

    /**
     * 芝麻绑定成功返回业务处理页面的回调
     */
    @Override
    public void creditSuccess() {
        // The activity finishes first. A CloseSesameEvent with closePage true then goes out on the
        // RxBus to any subscriber.
        activity.finish();
        CloseSesameEvent command = new CloseSesameEvent();
        command.setClosePage(true);
        RxBus.getInstance().send(command);
    }

    /**
     * 触发输入框数据清除命令
     */
    @Override
    public void clearText() {
        if (needClear) {
            viewHolder.getInput().setText("");
            needClear = false;
        }
    }

    /**
     * 请求聚焦输入框
     */
    @Override
    public void requestFocus() {
        viewHolder.getInput().setFocusable(true);
        viewHolder.getInput().requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's current state rather than always opening it.
        imm.toggleSoftInput(0, InputMethodManager
            .HIDE_NOT_ALWAYS);
    }

    /**
     * 需要清除输入数据标志的标识
     */
    @Override
    public void needClear() {
        needClear = true;
    }

    /**
     * 获取当前的Activity
     *
     * @return
     */
    @Override
    public BindingSesameActivity getActivity() {
        return activity;
    }

    /**
     * 用*对身份证号进行脱敏处理
     *
     * @param cardNum
     */
    @Override
    public void formatIdCard(String cardNum) {
        // Replaces each digit that has at least five digits before it and at least two after it,
        // so only the first five and last two digits stay visible. For example, 123456789012345678
        // becomes 12345***********78, with 11 stars.
        String num = cardNum.replaceAll("(?<=\\d{5})\\d(?=\\d{2})", "*");
        viewHolder.getTvIdCard().setText(num);
    }
}
