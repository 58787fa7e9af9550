// Ads: the splash ad at boot, the main page's interstitial and banners. The ad SDK stand-ins load
// no ad, so each network's handler reports the failure through the program's listener and the
// screen goes on; which handler runs is picked by the ad's platform code.
package com.rental.popularize;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.view.ADVideoView;
import com.brarolix.hkr.activity.BootActivity;
import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.activity.sharecar.ShareCarActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.popularize.bean.JudgeShowInterAd;
import com.rental.popularize.enu.AdSourceType;
import com.rental.popularize.manager.AdsControllerManager;
import com.rental.popularize.manager.listener.OnBannerListener;
import com.rental.popularize.manager.listener.OnInterstitialListener;
import com.rental.popularize.view.IEventPromotionView;
import com.rental.popularize.view.impl.EventPromotionViewImpl;
import com.rental.theme.setting.AppContext;
import com.rental.userinfo.activity.UserInfoActivity;
import com.rental.theme.view.mall.ILoadingView;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.AdInfoData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.BootRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.waitFor;

/**
 * The tests share one backend for the whole class, while each test registers itself on the default
 * EventBus and collects what the program posts there. The ad offer is emptied before every test,
 * so a test only sees the ads it offers itself through BootRoutes.offerAds.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @BeforeClass
    public static void startBackend() {
        // The backend starts once before all tests in the class. Every test then boots or builds
        // its screens against it, and it is stopped once after the last test.
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Gathers posted events in arrival order. The tests read it by index, so the judgement has to
     * come before the banner. JUnit makes a new instance for each test, so the list starts empty
     * every time.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * EventBus calls this for each JudgeShowInterAd posted while this instance is registered.
     */
    @Subscribe
    public void onJudge(JudgeShowInterAd event) {
        posted.add(event);
    }

    /**
     * Receives the banner payload the main page posts, including an empty one when no banner is
     * held.
     */
    @Subscribe
    public void onBanner(AdInfoData.PayloadBean banner) {
        posted.add(banner);
    }

    @Before
    public void listen() {
        // Registering needs the @Subscribe methods above. The default EventBus lives for the whole
        // process, which is why stopListening unregisters after each test.
        EventBus.getDefault().register(this);
        // With no arguments the backend offers no ads, which clears any offer a previous test
        // made.
        BootRoutes.offerAds();
    }

    @After
    public void stopListening() {
        // Without this, an earlier test's instance would keep receiving events and filling its own
        // list during later tests.
        EventBus.getDefault().unregister(this);
    }

    /** Lets the main looper run for about a second, for what should not happen. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms looper time give about a second of scheduled work. The 50 ms real
        // sleep each round gives background threads time to post back.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Builds one ad record in the shape offerAds takes. The platform code comes from AdSourceType,
     * which selects the handler that runs.
     */
    private static JsonObject ad(String pageCode, int adType, int platformId, String adId) {
        JsonObject ad = new JsonObject();
        ad.addProperty("pageCode", pageCode);
        ad.addProperty("adType", adType);
        ad.addProperty("platformId", platformId);
        ad.addProperty("adId", adId);
        return ad;
    }

    @Test
    public void aTencentSplashAtBootLoadsNoAdAndTheAppGoesOn() throws Exception {
        // Only a Tencent splash is offered for this start.
        BootRoutes.offerAds(ad("1000000000", 0, AdSourceType.SOURCE_TENCENT.getCode(), "gdt-splash-1"));
        // The user agrees; the splash fails, which ends the splash time, and the main screen opens.
        MainScreens.bootIntoMainScreen();
        // BootActivity.timeFinish is a static flag, so it can be read after the boot screen is
        // gone.
        assertTrue("the failed splash did not end the splash time", BootActivity.timeFinish);
    }

    @Test
    public void eachNetworksHandlerReportsItsFailureAndTheInAppSourceShowsNothing() throws Exception {
        // A bare activity is enough to host the ad views.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Single-element arrays let the anonymous listener and the lambda change the counters,
        // since captured locals must be effectively final.
        final int[] bannerClosed = {0};
        final int[] interstitialFailed = {0};
        OnBannerListener banner = new OnBannerListener() {
            @Override
            public void onBannerClose() {
                bannerClosed[0]++;
            }

            @Override
            public void onBannerLoadSuccess() {
            }
        };
        // OnInterstitialListener has one method, so a lambda works, and each call counts one
        // failure.
        OnInterstitialListener interstitial = () -> interstitialFailed[0]++;
        FrameLayout container = new FrameLayout(page);
        AdsControllerManager ads = AdsControllerManager.getInstance();

        ads.showBannerAd(AdSourceType.SOURCE_TENCENT.getCode(), page, "gdt-banner", container, 1080, 0.15f, null, banner);
        // The failure arrives asynchronously, so the test waits for the counter to move before
        // asserting.
        waitFor(() -> bannerClosed[0] == 1);
        assertEquals("the Tencent banner's no-fill did not reach the listener", 1, bannerClosed[0]);

        // The in-app source is called with empty ids. Here the test expects nothing, so it lets
        // the looper settle instead of waiting on a condition, and then checks that both counters
        // are unchanged.
        ads.showBannerAd(AdSourceType.SOURCE_TRIPARTITE.getCode(), page, "", container, 1080, 0.15f, null, banner);
        ads.showInterstitialAd(AdSourceType.SOURCE_TRIPARTITE.getCode(), page, container, "", null, interstitial);
        settle();
        // This stays 1 from the Tencent banner above: the in-app call added nothing.
        assertEquals("the in-app source has no banner", 1, bannerClosed[0]);
        assertEquals("the in-app source has no interstitial", 0, interstitialFailed[0]);

        ads.showInterstitialAd(AdSourceType.SOURCE_TENCENT.getCode(), page, container, "gdt-inter", null, interstitial);
        waitFor(() -> interstitialFailed[0] == 1);
        assertEquals("the Tencent interstitial's no-fill did not reach the listener", 1, interstitialFailed[0]);

        // The main screen's interstitial comes from the ad-union SDK, which has no ad server here.
        ads.showInterstitialAd(AdSourceType.SOURCE_BELLALOR.getCode(), page, container, "ab-inter", null, interstitial);
        // The counter adds up across calls: the Tencent failure made 1, and the ad-union one makes
        // 2.
        waitFor(() -> interstitialFailed[0] == 2);
        assertEquals("the ad-union interstitial's failure did not reach the listener", 2, interstitialFailed[0]);
    }

    @Test
    public void twoPagesTencentBannersEachReportTheirOwnNoFill() throws Exception {
        // The main page's banner is still up when the pay-complete page shows its own.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Activity paid = Robolectric.buildActivity(Activity.class).setup().get();
        // One counter per page. Index 0 belongs to main and index 1 to paid.
        final int[] closed = {0, 0};
        AdsControllerManager ads = AdsControllerManager.getInstance();
        for (int i = 0; i < 2; i++) {
            // Copies the loop index into a final local so the listener can capture it.
            final int page = i;
            Activity activity = i == 0 ? main : paid;
            // Each page gets its own container and its own ad id, built from the loop index.
            ads.showBannerAd(AdSourceType.SOURCE_TENCENT.getCode(), activity, "gdt-banner-" + i, new FrameLayout(activity),
                    1080, 0.15f, null, new OnBannerListener() {
                        @Override
                        public void onBannerClose() {
                            closed[page]++;
                        }

                        @Override
                        public void onBannerLoadSuccess() {
                        }
                    });
        }
        // Both counters must reach 1. Each listener counts only its own page, so this shows that
        // every page's report reached the listener passed with its own call.
        waitFor(() -> closed[0] == 1 && closed[1] == 1);
        assertEquals("the main page's banner no-fill did not reach its listener", 1, closed[0]);
        assertEquals("the pay-complete page's banner no-fill did not reach its listener", 1, closed[1]);
    }

    @Test
    public void eachAdVideosPlayButtonPausesOrStartsItsOwnVideo() throws Exception {
        // Two ad videos play on one page: the user pauses the first, then the second.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The test reads the play button's visibility as the video's state: visible means paused
        // and invisible means playing. The last argument is the play policy, which is null for the
        // first two videos.
        ADVideoView first = new ADVideoView(page, "http://127.0.0.1/first.mp4", null, 0, null);
        ADVideoView second = new ADVideoView(page, "http://127.0.0.1/second.mp4", null, 0, null);
        first.findViewById(com.ab.ads.bellalor.R.id.video_play).performClick();
        second.findViewById(com.ab.ads.bellalor.R.id.video_play).performClick();
        // After one tap each, the second video's button is visible again, so tapping it paused
        // that video and not the first one.
        assertEquals("the second video was not paused", View.VISIBLE, second.findViewById(com.ab.ads.bellalor.R.id.video_play).getVisibility());
        // A video that waits for the user starts at the first tap on its play button.
        ABAdNativeVideoPolicy never = new ABAdNativeVideoPolicy();
        never.autoPlayPolicy = ABAdNativeVideoPolicy.AutoPlayPolicy.Never;
        // With the Never policy the video does not start on its own, so the first tap starts it.
        ADVideoView third = new ADVideoView(page, "http://127.0.0.1/third.mp4", null, 0, never);
        third.findViewById(com.ab.ads.bellalor.R.id.video_play).performClick();
        assertEquals("the third video did not start", View.INVISIBLE, third.findViewById(com.ab.ads.bellalor.R.id.video_play).getVisibility());
    }

    private EventPromotionViewImpl promotions(Activity page) {
        // A dynamic proxy stands in for the loading view: every call on it does nothing and
        // returns null.
        ILoadingView loading = (ILoadingView) Proxy.newProxyInstance(ILoadingView.class.getClassLoader(),
                new Class[]{ILoadingView.class}, (proxy, method, args) -> null);
        return new EventPromotionViewImpl(page, loading);
    }

    @Test
    public void theMainPagesAdsDecideWhetherTheInterstitialIsJudged() throws Exception {
        // The offer holds an ad-union interstitial for the main page and no banner.
        BootRoutes.offerAds(ad("1026001000", 2, AdSourceType.SOURCE_BELLALOR.getCode(), "ab-inter-1"));
        // The main screen asks for its ads once the first fix came in.
        MainScreens.locateInShanghai(MainScreens.bootIntoMainScreen());
        // Waits for both the judgement and the banner event.
        waitFor(() -> posted.size() >= 2);

        assertTrue(posted.toString(), posted.get(0) instanceof JudgeShowInterAd && ((JudgeShowInterAd) posted.get(0)).isShowInterAd());
        assertEquals("ab-inter-1", AppContext.unifiedInterstitialAd.getAdId());
        assertTrue(AppContext.outOfAppAdPage);
        // The flag is cleared once the judgement is made, so the judgement does not run a second
        // time.
        assertFalse("the judgement is made once", AppContext.judgeShowInterstitialAd);
        // Since no banner is held, the second event is a payload with no ad id.
        assertNull("no banner is held, so the empty banner is posted", ((AdInfoData.PayloadBean) posted.get(1)).getAdId());
    }

    @Test
    public void aPagesPromotionIconOpensItsTargetAndAPageWithoutPromotionsHidesTheArea() throws Exception {
        // The user info (the menu's picture) shows the seed's promotion for its page.
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        // The slide button opens the menu, and tapping the picture in it opens the user info
        // screen.
        main.findViewById(com.brarolix.hkr.R.id.slide_button).performClick();
        main.findViewById(com.brarolix.hkr.R.id.imageView1).performClick();
        UserInfoActivity info = opened(main, UserInfoActivity.class);
        LinearLayout area = info.findViewById(R.id.eventPromotionLayout);
        // The seed holds one promotion for this page, so the area shows exactly one icon.
        waitFor(() -> area.getChildCount() == 1 && area.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, area.getVisibility());

        area.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent the icon's click started.
        Intent target = shadowOf(info).getNextStartedActivity();
        assertEquals(ShareCarActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("1030001000", target.getStringExtra("pageCode"));

        // No screen asks for the slide menu's code through the icon (its menu lists them), so a bare page does.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout none = new LinearLayout(page);
        // The seed holds no promotion under the slide menu's code, so the area is hidden and stays
        // empty.
        promotions(page).updateEventPromotionIcon(none, IEventPromotionView.EVENT_PROMOTION_PAGE_CODE_SLIDE_MENU,
                IEventPromotionView.BUSINESS_LINE_COMMON);
        waitFor(() -> none.getVisibility() == View.GONE);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(0, none.getChildCount());
    }

    @Test
    public void theMainScreenKeepsTheNextSplashAndDropsTheOldPicturesWhenNoneIsHeld() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject splash = new JsonObject();
        splash.addProperty("pageCode", "1000000000");
        splash.addProperty("adId", "own-splash-1");
        splash.addProperty("showTime", 3);
        JsonArray content = new JsonArray();
        // The picture URL points at the test backend, so downloading it succeeds.
        content.add(System.getProperty("hkr.api.base_url") + "images/splash.png");
        splash.add("adContent", content);
        BootRoutes.offerAds(splash);
        MainScreens.bootIntoMainScreen();
        // SharePreferencesUtil.get returns an Object, which is why it is turned into text before
        // the search.
        waitFor(() -> SharePreferencesUtil.get(app, "splash_data", "").toString().contains("own-splash-1"));
        assertTrue(SharePreferencesUtil.get(app, "splash_data", "").toString().contains("\"showTime\":3"));
        // The kept picture lives at a fixed name in the app's cache directory.
        java.io.File picture = new java.io.File(com.rental.theme.utils.FileUtil.getCachePath(app) + "/hkr_splash.png");
        waitFor(picture::exists);
        assertTrue("the splash picture was not kept", picture.exists());

        // The ad service offers none any more: the next start drops the kept picture.
        BootRoutes.offerAds();
        MainScreens.bootIntoMainScreen();
        // The delete happens asynchronously during the second start, so the test waits for the
        // file to go.
        waitFor(() -> !picture.exists());
        assertFalse("the old splash picture stayed", picture.exists());
    }
}
