/*
 * Declares the two outcomes a help-center screen shows: a loaded list, or a failed load.
 */
package com.brarolix.helpcenter.view;

import com.brarolix.helpcenter.view.data.HelpCenterViewData;

import java.util.List;

public interface IHelpCenterView {

    void showList(List<HelpCenterViewData> helpCenterViewDataList);

    void hasNoResult();
}
