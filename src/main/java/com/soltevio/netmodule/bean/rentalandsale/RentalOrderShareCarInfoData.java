/*
 * Response type that reuses GrabShareCarDriveOrderData.PayloadBean as its payload instead of
 * declaring its own.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class RentalOrderShareCarInfoData extends ResponseDataBean<GrabShareCarDriveOrderData.PayloadBean> {
}
