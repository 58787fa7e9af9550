package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalShopTag extends ResponseDataBean<RentalShopTag.PayLoad> {
    @Data
    public static class PayLoad {
        private String iconCode;
        private String color;
        private String content;
        private boolean empty;
        private String rentalShopId;
    }
}
