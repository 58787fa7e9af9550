/*
 * Downloads the city list, picking the test or release file by a stored environment flag, and
 * passes the result to CityModelObserver along with the caller's environment type.
 */
package com.rental.map.model;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.observer.CityModelObserver;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.FileUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityModel extends BaseModel {

    /* test 环境 */
    private static final String CITY_URL_BETA = "http://files-test.example/cityinfo/test/city.json";
    /* 正式环境 */
    private static final String CITY_URL_RELEASE = "http://files-prod.example/cityinfo/prod/city.json";

    private Context context;

    public CityModel(Context context) {
        super(context);
        this.context = context;
    }

    public void request(String environmentType, final OnGetDataListener<List<CityData>> dataOnGetDataListener) {

        // Release is the default: the stored "net_environment_flag" selects the test file only
        // when it equals the test environment code, and a missing flag reads as the release code.
        // The stored value must be an Integer for the cast to succeed.
        String cityUrl = CITY_URL_RELEASE;
        if ((Integer) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) ==
                EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode()) {

            cityUrl = CITY_URL_BETA;
        }
        cityUrl = FileUtil.onFilesHost(cityUrl);
        api.getCities(cityUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CityModelObserver(dataOnGetDataListener,context, environmentType));

    }
}
