/*
 * Request parameters naming three uploaded image URLs: the ID card, the driving licence and a
 * selfie.
 */
package com.soltevio.netmodule.bean.personal;

import lombok.Data;

@Data
public class ImgUploadedParam {
    private String idUrl;
    private String drivingLicenseUrl;
    private String selfIeUrl;
}
