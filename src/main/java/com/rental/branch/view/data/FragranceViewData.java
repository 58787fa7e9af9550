/*
 * Holds two lists of FragranceGridViewData and a selectCost int for a fragrance view; both lists
 * are null until set, and the getters hand back the stored lists themselves.
 */
package com.rental.branch.view.data;

import com.rental.theme.view.data.FragranceGridViewData;

import java.util.List;

public class FragranceViewData {
    private List<FragranceGridViewData> data;
    private List<FragranceGridViewData> costData;
    /**
     * Zero when never set.
     */
    private int selectCost;

    public List<FragranceGridViewData> getData() {
        return data;
    }

    public void setData(List<FragranceGridViewData> data) {
        this.data = data;
    }

    public List<FragranceGridViewData> getCostData() {
        return costData;
    }

    public void setCostData(List<FragranceGridViewData> costData) {
        this.costData = costData;
    }

    public int getSelectCost() {
        return selectCost;
    }

    public void setSelectCost(int selectCost) {
        this.selectCost = selectCost;
    }
}
