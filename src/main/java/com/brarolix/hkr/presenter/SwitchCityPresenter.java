/*
 * Supplies the city list to the switch-city view, using the local database first and the network
 * only when the filtered database list is empty. loadDataFromDB is the public entry point; the
 * private loadCityList, on failure, either returns to the database path or tells the view there is
 * no result. Every list is passed through filterShengJing, which removes one city whose id depends
 * on the environment flag.
 */
package com.brarolix.hkr.presenter;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.view.ISwitchCityView;
import com.rental.map.model.CityModel;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.enu.EnvironmentTypeStatus;

import java.util.List;

/**
 * 切换城市界面
 */
public class SwitchCityPresenter
{
    /* model层对象 */
    private CityModel cityModel;
    /* 视图层接口 */
    private ISwitchCityView cityView;
    private Context context;
    private DBManager dbManager;

    public SwitchCityPresenter(Context context,ISwitchCityView cityView)
    {
        this.context=context;
        this.cityView=cityView;
        cityModel = new CityModel(context);
        // DBManager is fetched as a shared instance from the given context.
        dbManager = DBManager.getInstance(context);
    }

    /**
     * 加载城市列表
     */
    private void loadCityList()
    {
        // The request argument is an empty string; success shows the filtered network list without
        // writing it to the database here.
        cityModel.request("", new OnGetDataListener<List<CityData>>() {
            @Override
            public void success(List<CityData> result)
            {
                cityView.showList(filterShengJing(result));
            }

            @Override
            public void fail(List<CityData> result, String msg)
            {
                // The database is queried and filtered here; when that list is non-empty,
                // loadDataFromDB queries and filters it again before showing it.
                if(filterShengJing(dbManager.queryCityList()).isEmpty())
                {
                    cityView.hasNoResult();
                    cityView.showLazyServer();
                }
                else
                {
                    loadDataFromDB();
                }

            }

            @Override
            public void complete() {

            }
        });

    }

    public void loadDataFromDB()
    {
        List<CityData > list  = filterShengJing(dbManager.queryCityList());
        if(list.isEmpty())//本地无数据，从服务器加载
        {
            // An empty filtered list sends the request to the server; a server failure then comes
            // back to the database only if it has gained rows.
            loadCityList();
        }
        else
        {
            cityView.showList(list);
        }
    }

    /**
     * 去掉圣荆
     */
    private List<CityData> filterShengJing(List<CityData> result){
        // Changes the given list in place and removes only the first matching entry, for example
        // ids ["1", "1758", "2"] in the release environment become ["1", "2"]; the environment
        // flag is read again on each pass.
        for (int i = 0; i < result.size(); i++) {
            int flag = (Integer) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            if (flag == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
                if ("1758".equals(result.get(i).getId())) {
                    result.remove(i);
                    return result;
                }
            } else {
                if ("2101011523948023324".equals(result.get(i).getId())) {
                    result.remove(i);
                    return result;
                }
            }
        }
        return result;
    }


}
