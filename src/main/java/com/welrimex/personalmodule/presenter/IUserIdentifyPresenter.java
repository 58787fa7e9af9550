/*
 * Declares four actions for implementing presenters: three navigations to other screens and
 * logging the user off.
 */
package com.welrimex.personalmodule.presenter;

public interface IUserIdentifyPresenter {

    /**
     * 去大牌库
     */
    void goToCheckUsers();

    /**
     * 去专属车位
     */
    void goToMyCarPort();

    /**
     * 摇号记录
     */
    void goToHkrNotes();

    /**
     * 注销登录
     */
    void logOff();
}
