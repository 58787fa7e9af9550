/*
 * Response type whose payload is VehicleValueDetailListData.PayloadBean.VehicleDetailBeanX, reused
 * as is, with no members of its own.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class CarXingItemVehicleData extends ResponseDataBean<VehicleValueDetailListData.PayloadBean.VehicleDetailBeanX> {
}
