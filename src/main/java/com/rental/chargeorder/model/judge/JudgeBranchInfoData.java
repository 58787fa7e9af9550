/*
 * Decides whether a branch-info response counts as successful: the response and its payload must
 * both be non-null and its code must be 0.
 */
package com.rental.chargeorder.model.judge;

import com.soltevio.netmodule.bean.branch.BranchInfoData;
import com.rental.theme.utils.JudgeNullUtil;

public class JudgeBranchInfoData {

	private BranchInfoData branchInfoData;

	public JudgeBranchInfoData(BranchInfoData data) {
		this.branchInfoData = data;
	}

	public boolean isRequestSuccess() {
		return JudgeNullUtil.isObjectNotNull(branchInfoData) &&
				JudgeNullUtil.isObjectNotNull(branchInfoData.getPayload()) &&
				branchInfoData.getCode() == 0;
	}

}
