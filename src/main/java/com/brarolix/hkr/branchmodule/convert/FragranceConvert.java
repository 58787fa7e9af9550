/*
 * Converts a combined fragrance response into one view object. The fragrance list and the cost
 * rule list are each mapped to name/id grid items, and the cost payload's selected index is copied
 * across. Both mapping helpers return null rather than an empty list when there is nothing to map,
 * so the view must accept null lists.
 */
package com.brarolix.hkr.branchmodule.convert;

import com.soltevio.netmodule.bean.branch.FragranceCostData;
import com.soltevio.netmodule.bean.branch.FragranceData;
import com.soltevio.netmodule.bean.branch.FragranceIntegrationData;
import com.rental.theme.view.data.FragranceGridViewData;
import com.rental.branch.view.data.FragranceViewData;

import java.util.ArrayList;
import java.util.List;

public class FragranceConvert {
    public FragranceConvert(){}
    public FragranceViewData convertData(FragranceIntegrationData data){
        FragranceViewData viewData = new FragranceViewData();
        // Both sub-responses must be non-null. The cost payload must also be non-null, because its
        // select index is read directly on the next lines.
        viewData.setData(getFragranceViewData(data.fragranceData.getPayload()));
        viewData.setCostData(getCostViewData(data.fragranceCostData.getPayload()));
        viewData.setSelectCost(data.fragranceCostData.getPayload().getSelectIndex());
        return viewData;
    }

    private List<FragranceGridViewData> getFragranceViewData(List<FragranceData.PayloadBean> payloadBeanList){
        List<FragranceGridViewData> gridViewData = new ArrayList<>();
        // Null or empty input yields null, not an empty list.
        if(payloadBeanList == null || payloadBeanList.size() == 0){
            return null;
        }
        for (int i = 0; i < payloadBeanList.size(); i++) {
            FragranceGridViewData data = new FragranceGridViewData();
            data.setName(payloadBeanList.get(i).getName());
            // The fragrance's number becomes the grid item's id.
            data.setId(payloadBeanList.get(i).getNumber());
            gridViewData.add(data);
        }
        return gridViewData;
    }

    private List<FragranceGridViewData> getCostViewData(FragranceCostData.PayloadBean payloadBeanList){
        List<FragranceGridViewData> gridViewData = new ArrayList<>();
        if(payloadBeanList == null || payloadBeanList.getFragranceCosts() == null || payloadBeanList.getFragranceCosts().size() == 0){
            return null;
        }
        List<FragranceCostData.FragranceCost> fragranceCosts = payloadBeanList.getFragranceCosts();
        for (int i = 0; i < fragranceCosts.size(); i++) {
            FragranceGridViewData data = new FragranceGridViewData();
            data.setName(fragranceCosts.get(i).getDescription());
            // Cost rules reuse the same grid type, with the description as the name and the rule
            // id as the id.
            data.setId(fragranceCosts.get(i).getRuleId());
            gridViewData.add(data);
        }
        return gridViewData;
    }
}
