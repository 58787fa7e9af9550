package com.brarolix.hkr.view;

import com.rental.map.view.data.MapBranchViewData;

import java.util.HashMap;
import java.util.List;

/**
 * The result list of the branch search window (SearchWindow): matching branches above matching
 * places, or the empty notice.
 */
public interface ISearchBranchListView {

    void showList(List<MapBranchViewData> listData, List<HashMap<String, String>> positionData, boolean isrenting);

    void hasNoResult();

    void setKeyWord(String key);

    void setNoResult(boolean noResult);

    void showLoading();

    void hideLoading();

    void clear();
}
