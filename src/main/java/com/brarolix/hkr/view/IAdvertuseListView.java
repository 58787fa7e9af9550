/*
 * Contract a presenter uses to push advert list data, or a no-result state, to the screen.
 */
package com.brarolix.hkr.view;

import com.brarolix.hkr.enu.RefreshType;
import com.brarolix.hkr.view.data.AdvertuseListViewData;

import java.util.List;

public interface IAdvertuseListView {

    void showList(List<AdvertuseListViewData> data);

    void hasNoResult(RefreshType type);
}
