/*
 * Response wrapper whose payload is one vehicle control record, with Lombok accessors on its four
 * string fields.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class VehicleControlRecordData extends ResponseDataBean<VehicleControlRecordData.PayloadEntity>{
    @Data
    public static class PayloadEntity {
        /**
         * The command type is kept as text, so the codes noted here are held as strings.
         */
        private String cmdType;//BatteryType 0904="开始充电",14="结束充电"
        private String controlResult;//0 = 控制成功;1=控制失败
        private String controlTime;
        private String exceptionContent;
    }
}
