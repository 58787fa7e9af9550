/*
 * Request body made of plain strings and a list of picture entries, each holding only a url.
 * Lombok @Data supplies the accessors, and with a Gson converter each field name becomes a JSON
 * key.
 */
package com.soltevio.netmodule.bean.system;

import java.util.List;

import lombok.Data;

@Data
public class FeedBackParam {
    private String appVersion;
    private String sourceId;
    private String sourceType;
    private String osType;
    private String osVersion;
    private String cityId;
    private String token;
    private List<FeedBackParam.FeedbackPicture> feedbackPictureList;
    private String title;
    private String content;
    private String vno;
    private String rentalShopName;
    private String type;

    @Data
    public static class FeedbackPicture {
        private String url;
    }
}
