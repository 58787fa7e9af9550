/*
 * Response wrapper for the service protocol; its payload class declares no fields of its own.
 */
package com.soltevio.netmodule.bean.deepdrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class GetDeepDriveUserServiceProtocolData extends ResponseDataBean<GetDeepDriveUserServiceProtocolData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
