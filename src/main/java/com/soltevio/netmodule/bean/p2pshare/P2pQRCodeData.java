/*
 * Response type whose payload holds a single string field for a QR code picture in the sharing
 * flow.
 */
package com.soltevio.netmodule.bean.p2pshare;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class P2pQRCodeData extends ResponseDataBean<P2pQRCodeData.PayloadBean> {
    @Data
    public static class PayloadBean {
        /** the QR picture, Base64 text */
        private String qrCode;
    }
}
