package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ReturnDispatchCostBean extends ResponseDataBean<ReturnDispatchCostBean.PayloadBean> {
    @Data
    public static class PayloadBean {
        /** The dispatch fee of returning at this shop, in yuan; "0" when there is none. */
        private String dispatchCost;
    }
}
