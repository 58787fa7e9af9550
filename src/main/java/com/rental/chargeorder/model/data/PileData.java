/*
 * Copies the pile name, pile id and device id from the payload into the view data, with empty
 * strings for any value the judge reports absent.
 */
package com.rental.chargeorder.model.data;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.rental.chargeorder.model.judge.JudgeCurrentChargeData;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

public class PileData extends OrderData {

    private String pileName = "";
    private String pileId = "";
    private String sevedId = "";

    public PileData(JudgeCurrentChargeData judge, CurrentChargeOrderViewData viewData, CurrentChargeOrderData netData) {
        super(judge, viewData, netData);
    }

    public void update() {
        judgeData();
        viewData.setAnchorName(pileName);
        // The view's pile id comes from the payload's elePileId, and its anchor name from
        // getAnchorName.
        viewData.setPileId(pileId);
        viewData.setSedevId(sevedId);
    }

    /**
     * Each value is checked separately, so one missing value leaves the others as they are.
     */
    private void judgeData() {
        if (judge.isHaveAnchorName()) {
            pileName = netData.getPayload().getAnchorName();
        }
        if (judge.isHavePileId()) {
            pileId = netData.getPayload().getElePileId();
        }
        if (judge.isHaveSedevId()) {
            sevedId = netData.getPayload().getSedevId();
        }
    }
}
