/*
 * Response typed with BranchVehicleListData's EstimatedCostVO as its payload; it adds no members.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class RentalCostValuationData extends ResponseDataBean<BranchVehicleListData.EstimatedCostVO> {
}
