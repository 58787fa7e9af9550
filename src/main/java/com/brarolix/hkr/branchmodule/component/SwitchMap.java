/*
 * Pop-up that lets the user open a branch in Baidu or Gaode maps, either to view the spot or to
 * plan a route. Callers pick the mode with init, which returns the window for chaining. Before the
 * window is shown they set the context, branch name, lat, lng and, for routes, the destination.
 * getContainer inflates the two choices and registers onClick on both. onClick builds a
 * MapNavigationInfo from AppContext.position and these fields, hands it to Navigation for viewing
 * or to Navigation1 for routing, and then closes the window.
 */
package com.brarolix.hkr.branchmodule.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.utils.ScreenUtils;
import com.prilanex.theme.component.JPopWindow;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.view.data.PoiData;
import com.brarolix.currentorder.util.BtnUtil;
import com.brarolix.hkr.branchmodule.R;

public class SwitchMap extends JPopWindow implements View.OnClickListener {
    public static final int VIEW_MAP = 0;
    public static final int ROUTE_PLAN = 1;

    public static final String GAODE_PAKAGE_NAME = "com.autonavi.minimap";
    public static final String BAIDU_PAKAGE_NAME = "com.baidu.BaiduMap";

    private Context context;
    private PoiData destination;
    private View baidu;
    private View gaode;
    private View view;
    private String branchName, lat, lng;

    /**
     * Defaults to 0, which is VIEW_MAP, when init is never called.
     */
    private int curentType;

    private Navigation mNavigation = new Navigation();

    public SwitchMap init(int type) {
        this.curentType = type;
        return this;
    }

    public void setDestination(PoiData destination) {
        this.destination = destination;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (BtnUtil.isFastClickOneSecend()) {//防止一秒内多次点击
            return;
        }
        // These early returns leave the window open; only a pass that gets past all three checks
        // reaches the dismiss at the end.
        if (AppContext.position == null) {
            return;
        }

        if (context == null) {
            return;
        }
        if (v == baidu) {
            // A type other than the two constants opens nothing, but the window is still
            // dismissed.
            switch (curentType) {
                case VIEW_MAP://查看地图
                    // An installed app is sent an intent; otherwise the web version opens in a
                    // browser. The same split applies in all four branches.
                    if (mNavigation.isAvilible(context, BAIDU_PAKAGE_NAME)) {
                        new Navigation().openBaiDuMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng));
                    } else {
                        new Navigation().openBrowserBaiDuMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng));
                    }
                    break;
                case ROUTE_PLAN://路线规划
                    if (mNavigation.isAvilible(context, BAIDU_PAKAGE_NAME)) {
                        new Navigation1().openBaiDuMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng, destination));
                    } else {
                        new Navigation1().openBrowserBaiDuMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng, destination));
                    }
                    break;
            }
        } else if (v == gaode) {
            switch (curentType) {
                case VIEW_MAP://查看地图
                    if (mNavigation.isAvilible(context, GAODE_PAKAGE_NAME)) {
                        new Navigation().openGaoDeMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng));
                    } else {
                        new Navigation().openBrowserGaoDeMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng));
                    }
                    break;
                case ROUTE_PLAN://路线规划
                    if (mNavigation.isAvilible(context, GAODE_PAKAGE_NAME)) {
                        new Navigation1().openGaoDeMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng, destination));
                    } else {
                        new Navigation1().openBrowserGaoDeMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng, destination));
                    }
                    break;
            }
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    public View getContainer() {
        // Inflated with a null parent; the window's size comes from getLayoutParams.
        view = inflater.inflate(R.layout.navigation, null);
        baidu = (View) view.findViewById(R.id.ll_baidu);
        gaode = (View) view.findViewById(R.id.ll_gaode);
        baidu.setOnClickListener(this);
        gaode.setOnClickListener(this);
        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // Width is 70% of the screen width, truncated to int: a 1080 px wide screen gives 756 px.
        // The height follows the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(this.getContext()) * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }
}
