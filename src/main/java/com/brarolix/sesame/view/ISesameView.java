package com.brarolix.sesame.view;

import com.brarolix.sesame.activity.BindingSesameActivity;

/**
 * 芝麻绑定dialog的显示回调接口的定义
 */

public interface ISesameView {
    /**
     * 显示网络错误
     */
    void showNetError();

    /**
     * 展示loading
     */
    void showLoading();

    /**
     * 关闭Loading
     */
    void hideLoading();

    /**
     * 完成数据更新
     */
    void complete();

    /**
     * 免押成功
     */
    void creditSuccess();


    /**
     * 准备清除已输入的数据
     */
    void clearText();

    /**
     * 聚焦第一行输入框
     */
    void requestFocus();

    /**
     * 需要执行退出清除数据
     */
    void needClear();

    /**
     * 获取当前展示的Activity
     *
     * @return
     */
    BindingSesameActivity getActivity();

    /**
     * 格式化身份证号的显示
     *
     * @param cardNum
     */
    void formatIdCard(String cardNum);
}
