/*
 * List view contract: showList renders rows, hasNoResult and showLazyServer cover the other
 * outcomes, and setOnItemClickListener registers the row click handler.
 */
package com.brarolix.hkr.branchmodule.view;

import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.branch.view.data.CharacterListViewData;

import java.util.List;

public interface ICharacterListView {
    void showList(List<CharacterListViewData> viewDatas);

    void hasNoResult();

    void showLazyServer();

    void setOnItemClickListener(OnRecycleViewItemClickListener listener);
}
