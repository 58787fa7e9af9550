package com.rental.personal.view.impl;

import android.text.TextWatcher;
import android.view.View;

/**
 * Description : 临停身份认证View
 */
public interface ITemporaryUserIdView {
    /**
     *  初始化字段描述
     */
    void initFieldDescribe();

    /**
     *  设置按键状态
     * @param stataus
     */
    void setNextBtnState(boolean stataus);

    /**
     *  设置用户姓名输入监听
     * @param userNameListener
     */
    void setUserNameListener(TextWatcher userNameListener);

    /**
     *  设置证件号码输入监听
     * @param userIdListener
     */
    void setUserIdListener(TextWatcher userIdListener);

    /**
     *  设置用户姓名焦点改变事件
     * @param userNameFocusChangeListener
     */
    void setUserNameFocusChangeListener(View.OnFocusChangeListener userNameFocusChangeListener);

    /**
     *  设置证件号码焦点改变事件
     * @param userIdFocusChangeListener
     */
    void setUserIdFocusChangeListener(View.OnFocusChangeListener userIdFocusChangeListener);

    /**
     *  下一步按键监听
     * @param nextStepListener
     */
    void setNextStepAction(View.OnClickListener nextStepListener);

    /**
     *  获取用户姓名
     * @return
     */
    String getUserName();

    /**
     *  获取证件号码
     * @return
     */
    String getUserId();

    /**
     *  检查用户姓名
     * @return
     */
    boolean checkUserName();

    /**
     *  检查证件号码
     * @return
     */
    boolean checkUserId();
}
