/*
 * Copies the start and end rental shop details of a current rental order response into BranchInfo
 * objects and related fields on the shared view object. judgeData fills the start shop first and
 * then the end shop, each only when OrderJudgeData reports that shop present. fillData then pushes
 * the names, both BranchInfo objects, both return flags and the city id to the view. Each shop
 * method also sets its BranchInfo on the view directly, and fillData sets it again afterward.
 */
package com.brarolix.currentorder.model.data;

import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.prilanex.theme.model.BranchInfo;
import com.brarolix.currentorder.model.judge.OrderJudgeData;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

public class OrderShopInfoData {

    private CurrentRentalOrderViewData viewData;

    private String startRentalShopName = "";
    private String endRentalShopName = "";

    /**
     * Created once and changed in place on each fill, so the view receives the same BranchInfo
     * instances every time.
     */
    private BranchInfo startRentalShopInfo = new BranchInfo();
    private BranchInfo endRentalShopInfo = new BranchInfo();

    /**
     * Taken from the end shop only, so it stays empty when the response has no end shop.
     */
    private String cityId = "";

    /**
     * Copies of the shops' return flags, left at 0 when the matching shop is absent.
     */
    private int startReturnFlag;
    private int endReturnFlag;

    public OrderShopInfoData(CurrentRentalOrderViewData viewData) {
        this.viewData = viewData;
    }

    public void fillData(CurrentOrderRentalData data) {
        judgeData(data);

        viewData.setStartRentalShopName(startRentalShopName);
        viewData.setEndRentalShopName(endRentalShopName);

        viewData.setStartRentalShopInfo(startRentalShopInfo);
        viewData.setEndRentalShopInfo(endRentalShopInfo);

        viewData.setBackTypeStart(startReturnFlag);
        viewData.setBackTypeEnd(endReturnFlag);

        viewData.setCityId(cityId);
    }

    private void judgeData(CurrentOrderRentalData data) {
        OrderJudgeData judge = new OrderJudgeData(data);
        setStartRentalShopInfo(judge, data);
        setEndRentalShopInfo(judge, data);
    }

    private void setStartRentalShopInfo(OrderJudgeData judge, CurrentOrderRentalData data) {
        if (judge.isHaveRentalShop()) {
            startRentalShopInfo.branchId = data.getPayload().getStartRentalShop().getRentalShopId();
            startRentalShopInfo.name = data.getPayload().getStartRentalShop().getName();
            startRentalShopInfo.address =data.getPayload().getStartRentalShop().getAddress();
            startRentalShopInfo.lat = data.getPayload().getStartRentalShop().getLatitude();
            startRentalShopInfo.lng = data.getPayload().getStartRentalShop().getLongitude();
            // Status and online type arrive as strings and are parsed to ints. A non-numeric value
            // throws NumberFormatException, which leaves the remaining fields and the view
            // unfilled.
            startRentalShopInfo.type  = Integer.parseInt(data.getPayload().getStartRentalShop().getStatus());
            startRentalShopInfo.lineType = Integer.parseInt(data.getPayload().getStartRentalShop().getOnlineType());
            startRentalShopInfo.returnFlag = data.getPayload().getStartRentalShop().getReturnFlag();
            // The scene picture list is attached to the start shop's BranchInfo.
            startRentalShopInfo.setPictureList(data.getPayload().getStartRentalShop().getRentalShopScenePictureList());

            startReturnFlag = data.getPayload().getStartRentalShop().getReturnFlag();

            viewData.setStartRentalShopInfo(startRentalShopInfo);
        }
    }

    private void setEndRentalShopInfo(OrderJudgeData judge, CurrentOrderRentalData data) {
        if (judge.isHaveEndRentalShop()) {
            endRentalShopInfo.branchId = data.getPayload().getEndRentalShop().getRentalShopId();
            endRentalShopInfo.name = data.getPayload().getEndRentalShop().getName();
            endRentalShopInfo.address =data.getPayload().getEndRentalShop().getAddress();
            endRentalShopInfo.lat = data.getPayload().getEndRentalShop().getLatitude();
            endRentalShopInfo.lng = data.getPayload().getEndRentalShop().getLongitude();
            endRentalShopInfo.type  = Integer.parseInt(data.getPayload().getEndRentalShop().getStatus());
            endRentalShopInfo.lineType = Integer.parseInt(data.getPayload().getEndRentalShop().getOnlineType());
            endRentalShopInfo.returnFlag = data.getPayload().getEndRentalShop().getReturnFlag();


            endReturnFlag = data.getPayload().getEndRentalShop().getReturnFlag();
            // The view's city id is the end shop's city id.
            cityId = data.getPayload().getEndRentalShop().getCityId();

            viewData.setEndRentalShopInfo(endRentalShopInfo);
        }

    }
}
