/*
 * Matches the stored location area code against a list of cities and records the first match as
 * the current city. queryCity compares the code with each city code through isSameCode. On a
 * match, saveCity posts a service-phone event and stores the city's id, name and phone. With no
 * match, queryCity turns on a map zoom flag and may request recommended shops once. A default
 * local city id of "1" is then written if none is stored. getCityName and getCityId return empty
 * strings unless a match was found.
 */
package com.brarolix.hkr.util;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.service.Overlay3DService;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.event.ServiceTellEvent;
import com.rental.theme.setting.AppContext;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueryCityCodeUtil {
    private static final int AREA_CODE = 2;
    private static final int STANDARD_LENGTH = 6;
    private String cityName = "";
    private String cityId = "";
    /**
     * This flag is never reset. Once an instance has matched, later queryCity calls skip the
     * no-match branch even if nothing matches.
     */
    private boolean hasMatchCity=false;
    private Context context;
    private AppBaseActivity activity;

    public QueryCityCodeUtil(Context context) {
        this.context = context;
        // The cast requires the context to be an AppBaseActivity; any other Context throws
        // ClassCastException here.
        this.activity = (AppBaseActivity) context;
    }

    public void queryCity(List<CityData> cityDataList) {
        // With the empty default, only a city whose code is also empty can match, because the
        // zeroed-suffix comparison needs at least two characters.
        String locationAdCode = (String) SharePreferencesUtil.get(context, "LOCATION_AD_CODE", "");
        for (CityData cityData : cityDataList) {
            if (isSameCode(cityData.getCode(), locationAdCode)) {
                hasMatchCity = true;
                saveCity(cityData);
                break;
            }
        }
        if(!hasMatchCity){
            Overlay3DService.zoomSwitch = true;
            locationFailed();
        }

        // This runs after the match step. If a city matched, its id is already stored, so the
        // default "1" applies only when nothing matched and nothing was stored before.
        String localCityId = (String) SharePreferencesUtil.get(context, "local_city_id", "");
        if (TextUtils.isEmpty(localCityId)) {
            SharePreferencesUtil.put(context, "local_city_id", "1");
        }
    }

    /**
     * 获取定位失败推荐门店
     */
    private void locationFailed(){
        if (activity!=null && AppContext.recommendRentalShopSwitch){
            DataGrabHandler.getInstance().recommendRentalShop(activity);
            // The global switch is cleared after one request, so repeated failures ask for
            // recommendations only once until something sets the switch to true again.
            AppContext.recommendRentalShopSwitch = false;
        }
    }

    private static String replaceCode(String code) {
        // Replaces the last AREA_CODE characters with "00", for example 110105 becomes 110100;
        // isSameCode makes sure the input has at least two characters.
        return code.substring(0, code.length() - AREA_CODE) + "00";
    }

    private static boolean isSameCode(String cityCode, String adCode) {
        if (cityCode.equals(adCode)) {
            return true;
        } else if (cityCode.length() == STANDARD_LENGTH && adCode.length() >= AREA_CODE) {
            if (cityCode.equals(replaceCode(adCode))) {
                return true;
            }
        }

        return false;
    }

    private void saveCity(CityData cityData) {
        sendServiceTel();
        // Sets the global location flag before the preferences are written. local_city_id and
        // switch_city_id both receive the matched city's id.
        AppContext.getLocation=true;
        cityName = cityData.getName();
        cityId = cityData.getId();
        SharePreferencesUtil.put(context, "local_city_id", cityData.getId());
        SharePreferencesUtil.put(context, "switch_city_id", cityData.getId());
        SharePreferencesUtil.put(context, "CURRENT_CITY", cityData.getName());
        SharePreferencesUtil.put(context, "serviceTellFromLocation", cityData.getServiceTel());
    }

    private void sendServiceTel() {
        ServiceTellEvent event = new ServiceTellEvent();
        event.showServiceTell=true;
        EventBus.getDefault().post(event);
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }
}
