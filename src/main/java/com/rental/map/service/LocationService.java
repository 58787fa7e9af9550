/*
 * Feeds AMap location fixes into the map's location layer and into app-wide state. The map calls
 * activate to start a client that asks for a high-accuracy fix every 2000 ms, and deactivate to
 * stop and destroy it; each fix then arrives in onLocationChanged. A successful fix updates the
 * shared AppContext.position, stored preferences and the auto-identify flag, then posts a sticky
 * local event. A failed or missing fix instead falls back to the saved local city and posts city
 * selection events. The sendCacheCityFlag guard makes that fallback fire at most once per
 * instance, and never after a local event has been posted.
 */
package com.rental.map.service;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.rental.log.enu.LogType;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.R;
import com.rental.map.event.FromCityToShopEvent;
import com.rental.map.event.ShowCityMarkerEvent;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.event.EventCommand;
import com.rental.theme.event.HideSlideEvent;
import com.rental.theme.event.SelectedCityEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.PositionMsgData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationService implements LocationSource, AMapLocationListener {

    /**
     * Number of trailing digits that replaceCode swaps for "00".
     */
    private static final int AREA_CODE = 2;
    /**
     * Only city codes of exactly this length get the coarser match in isSameCode.
     */
    private static final int STANDARD_LENGTH = 6;

    private Context context;
    private AppBaseActivity activity;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    /**
     * Lets the first fix through even when it equals the stored AppContext.position; cleared on
     * the first successful fix.
     */
    private boolean firstEntry = true;
    /**
     * Set by both sendLocalEvent and retrySendCacheCityEvent; once true, the cached-city fallback
     * is never posted, and an unchanged district code no longer reposts the local event.
     */
    private boolean sendCacheCityFlag = false;

    public LocationService(Context context, AppBaseActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The listener is replaced on every call, but the client is built only once until
        // deactivate clears it.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(context);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 按设定的间隔持续发起定位请求，在deactivate()中停止并销毁
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // With the listener null, any fix that still arrives takes the failure branch at the end
        // of onLocationChanged.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Nulling the client lets a later activate build a fresh one.
        mLocationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        VdsAgent.onLocationChanged(this, aMapLocation);
        if (mListener != null && aMapLocation != null) {
            // Skips a fix identical to the stored position, so repeated 2000 ms updates do not
            // redo the work below; this can only happen after a successful fix has cleared
            // firstEntry.
            if (AppContext.position != null && aMapLocation.getLatitude() == AppContext.position.getLat()
                    && aMapLocation.getLongitude() == AppContext.position.getLon() && !firstEntry) {
                return;
            }
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                firstEntry = false;
                // Writes into the app-wide position object shared through AppContext, which
                // getPosition creates on first use.
                getPosition().setLat(aMapLocation.getLatitude());
                getPosition().setLon(aMapLocation.getLongitude());
                getPosition().setAddress(aMapLocation.getAddress());
                getPosition().setCityName(aMapLocation.getCity());
                getPosition().setTime(aMapLocation.getTime());
                getPosition().setPname(context.getResources().getString(R.string.map_my_position));
                getPosition().setPoiName(aMapLocation.getPoiName());
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                SharePreferencesUtil.put(context, "LOCAL_LAT", aMapLocation.getLatitude());
                SharePreferencesUtil.put(context, "LOCAL_LNG", aMapLocation.getLongitude());
                String adCode = aMapLocation.getAdCode();
                // Runs before the district-code check below, so the auto-identify flag is
                // refreshed on every successful fix whose code differs from AppContext.adCode.
                checkAutoIdentify(adCode);
                String setCity = ((String) SharePreferencesUtil.get(context, "CURRENT_CITY", ""));
                // Stores the fix's city only when no city is saved yet and the fix names a
                // non-empty city; an existing saved city is kept.
                if ("".equals(setCity) && !aMapLocation.getCity().equals(setCity)) {
                    SharePreferencesUtil.put(context, "CURRENT_CITY", aMapLocation.getCity());
                }
                AppContext.hasLocation = true;
                String locationAdCode = (String)SharePreferencesUtil.get(context, "LOCATION_AD_CODE", "");
                // Returning here skips the log event and the stored code, but the sticky local event
                // is still posted once per instance.
                // These run only when no code is stored yet or the district code has changed.
                if (!"".equals(locationAdCode) && aMapLocation.getAdCode().equals(locationAdCode)) {
                    //相同
                    if (!sendCacheCityFlag) {
                        sendLocalEvent();
                    }
                    return;
                }
                //首次获取或区域编码变化
                checkCityInfo("==code==" + aMapLocation.getAdCode() + "==city==" + aMapLocation.getCity());
                // Saving the code makes the next fix in the same district take the early return
                // above.
                SharePreferencesUtil.put(context, "LOCATION_AD_CODE", adCode);
                sendLocalEvent();
            } else if (AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION == aMapLocation.getErrorCode()) {
                AppContext.hasLocation = false;
                // A missing location permission marks the position with -9999. Other errors keep
                // the fix's own coordinates, and a missing listener or location writes 0.
                getPosition().setLat(-9999);
                getPosition().setLon(-9999);
                locationFailed();
                retrySendCacheCityEvent();
            } else {
                //显示错误信息
                AppContext.hasLocation = false;
                getPosition().setLat(aMapLocation.getLatitude());
                getPosition().setLon(aMapLocation.getLongitude());
                locationFailed();
                retrySendCacheCityEvent();
                Log.e("TAG", "location error," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        } else {
            // Reached when the map listener has been cleared or the callback carried no location.
            getPosition().setLat(0);
            getPosition().setLon(0);
            locationFailed();
            retrySendCacheCityEvent();
        }
    }

    private void retrySendCacheCityEvent() {
        // Runs at most once per instance, and not at all once a local event has been posted.
        if (sendCacheCityFlag) {
            return;
        }
        Overlay3DService.zoomSwitch = true;
        sendCacheCityFlag = true;
        // Falls back to city id "1" when no local city was saved; that id then takes the marker
        // branch below.
        String localCityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        CityData cityData = DBManager.getInstance(context).queryCityById(localCityId);
        SelectedCityEvent selectedCityEvent = new SelectedCityEvent();
        selectedCityEvent.setSelectedCityName(cityData.getName());
        selectedCityEvent.setSelectedCityId(cityData.getId());
        EventBus.getDefault().post(selectedCityEvent);
        if ("1".equals(cityData.getId())) {
            EventBus.getDefault().post(new ShowCityMarkerEvent().setCityData(cityData));
        } else {
            LatLng latLng = null;
            // A city without both coordinates is still posted, with a null LatLng.
            if (cityData.getLatitude() != null && cityData.getLongitude() != null) {
                latLng = new LatLng(cityData.getLatitude().doubleValue(), cityData.getLongitude().doubleValue());
            }
            EventBus.getDefault().post(new FromCityToShopEvent().setLatLng(latLng).setCityData(cityData));
        }
        // Posted after the city events on both branches.
        EventBus.getDefault().post(new HideSlideEvent());
    }

    private void checkCityInfo(String message) {
        SaveLogEvent saveLogEvent = new SaveLogEvent();
        // Logged as an unknown error so the first code and each district change are recorded, with
        // the code and city carried in the message.
        saveLogEvent.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(message);
        EventBus.getDefault().post(saveLogEvent);
    }

    private void locationFailed(){
        //定位失败时推荐租车门店
        if (activity != null && AppContext.recommendRentalShopSwitch) {
            DataGrabHandler.getInstance().recommendRentalShop(activity);
            AppContext.recommendRentalShopSwitch = false;
        }
    }

    /**
     * Creates the shared position lazily so every setter in onLocationChanged has an object to
     * write into.
     */
    private PositionMsgData getPosition() {
        if (AppContext.position == null) {
            AppContext.position = new PositionMsgData();
        }
        return AppContext.position;
    }

    private void checkAutoIdentify(String adCode) {
        // Only a code different from the last one handled triggers the database scan;
        // AppContext.adCode is updated afterwards so the next identical code is skipped.
        if (!AppContext.adCode.equals(adCode)) {
            SharePreferencesUtil.put(context, "city_code", adCode);
            List<CityData> cityDataList = DBManager.getInstance(context).queryCityList();
            filterCode(filterShengJing(cityDataList), adCode);
            AppContext.adCode = adCode;
        }
    }

    private List<CityData> filterShengJing(List<CityData> cityDataList) {
        // This is the same list object, so removals also change the caller's list.
        List<CityData> filterList = cityDataList;
        for (int i = 0; i < filterList.size(); i++) {
            // The environment flag, defaulting to the release code when unset, decides which of
            // the two listed ids is dropped.
            int env = (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            if (env == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
                if ("1758".equals(filterList.get(i).getId())) {
                    filterList.remove(i);
                }
            } else {
                if ("2101011523948023324".equals(filterList.get(i).getId())) {
                    filterList.remove(i);
                }
            }
        }
        return filterList;
    }

    private void sendLocalEvent() {
        // Setting the flag here stops retrySendCacheCityEvent from posting the cached city after a
        // real fix.
        sendCacheCityFlag = true;
        EventCommand eventCommand = new EventCommand();
        eventCommand.isHere = true;
        eventCommand.hasCityId = false;
        L.getInstance(AppContext.isDebug).d("send local event");
        // Posted sticky so subscribers that register later still receive the latest local event.
        EventBus.getDefault().postSticky(eventCommand);
    }

    private List<CityData> filterCode(List<CityData> cityDataList, String adCode) {
        for (int i = 0; i < cityDataList.size(); i++) {
            // The first matching city decides; when none matches, AppContext.isAutoIdentify keeps
            // its previous value.
            if (isSameCode(cityDataList.get(i).getCode(), adCode)) {
                // True only when the flag is present and equal to 1.
                AppContext.isAutoIdentify = cityDataList.get(i).getAutoValidationFlag() != null
                        && 1 == cityDataList.get(i).getAutoValidationFlag() ? true : false;
                break;
            }
        }
        return cityDataList;
    }

    private static boolean isSameCode(String cityDataCode, String adCode) {
        if (cityDataCode.equals(adCode)) {
            return true;
        }
        // A six-character city code also matches on its first four digits: for "110100" and
        // "110105", replaceCode returns "110100" for both, so they match; the adCode itself may be
        // any length.
        if (cityDataCode.length() == STANDARD_LENGTH && replaceCode(cityDataCode).equals(replaceCode(adCode))) {
            return true;
        }
        return false;
    }

    private static String replaceCode(String code) {
        int index = code.length() - AREA_CODE;
        // Codes shorter than two characters clamp to index 0, so "5" becomes "00".
        index = index < 0 ? 0 : index;
        return code.substring(0, index) + "00";
    }
}
