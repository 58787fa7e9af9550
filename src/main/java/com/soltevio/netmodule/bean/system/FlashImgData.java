/*
 * Response model whose payload holds an integer time and a list of images, each with an integer
 * position and an image URL.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class FlashImgData extends ResponseDataBean<FlashImgData.PayloadBean> {

    @Data
    public static class PayloadBean {
        private int time;
        private List<AppFlashImgVo> imageList;
    }


    @Data
    public static class AppFlashImgVo {
        private int imagePosition;
        private String imageUrl;
    }
}
