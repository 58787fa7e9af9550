package com.rental.theme.model;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.branch.PictureList;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.bean.branch.RentalShopTag;
import com.rental.theme.utils.Distance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A rental shop (branch) as the map, cards and order screens pass it around.
 */
public class BranchInfo implements Serializable {
    public String branchId;
    public String name;
    public String address;
    /**
     * Metres from the user's position, as text; set by updateDistance.
     */
    public String distance;
    public String lat;
    public String lng;
    public String vehicleLat;
    public String vehicleLon;
    public int type;
    public int status;
    public int returnFlag;
    public int lineType;
    public int car;
    public int pile;
    public int dispatchSupportFlag;
    public int redPacketsSendPickUp;
    public int redPacketsSendReturn;
    public long intentionRentalShopId;
    public List<RentalBranchData.PayLoad.Rail> railList;
    public List<RentalShopTag.PayLoad> rentalshopActivityStyleTag = new ArrayList<>();
    /**
     * The branch's pictures (overall views), as the branch list delivered them.
     */
    private List<PictureList> pictureList = new ArrayList<>();

    public List<PictureList> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureList> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * Recomputes distance from the current position; a shop without coordinates keeps its value.
     */
    public BranchInfo updateDistance(Context context) {
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            distance = Distance.getDistance(context, lat, lng);
        }
        return this;
    }
}
