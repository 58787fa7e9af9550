/*
 * Holds the shared payload base that other response payloads extend: title, content, image and two
 * button text/action pairs.
 */
package com.soltevio.netmodule.bean.personal;

import lombok.Data;

public class UploadInfoData {

    @Data
    public static class PayloadBean {
        private String title;
        private String content;
        private String contentImg;
        private String buttonText1;
        private String buttonText2;
        private String buttonAction1;
        private String buttonAction2;


    }
}
