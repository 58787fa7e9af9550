/*
 * Binds ResponseDataBean to a PayloadBean of two Strings and overrides toString at both levels, so
 * one call prints the inherited response fields together with the payload.
 */
package com.soltevio.netmodule.bean.deepdrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class LoadVehicleImgData extends ResponseDataBean<LoadVehicleImgData.PayloadBean> {

    public static class PayloadBean {
        private String carImg;// 车辆图片地址（url）
        private String orderNo;// 订单号

        @Override
        public String toString() {
            return "PayloadBean{" +
                    "carImg='" + carImg + '\'' +
                    ", orderNo='" + orderNo + '\'' +
                    '}';
        }

        public String getCarImg() {
            return carImg;
        }

        public void setCarImg(String carImg) {
            this.carImg = carImg;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    /**
     * Example: description "ok" with carImg "a.png" and orderNo "N1" prints
     * LoadVehicleImgData{code=..., description='ok', lastUpdateTime='...',
     * payload=PayloadBean{carImg='a.png', orderNo='N1'}}; a null payload prints payload=null.
     */
    @Override
    public String toString() {
        return "LoadVehicleImgData{" +
                "code=" + code +
                ", description='" + description + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", payload=" + payload +
                '}';
    }
}
