/*
 * Bundles a branch's vehicle, booking, test-drive and share-rental responses with shop info built
 * locally. Each constructor stores the given beans. Then, only when the hot-data response and its
 * payload are non-empty, it looks up the stored rental shop by the payload's shop id and hands
 * both records plus the share-rental data to convertShopInfoData. That method merges them into a
 * fresh RentalShopInfoData, so shopInfoData stays null whenever the hot data is empty.
 */
package com.brarolix.hkr.branchmodule.view.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.BookVehicleListData;
import com.soltevio.netmodule.bean.branch.BranchShareRentalCarData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.bean.branch.TestDriveVehicleData;
import com.soltevio.netmodule.bean.order.RentalShopHotData;
import com.soltevio.netmodule.bean.system.AuthenticationGuideActivityRule;
import com.prilanex.theme.utils.EmptyUtils;
import com.brarolix.persistencelib.DBManager;
import com.brarolix.persistencelib.bean.RentalShopData;

import java.util.Arrays;

public class ShopAndVehicleData extends ResponseDataBean{
	public RentalShopInfoData shopInfoData;
	public BranchVehicleListData vehicleData;
	public BookVehicleListData bookVehicleListData;
	public TestDriveVehicleData testDriveVehicleListData;
	public BranchShareRentalCarData shareRentalCarData;
	public AuthenticationGuideActivityRule guideData;

	/**
	 * Leaves guideData null and otherwise does the same work as the other constructor.
	 */
	public ShopAndVehicleData(Context context, BranchVehicleListData vehicleData, RentalShopHotData data, BookVehicleListData bookVehicleListData, TestDriveVehicleData testDriveVehicleData, BranchShareRentalCarData shareRentalCarData) {
		this.vehicleData = vehicleData;
		this.bookVehicleListData = bookVehicleListData;
		this.testDriveVehicleListData = testDriveVehicleData;
		this.shareRentalCarData = shareRentalCarData;

		// Both checks are needed because convertShopInfoData reads rsh.getPayload() on every line
		// without testing it.
		if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload())) {
			// The shop id is looked up from the hot-data payload, but the id written into
			// shopInfoData is the one on the stored record.
			RentalShopData rentalShopData = DBManager.getInstance(context).queryRentalShopById(data.getPayload().getRentalShopId());
			convertShopInfoData(rentalShopData, data, shareRentalCarData);
		}
	}

	public ShopAndVehicleData(Context context, BranchVehicleListData vehicleData, RentalShopHotData data,
							  AuthenticationGuideActivityRule guideData, BookVehicleListData bookVehicleListData,
							  TestDriveVehicleData testDriveVehicleListData,
							  BranchShareRentalCarData shareRentalCarData) {
		this.vehicleData = vehicleData;
		this.guideData = guideData;
		this.bookVehicleListData = bookVehicleListData;
		this.testDriveVehicleListData = testDriveVehicleListData;
		this.shareRentalCarData = shareRentalCarData;
		if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload())) {
			RentalShopData rentalShopData = DBManager.getInstance(context).queryRentalShopById(data.getPayload().getRentalShopId());
			convertShopInfoData(rentalShopData, data, shareRentalCarData);
		}
	}

	/**
	 * Expects rsd and bsrcd to be non-null, since each is dereferenced without a check; the
	 * callers have already checked rsh's payload.
	 */
	private void convertShopInfoData(RentalShopData rsd, RentalShopHotData rsh, BranchShareRentalCarData bsrcd) {
		Gson gson = new Gson();
		// The payload bean must be attached before the setters below, which all reach it through
		// getPayload().
		shopInfoData = new RentalShopInfoData();
		RentalShopInfoData.PayloadBean bean = new RentalShopInfoData.PayloadBean();
		shopInfoData.setPayload(bean);
		// From here down to the reservation and test-drive flags, values are copied from the
		// hot-data payload.
		shopInfoData.getPayload().setRedPackageList(rsh.getPayload().getRedPacketsContent());
		shopInfoData.getPayload().setDispatchSupportFlag(rsh.getPayload().getDispatchRuleFlag());//电是否可以派单
		shopInfoData.getPayload().setVehicleRemindId(rsh.getPayload().getVehicleRemindId());
		shopInfoData.getPayload().setVehicleRemindFlag(rsh.getPayload().getVehicleRemindFlag());
		shopInfoData.getPayload().setVehicleRemindTime(rsh.getPayload().getVehicleRemindTime());
		shopInfoData.getPayload().setSupportRentalReservation(rsh.getPayload().isSupportRentalReservation());
		shopInfoData.getPayload().setSupportTestDriveImmediately(rsh.getPayload().isSupportTestDriveImmediately());
		shopInfoData.getPayload().setSupportTestDriveReservation(rsh.getPayload().isSupportTestDriveReservation());
		// From here the values come from the locally stored shop record instead.
		shopInfoData.getPayload().setRentalShopId(rsd.getId());
		shopInfoData.getPayload().setAddress(rsd.getAddress());
		shopInfoData.getPayload().setName(rsd.getName());
		shopInfoData.getPayload().setOnlineType(rsd.getOnlineType());
		shopInfoData.getPayload().setReturnFlag(rsd.getReturnFlag());
		shopInfoData.getPayload().setShopStatus(rsd.getStatus());
		// The stored tag list is JSON text. Both empty text and the literal string "null" map to a
		// null list, and anything else is parsed into an array and wrapped by Arrays.asList as a
		// fixed-size list.
		shopInfoData.getPayload().setRentalShopTagList(("null".equals(rsd.getRentalShopTagList()) || TextUtils.isEmpty(rsd.getRentalShopTagList()))?null:Arrays.asList(gson.fromJson(rsd.getRentalShopTagList(), RentalShopInfoData.RentalShopTagVo[].class)));
		shopInfoData.getPayload().setLongitude(rsd.getLongitude());
		shopInfoData.getPayload().setLatitude(rsd.getLatitude());
		shopInfoData.getPayload().setShareRentalCarData(bsrcd.getPayload());
	}
}
