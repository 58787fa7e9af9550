package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.BookOrder;

import java.util.List;

import lombok.Data;

public class BookOrder extends ResponseDataBean<BookOrder.PayloadBean> {
    @Data
    public static class OrderActionVO {
        private com.soltevio.netmodule.bean.Probes.P147 actionCode;
        private com.soltevio.netmodule.bean.Probes.P148 actionTime;
    }
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P149 cardVehicleId;
        private com.soltevio.netmodule.bean.Probes.P150 cardVehicleName;
        private com.soltevio.netmodule.bean.Probes.P151 id;
        private com.soltevio.netmodule.bean.Probes.P152 rentalValuationRuleId;
        private com.soltevio.netmodule.bean.Probes.P153 status;
        private com.soltevio.netmodule.bean.Probes.P154 testFlag;
        private com.soltevio.netmodule.bean.Probes.P155 vehicleId;
        private com.soltevio.netmodule.bean.Probes.P156 vehicleModelName;
        private com.soltevio.netmodule.bean.Probes.P157 vehicleModelSeatNumber;
        private com.soltevio.netmodule.bean.Probes.P158 vehicleModelType;
        private com.soltevio.netmodule.bean.Probes.P159 vehicleName;
        private com.soltevio.netmodule.bean.Probes.P160 vehiclePickUpStationId;
        private com.soltevio.netmodule.bean.Probes.P161 vehiclePickUpStationName;
        private com.soltevio.netmodule.bean.Probes.P162 vehiclePickUpTime;
        private com.soltevio.netmodule.bean.Probes.P163 vehicleReturnStationId;
        private com.soltevio.netmodule.bean.Probes.P164 vehicleReturnStationName;
        private com.soltevio.netmodule.bean.Probes.P165 vehicleReturnTime;
        private com.soltevio.netmodule.bean.Probes.P166 bookingStartTime;
        private com.soltevio.netmodule.bean.Probes.P167 bookingEndTime;
        private com.soltevio.netmodule.bean.Probes.P168 activeTime;
        private com.soltevio.netmodule.bean.Probes.P169 bookingTime;
        private com.soltevio.netmodule.bean.Probes.P170 vehicleModelPicUrl;
        private com.soltevio.netmodule.bean.Probes.P171 vehicleModelId;
        private com.soltevio.netmodule.bean.Probes.P172 currentTime;
        private com.soltevio.netmodule.bean.Probes.P173 aerCost;
        private com.soltevio.netmodule.bean.Probes.P174 aerUseFlag;
        private List<BookOrder.OrderActionVO> orderActionVOList;
        private com.soltevio.netmodule.bean.Probes.P175 aerUnitPrice;
        private com.soltevio.netmodule.bean.Probes.P176 aerHour;
        private com.soltevio.netmodule.bean.Probes.P177 aerCostMaxInTime;
    }
}
