package com.brarolix.sesame.view;

/**
 * 芝麻信用相关请求 数据请求的接口类
 */

public interface ICreditRequest {

    /**
     * 网络请求芝麻信用
     *
     * @param trueName
     * @param idCard
     */
    void doCreditRequest(String trueName, String idCard);

}
