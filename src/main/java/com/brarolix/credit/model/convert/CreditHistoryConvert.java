/*
 * Turns a credit record response into a list of view rows, one per payload entry, copying
 * description, time and change. Null fields get fixed defaults, so the view never receives null
 * strings.
 */
package com.brarolix.credit.model.convert;

import com.soltevio.netmodule.bean.user.CreditRecord;
import com.brarolix.credit.view.data.CreditHistoryViewData;

import java.util.ArrayList;
import java.util.List;

public class CreditHistoryConvert {
    /**
     * Created once per converter: each convertData call appends to this same list and returns it,
     * and getListData returns it as well.
     */
    private List<CreditHistoryViewData> listData = new ArrayList<>();

    public List<CreditHistoryViewData> convertData(CreditRecord netData) {
        List<CreditRecord.PayloadBean> viewList;
        // A null payload is treated as an empty list, so the loop adds nothing and the current
        // list is returned.
        if (netData.getPayload() == null) {
            viewList = new ArrayList<>();
        } else {
            viewList = netData.getPayload();
        }

        for (CreditRecord.PayloadBean data : viewList) {
            CreditHistoryViewData viewData = new CreditHistoryViewData();
            // Missing values default to an empty description, a date of "0" and a score of "0".
            if (data.getDescription() != null) {
                viewData.setDescription(data.getDescription());
            } else {
                viewData.setDescription("");
            }
            if (data.getTime() != null) {
                viewData.setDate(data.getTime());
            } else {
                viewData.setDate("0");
            }
            if (data.getChange() != null) {
                viewData.setScore(data.getChange());
            } else {
                viewData.setScore("0");
            }
            listData.add(viewData);
        }


        return listData;
    }

    public List<CreditHistoryViewData> getListData() {
        return listData;
    }

}
