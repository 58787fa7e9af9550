/*
 * Models a response whose payload is a list of guide entries, each with three description strings,
 * an image string and an int type.
 */
package com.soltevio.netmodule.bean.app;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class OperateGuideData extends ResponseDataBean<List<OperateGuideData.PayloadBean>> {

    @Data
    public static class PayloadBean {

        private String desc1;
        private String desc2;
        private String desc3;
        private String img1;
        private int type;

    }
}
