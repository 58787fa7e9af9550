package com.brarolix.sesame.view;

/**
 * 芝麻信用个人信息 数据请求的接口类 个人信息输入时使用
 */

public interface ISesameIdUpdater {

    /**
     * 更新身份证号码
     *
     * @param sesameId 身份证号码
     * @param trueName
     */
    void requestUpdateId(String sesameId, String trueName);
}
