package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.user.UserAvatarInfoData;

/**
 * 修改头像的接口
 * */
public interface IEditUserInfo {

    //显示loading
    void showLoading();

    //关闭loading
    void hideLoading();

    //成功返回
    void successData(UserAvatarInfoData.PayloadBean payloadBean);

    //失败返回或者错误信息提示
    void errorToast(String errorMsg);
}
