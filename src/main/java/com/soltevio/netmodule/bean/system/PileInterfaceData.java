/*
 * Response type whose payload lists InterfaceBean entries, each an interfaceName string and an int
 * interfaceNormal that stays 0 when the key is absent.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class PileInterfaceData extends ResponseDataBean<PileInterfaceData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<InterfaceBean> interfaceList;
    }

    @Data
    public static class InterfaceBean {
        private String interfaceName;
        private int interfaceNormal;
    }
}
