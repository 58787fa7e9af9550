package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;

import java.util.List;

import lombok.Data;

public class ChargeBranchData extends ResponseDataBean<ChargeBranchData.PayloadBean> {
    @Data
    public static class PayloadBean {
        /** The charging branches, in the shape of the shop base data. */
        private List<RentalShopBaseDataList.PayloadBean> chargeShopList;
    }
}
