/*
 * Shows a full-screen interstitial advertisement carousel over a host FrameLayout once ad data
 * arrives. The constructor inflates the page and wires the close button, and show() starts a
 * network request for ads. On a successful response the carousel is filled, the page is attached
 * to the container and the carousel is sized from the screen width. hidden() stops playback,
 * detaches the page and clears the shared AppContext.showADPage flag.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.DensityUtils;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.popularize.InterstitialBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.R;
import com.brarolix.hkr.model.AdvertiseListModel;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.setting.AppContext;

import java.util.List;

public class IndexAdvertisementPage implements View.OnClickListener{
    /**
     * Total horizontal inset in dp, converted to pixels when the carousel width is computed.
     */
    private static final int MARGIN = 80;
    /**
     * Height-to-width ratio applied to the carousel, so it is taller than wide.
     */
    private static final double ASPECT_RATIO = 1.4;

    private Context context;
    private View page;
    private View cancelBtn;


    private CycleViewPagerAd cyclePage;
    private FrameLayout container;
    private AppBaseActivity activity;

    public IndexAdvertisementPage(Context context, FrameLayout container, AppBaseActivity activity){
        this.context = context;
        // The activity field is obtained by casting context, so context must be an AppBaseActivity
        // or this throws ClassCastException.
        this.activity = (AppBaseActivity) context;
        this.container = container;

        init(activity);
    }

    private void init(AppBaseActivity activity){
        // Inflated without a parent; the page is only attached to the container after ad data
        // arrives.
        page = View.inflate(this.context, R.layout.index_ad_page, null);

        cyclePage = (CycleViewPagerAd) page.findViewById(R.id.view);
        cyclePage.setTarget(activity);

        cancelBtn = page.findViewById(R.id.imageView);
        cancelBtn.setOnClickListener(this);
        // Giving the full-screen page its own click listener makes it clickable, so taps on the
        // overlay are consumed instead of reaching views underneath in the container.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    /**
     * Nothing appears immediately; the page becomes visible only if the asynchronous request
     * succeeds with a payload.
     */
    public void show(){
        this.requestData();
    }

    public void hidden(){
        // Stops the carousel's playback before the page is detached.
        cyclePage.stopPlay();
        container.removeView(page);
        // Shared flag that other code reads to tell whether an overlay page is showing.
        AppContext.showADPage = false;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.imageView:
                hidden();
                DataGrabHandler.getInstance().clickCloseAdvertisementPageActionDataGrab(activity);
                break;
        }
    }
    /**
     * 底部系统下的状态栏高度
     */
    public int getBottomStatusHeight(){
        // Returns real screen height minus usable height, for example 1920 - 1794 = 126 pixels
        // taken by a bottom navigation bar, or 0 when none exists.
        int totalHeight = ScreenUtils.getRealScreenHeight(context);
        int contentHeight = ScreenUtils.getScreenHeight(context);
        return totalHeight - contentHeight;
    }
    private void requestData(){
        AdvertiseListModel model = new AdvertiseListModel(context);

        // Prefers a city the user switched to; if that is empty, falls back to the located city,
        // and to "1" when neither is stored.
        String cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if(TextUtils.isEmpty(cityId)){
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }

        model.requestInsterAd( null, AppContext.position.getLat(),
                AppContext.position.getLon(), cityId, new OnGetDataListener<InterstitialBean>() {
                    @Override
                    public void success(InterstitialBean msg) {
                        // Without a non-null payload nothing is shown, and a failed request leaves
                        // the page detached because fail() does nothing.
                        if(msg != null && msg.getPayload() != null){
                            DataGrabHandler.getInstance().browseAdvertisementPageDataGrab(activity,msg.getPayload() );
                            cyclePage.initData((List) msg.getPayload());
                            container.addView(page);
                            // The cast requires the carousel's parent in the inflated layout to be
                            // a LinearLayout.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cyclePage.getLayoutParams();

                            //底部虚拟导航栏会影响显示位置
                            if(getBottomStatusHeight() > 0 ){
                                // Pushes the carousel down by the navigation bar height so it is
                                // not displaced by it.
                                params.topMargin+=getBottomStatusHeight();
                            }

                            int width = ScreenUtils.getScreenWidth(context);
                            width = width - DensityUtils.dp2px(context, MARGIN);
                            params.width  = width;
                            // Example: a 1080-pixel-wide screen at density 3 loses 240 pixels to
                            // the 80 dp inset, giving width 840 and height 840 * 1.4 = 1176.
                            params.height = (int) (width * ASPECT_RATIO);
                            cyclePage.setLayoutParams(params);
                        }
                    }

                    @Override
                    public void fail(InterstitialBean msg, String error) {

                    }

                    @Override
                    public void complete() {

                    }
                });
    }
}
