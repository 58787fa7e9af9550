/*
 * Response whose payload is a list of tags. Each tag gives an icon code, a colour and a text, plus
 * the rental shop id it belongs to.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class RentalShopTag extends ResponseDataBean<List<RentalShopTag.PayLoad>> {
    @Data
    public static class PayLoad {
        private String iconCode;
        private String color;
        private String content;
        private String rentalShopId;
    }
}
