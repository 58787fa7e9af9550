/*
 * Serializable list row for a branch: string fields default to empty text, int fields to zero, and
 * type stays null until assigned.
 */
package com.rental.branch.view.data;

import com.rental.branch.type.BranchType;

import java.io.Serializable;

public class CharacterListViewData implements Serializable {
	private static final long serialVersionUID = -6550700981511180239L;
	public BranchType type;
	public String branchId = "";
	public int returnFlag;
	public int pile;//桩数
	public String title = "";
	public String address = "";
	public String distance = "";
	public int car;
	public String lat = "";
	public String lng = "";

	public int lineType;
}
