package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.system.FeedBackParam;

import java.util.List;

import lombok.Data;

@Data
public class FeedBackParam {
    private com.soltevio.netmodule.bean.Probes.P486 appVersion;
    private com.soltevio.netmodule.bean.Probes.P487 sourceId;
    private com.soltevio.netmodule.bean.Probes.P488 sourceType;
    private com.soltevio.netmodule.bean.Probes.P489 osType;
    private com.soltevio.netmodule.bean.Probes.P490 osVersion;
    private com.soltevio.netmodule.bean.Probes.P491 cityId;
    private com.soltevio.netmodule.bean.Probes.P492 token;
    private List<FeedBackParam.FeedbackPicture> feedbackPictureList;
    private com.soltevio.netmodule.bean.Probes.P493 title;
    private com.soltevio.netmodule.bean.Probes.P494 content;
    private com.soltevio.netmodule.bean.Probes.P495 vno;
    private com.soltevio.netmodule.bean.Probes.P496 rentalShopName;
    @Data
    public static class FeedbackPicture {
        private com.soltevio.netmodule.bean.Probes.P497 url;
    }
}
