/*
 * Assigns each charge pile a sort flag from its branch's type and line status and from the pile's
 * own operation, device and availability statuses, then orders the list. The list is first sorted
 * by name in descending order and then by flag in ascending order. Collections.sort is stable, so
 * piles with equal flags keep their descending name order. The list is sorted in place and the
 * same instance is returned, and both inputs stay in the fields.
 */
package com.rental.branch.utils;

import com.rental.branch.type.BranchType;
import com.rental.branch.type.CanUseStatusType;
import com.rental.branch.type.LineStatusType;
import com.rental.branch.type.PileDeviceStatusType;
import com.rental.branch.type.PileOperationStatusType;
import com.rental.branch.type.ShortType;
import com.rental.branch.view.data.PileListViewData;
import com.rental.theme.model.BranchInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 充电桩位置推荐类
 **/
public class PileSort {
    private BranchInfo mBranchInfo;
    private List<PileListViewData> mPileList;



    /**
     * Names must be non-null, since the name comparator calls compareTo on them. Example with
     * flags 1 and 2: piles A(2), B(1) and C(2) become C, B, A after the name sort and B, C, A
     * after the flag sort.
     */
    public List<PileListViewData> sortPileList(BranchInfo branchInfo,List<PileListViewData> list) {
        mBranchInfo = branchInfo;
        mPileList = list;
        for (PileListViewData pileView : mPileList) {
            if(mBranchInfo.type == BranchType.CREATE.getValue()){
                pileView.setSortFlag(ShortType.CREATING.getValue());
            }
            if(mBranchInfo.type == BranchType.MAINTENANCE.getValue() || mBranchInfo.type == BranchType.DISABLE.getValue()){
                pileView.setSortFlag(ShortType.MAINTENANCE.getValue());
            }
            // A branch that is not both operating and online goes to the else branch and gets
            // OFFLINE, unless one of the two checks above has already set its flag.
            if(mBranchInfo.type ==BranchType.OPERATE.getValue() && mBranchInfo.lineType == LineStatusType.ONLINE.getValue()){
                // 线上
                if(pileView.operationStatus==PileOperationStatusType.OPERATE.getValue()){
                    // An idle pile that is not marked available is flagged OCCUPIED rather than
                    // USEABLE. A device status outside the four handled values leaves the pile's
                    // flag as it was.
                    if(pileView.deviceStatus == PileDeviceStatusType.IDLE.getValue()){
                        if (pileView.canUse == CanUseStatusType.AVAILABLE.getValue()){
                            pileView.setSortFlag(ShortType.USEABLE.getValue());
                        }else {
                            pileView.setSortFlag(ShortType.OCCUPIED.getValue());
                        }
                    }else if(pileView.deviceStatus == PileDeviceStatusType.IN_USE.getValue()){
                        pileView.setSortFlag(ShortType.OCCUPIED.getValue());
                    }else if(pileView.deviceStatus == PileDeviceStatusType.BREAKDOWN.getValue() ||
                            pileView.deviceStatus == PileDeviceStatusType.OFFLINE.getValue() ){
                        pileView.setSortFlag(ShortType.MAINTENANCE.getValue());
                    }
                }else {
                    pileView.setSortFlag(ShortType.MAINTENANCE.getValue());
                }
            }else if(mBranchInfo.type != BranchType.CREATE.getValue() && mBranchInfo.type != BranchType.MAINTENANCE.getValue()
                    && mBranchInfo.type != BranchType.DISABLE.getValue()){
                pileView.setSortFlag(ShortType.OFFLINE.getValue());
            }
        }

        // 按照name降序排列
        Collections.sort(mPileList, new Comparator<PileListViewData>() {
            @Override
            public int compare(PileListViewData pile1, PileListViewData pile2) {
                // Reversing the sign of compareTo gives descending order: for A and B, compareTo
                // is negative and 1 is returned, so B sorts ahead of A.
                int sortCreditOne = pile1.name.compareTo(pile2.name);
                if (sortCreditOne < 0) {
                    return 1;
                } else if (sortCreditOne == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        Collections.sort(mPileList, new Comparator<PileListViewData>() {
            @Override
            public int compare(PileListViewData pile1, PileListViewData pile2) {
                // Ascending by flag; ties return 0, so the stable sort keeps the name order from
                // the previous pass.
                if (pile1.getSortFlag() > pile2.getSortFlag()) {
                    return 1;
                } else if (pile1.getSortFlag() < pile2.getSortFlag()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return mPileList;
    }
}
