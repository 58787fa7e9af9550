/*
 * Bundles several branch responses into one object and builds shopInfoData by merging the shop
 * payload from RentalShopHotData with the shop record stored locally under the same rental shop
 * id. Both constructors copy their arguments into the fields. Only when the shop data and its
 * payload are non-empty do they then query the database and call convertShopInfoData; otherwise
 * shopInfoData stays null. The two constructors differ only in guideData, which stays null with
 * the shorter one.
 */
package com.rental.branch.view.data;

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
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.utils.EmptyUtils;

import java.util.Arrays;

public  class ShopAndVehicleData extends ResponseDataBean {

    public BranchVehicleListData vehicleData;
    /**
     * Filled only by convertShopInfoData; null when no shop payload was passed in.
     */
    public RentalShopInfoData  shopInfoData;
    public BookVehicleListData bookVehicleListData;
    public TestDriveVehicleData testDriveVehicleListData;
    public BranchShareRentalCarData shareRentalCarData;
    public AuthenticationGuideActivityRule guideData;

    public ShopAndVehicleData(Context context,BranchVehicleListData vdata, RentalShopHotData shopdata,BookVehicleListData bookVehicleListData, TestDriveVehicleData testDriveVehicleListData,
                              BranchShareRentalCarData branchShareRentalCarData){
        this.vehicleData = vdata;
        this.bookVehicleListData = bookVehicleListData;
        this.testDriveVehicleListData = testDriveVehicleListData;
        this.shareRentalCarData = branchShareRentalCarData;
        RentalShopData dbShopData = null;
        if (EmptyUtils.isNotEmpty(shopdata) && EmptyUtils.isNotEmpty(shopdata.getPayload())){
             // The stored record is looked up by the id from the network payload, so the shop must
             // already be saved in the database for the merge to have a record to read.
             dbShopData = DBManager.getInstance(context).queryRentalShopById(shopdata.getPayload().getRentalShopId());
             convertShopInfoData(dbShopData,shopdata,branchShareRentalCarData);
        }
    }


    public ShopAndVehicleData(Context context,BranchVehicleListData vdata, RentalShopHotData shopdata, AuthenticationGuideActivityRule guideData,
                              BookVehicleListData bookVehicleListData, TestDriveVehicleData testDriveVehicleListData,
                              BranchShareRentalCarData branchShareRentalCarData) {
        this.vehicleData = vdata;
        this.guideData = guideData;
        this.bookVehicleListData = bookVehicleListData;
        this.testDriveVehicleListData = testDriveVehicleListData;
        this.shareRentalCarData = branchShareRentalCarData;
        RentalShopData dbShopData = null;
        if (EmptyUtils.isNotEmpty(shopdata) && EmptyUtils.isNotEmpty(shopdata.getPayload())){
            dbShopData = DBManager.getInstance(context).queryRentalShopById(shopdata.getPayload().getRentalShopId());
            convertShopInfoData(dbShopData,shopdata,branchShareRentalCarData);
        }
    }

    /**
     * The network payload supplies red packets, the dispatch flag, the vehicle reminder fields and
     * reservation and test-drive support. The stored record supplies the id, address, name, online
     * type, return flag, status, tags and coordinates. Both dbShopData and
     * branchShareRentalCarData are read without checks, so callers must pass non-null values.
     */
    private void convertShopInfoData(RentalShopData dbShopData,RentalShopHotData shopdata, BranchShareRentalCarData branchShareRentalCarData){
        Gson gson = new Gson();
        shopInfoData = new RentalShopInfoData();
        shopInfoData.setPayload(new RentalShopInfoData.PayloadBean());
        shopInfoData.getPayload().setRedPackageList(shopdata.getPayload().getRedPacketsContent());
        shopInfoData.getPayload().setDispatchSupportFlag(shopdata.getPayload().getDispatchRuleFlag());
        shopInfoData.getPayload().setVehicleRemindId(shopdata.getPayload().getVehicleRemindId());
        shopInfoData.getPayload().setVehicleRemindFlag(shopdata.getPayload().getVehicleRemindFlag());
        shopInfoData.getPayload().setVehicleRemindTime(shopdata.getPayload().getVehicleRemindTime());
        shopInfoData.getPayload().setSupportRentalReservation(shopdata.getPayload().isSupportRentalReservation());
        shopInfoData.getPayload().setSupportTestDriveImmediately(shopdata.getPayload().isSupportTestDriveImmediately());
        shopInfoData.getPayload().setSupportTestDriveReservation(shopdata.getPayload().isSupportTestDriveReservation());

        shopInfoData.getPayload().setRentalShopId(dbShopData.getId());
        shopInfoData.getPayload().setAddress(dbShopData.getAddress());
        shopInfoData.getPayload().setName(dbShopData.getName());
        shopInfoData.getPayload().setOnlineType(dbShopData.getOnlineType());
        shopInfoData.getPayload().setReturnFlag(dbShopData.getReturnFlag());
        shopInfoData.getPayload().setShopStatus(dbShopData.getStatus());
        // The stored tags are a JSON array string. An empty string or the literal text null both
        // become a null list; otherwise Gson parses the array and Arrays.asList wraps it in a
        // fixed-size list.
        if (!"null".equals(dbShopData.getRentalShopTagList()) && !TextUtils.isEmpty(dbShopData.getRentalShopTagList())) {
            shopInfoData.getPayload().setRentalShopTagList(Arrays.asList(gson.fromJson(dbShopData.getRentalShopTagList(), RentalShopInfoData.RentalShopTagVo[].class)));
        } else {
            shopInfoData.getPayload().setRentalShopTagList(null);
        }
        shopInfoData.getPayload().setLongitude(dbShopData.getLongitude());
        shopInfoData.getPayload().setLatitude(dbShopData.getLatitude());
        // Attaches the share-rental payload so the shop info carries it alongside the shop fields.
        shopInfoData.getPayload().setShareRentalCarData(branchShareRentalCarData.getPayload());
    }
}
