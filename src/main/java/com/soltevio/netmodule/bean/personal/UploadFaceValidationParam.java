/*
 * Request parameter holding one face URL for face authentication.
 */
package com.soltevio.netmodule.bean.personal;

import lombok.Data;

/**
 * Describe :人脸认证
 */

@Data
public class UploadFaceValidationParam {

    private String faceUrl;


}
