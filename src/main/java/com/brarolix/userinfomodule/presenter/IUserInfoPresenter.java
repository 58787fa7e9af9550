package com.brarolix.userinfomodule.presenter;

/**
 * Description:用户信息触发事件
 */
public interface IUserInfoPresenter {

    //退出登陆
    void logOff();

    //获取个人中心信息
    void getPersonalCenterData();
}
