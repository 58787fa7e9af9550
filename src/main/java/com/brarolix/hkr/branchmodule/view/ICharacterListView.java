package com.brarolix.hkr.branchmodule.view;

import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.hkr.branchmodule.view.data.CharacterListViewData;

import java.util.List;

public interface ICharacterListView {
    void showList(List<CharacterListViewData> viewDatas);

    void hasNoResult();

    void showLazyServer();

    /**
     * Registers the click handler for items in the shown list.
     */
    void setOnItemClickListener(OnRecycleViewItemClickListener listener);
}
