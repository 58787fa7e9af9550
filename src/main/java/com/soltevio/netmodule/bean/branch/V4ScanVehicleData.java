/*
 * Response typed with BranchVehicleListData's BranchVehicleDetail as its payload; it declares
 * nothing else.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class V4ScanVehicleData extends ResponseDataBean<BranchVehicleListData.BranchVehicleDetail> {
}
