/*
 * Gives each pile a numeric sort flag, then orders the list by that flag. The flag comes from the
 * branch's type and line status and, when the branch is operating and online, from the pile's own
 * operation, device and availability status. The list is sorted in place twice, first by name
 * descending and then by flag ascending. Collections.sort is stable, so the second pass keeps the
 * name order inside each flag group. The same list object is stored in a field and returned.
 */
package com.brarolix.hkr.branchmodule.utils;

import com.prilanex.theme.model.BranchInfo;
import com.brarolix.hkr.branchmodule.type.BranchType;
import com.brarolix.hkr.branchmodule.type.CanUseStatusType;
import com.brarolix.hkr.branchmodule.type.LineStatusType;
import com.brarolix.hkr.branchmodule.type.PileDeviceStatusType;
import com.brarolix.hkr.branchmodule.type.PileOperationStatusType;
import com.brarolix.hkr.branchmodule.type.ShortType;
import com.brarolix.hkr.branchmodule.view.data.PileListViewData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PileSort {

    /**
     * Holds the caller's list and is replaced on every call; the list is sorted in place, so the
     * caller's reference sees the new order.
     */
    private List<PileListViewData> mPileList;

    private BranchInfo mBranchInfo;

    public List<PileListViewData> sortPileList(BranchInfo branchInfo,List<PileListViewData> pileList) {

        this.mBranchInfo = branchInfo;

        this.mPileList = pileList;

        for (PileListViewData pileListViewData : this.mPileList){

            // Branch-level states decide first: a created, maintenance or disabled branch, or one
            // that is not both operating and online, gives every pile the same flag whatever its
            // own status.
            if (this.mBranchInfo.type == BranchType.CREATE.getValue()){
                pileListViewData.setSortFlag(ShortType.CREATING.getValue());
            }else if (this.mBranchInfo.type == BranchType.MAINTENANCE.getValue()|| this.mBranchInfo.type == BranchType.DISABLE.getValue()){
                pileListViewData.setSortFlag(ShortType.MAINTENANCE.getValue());
            }else if (this.mBranchInfo.type == BranchType.OPERATE.getValue() && this.mBranchInfo.lineType == LineStatusType.ONLINE.getValue()){

                if (pileListViewData.operationStatus == PileOperationStatusType.OPERATE.getValue()){

                    // If the device status matches none of the four values checked here, no flag
                    // is set and the pile keeps whatever flag it already had.
                    if (pileListViewData.deviceStatus == PileDeviceStatusType.IDLE.getValue()) {

                        if (pileListViewData.canUse == CanUseStatusType.AVAILABLE.getValue()){
                            pileListViewData.setSortFlag(ShortType.USEABLE.getValue());
                        }else {
                            pileListViewData.setSortFlag(ShortType.OCCUPIED.getValue());
                        }

                    }else if (pileListViewData.deviceStatus == PileDeviceStatusType.IN_USE.getValue()){
                        pileListViewData.setSortFlag(ShortType.OCCUPIED.getValue());
                    }else if (pileListViewData.deviceStatus == PileDeviceStatusType.BREAKDOWN.getValue() || pileListViewData.deviceStatus == PileDeviceStatusType.OFFLINE.getValue()) {
                        pileListViewData.setSortFlag(ShortType.MAINTENANCE.getValue());
                    }

                }else {
                    pileListViewData.setSortFlag(ShortType.MAINTENANCE.getValue());
                }
            }else {
                pileListViewData.setSortFlag(ShortType.OFFLINE.getValue());
            }
        }

        //按名称降序排序
        Collections.sort(this.mPileList, new Comparator<PileListViewData>() {
            @Override
            public int compare(PileListViewData o1, PileListViewData o2) {

                // Names must be non-null or compareTo throws; the result is reversed, so "B" sorts
                // before "A".
                String host1 = o1.name;
                String host2 = o2.name;

                if(host1.compareTo(host2) < 0){//o1 小于 o2
                    return 1;
                }else if (host1.compareTo(host2) == 0){ //o1 等于 o2
                    return 0;
                }else { //o1 大于 o2
                    return -1;
                }
            }
        });

        //按排序标记升序排列
        Collections.sort(this.mPileList, new Comparator<PileListViewData>() {
            @Override
            public int compare(PileListViewData o1, PileListViewData o2) {
                // Piles with equal flags keep the name order from the first pass, so A(2), B(1),
                // C(2) becomes C, B, A and then B, C, A.
                if (o1.getSortFlag() > o2.getSortFlag()){
                    return 1;
                }else if (o1.getSortFlag() < o2.getSortFlag()) {
                    return -1;
                }else {
                    return 0;
                }
            }
        });

        return this.mPileList;
    }


}
