package com.brarolix.hkr.view;

import com.rental.persistencelib.bean.CityData;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.List;

/**
 * The city list of the switch-city screen.
 */
public interface ISwitchCityView {

    void showList(List<CityData> cityDataList);

    void hasNoResult();

    void setOnItemClickListener(OnRecycleViewItemClickListener listener);

    /**
     * The server could not be reached and nothing is cached.
     */
    void showLazyServer();
}
