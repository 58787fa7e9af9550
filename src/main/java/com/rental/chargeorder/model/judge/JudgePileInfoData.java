/*
 * Judges a pile-info response: isRequestSuccess needs a non-null response and payload and a code
 * of 0. The other checks read the payload without a null guard, so they should follow it.
 */
package com.rental.chargeorder.model.judge;

import com.soltevio.netmodule.bean.branch.PileInfoData;
import com.rental.theme.utils.JudgeNullUtil;

public class JudgePileInfoData {

	private PileInfoData pileInfoData;

	public JudgePileInfoData(PileInfoData pileInfoData) {
		this.pileInfoData = pileInfoData;
	}

	public boolean isRequestSuccess() {
		return JudgeNullUtil.isObjectNotNull(pileInfoData) &&
				JudgeNullUtil.isObjectNotNull(pileInfoData.getPayload()) &&
				pileInfoData.getCode() == 0;
	}


	//接口标准
	public boolean isHaveInterfaceNormal() {
		return isHaveElePileType() && JudgeNullUtil.isObjectNotNull(pileInfoData.getPayload().getElePileType().getInterfaceNormal());
	}

	//类型
	public boolean isHaveType() {
		return isHaveElePileType() && JudgeNullUtil.isObjectNotNull(pileInfoData.getPayload().getElePileType().getType());
	}

	//功率
	public boolean isHavePower() {
		return isHaveElePileType() && JudgeNullUtil.isObjectNotNull(pileInfoData.getPayload().getElePileType().getPower());
	}

	//桩id
	public boolean isHavePileNum() {
		// The pile id is reported present only when the pile type object also is, although the id
		// is read from the payload itself.
		return isHaveElePileType() && JudgeNullUtil.isObjectNotNull(pileInfoData.getPayload().getPileId());
	}

	/**
	 * Guard used by the other checks before reaching into the pile type.
	 */
	public boolean isHaveElePileType() {
		return JudgeNullUtil.isObjectNotNull(pileInfoData.getPayload().getElePileType());
	}

}
