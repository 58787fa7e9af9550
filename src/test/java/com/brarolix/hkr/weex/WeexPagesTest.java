/*
 * Opens weex-hosted pages through the router and calls their native modules directly on each
 * page's WXSDKInstance. It checks the effects on the screen, on the intents started and on the
 * in-process backend's JSON state. The backend is started once for the class and stopped after it,
 * so reports kept by one test stay visible to the next; the tests find their own data by content
 * rather than by count. open routes from a bare FragmentActivity, takes the recorded intent and
 * builds the target from it. pageOf waits until the container's fragment has its instance, and
 * every module call needs that instance.
 */
package com.brarolix.hkr.weex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.weex.activity.DeepAndDriveActivity;
import com.rental.deeptrydrive.activity.DeepDriveSubscribeActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveCarDetailActivity;
import com.brarolix.hkr.weex.activity.FirstCarHelpActivity;
import com.chenenyu.router.Router;
import com.brarolix.hkr.weex.activity.NativePicActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.currentorder.RentalOrders;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The weex pages open with the page and data they are handed, and the page's calls into the app's
 * modules run: the drive report is switched on, sent and kept by the backend; a chosen set of invoice
 * orders opens the create-invoice page. The camera page, refused storage, says so (on sdk 35 the
 * camera itself can't be handed a file).
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPagesTest {

    /**
     * Runs once for the whole class; nothing here resets backend state between tests.
     */
    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Polls until the fragment in R.id.container is a WeexFragment with a non-null instance. The
     * fragment alone is not enough, because every module call goes through getInstance().
     */
    private static WeexFragment pageOf(Activity activity) throws InterruptedException {
        waitFor(() -> ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(com.brarolix.hkr.R.id.container) instanceof WeexFragment
                && ((WeexFragment) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(com.brarolix.hkr.R.id.container)).getInstance() != null);
        return (WeexFragment) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(com.brarolix.hkr.R.id.container);
    }

    /** Opens the screen the router key names, with the extras its callers give. */
    static <T extends Activity> T open(String key, Bundle extras, Class<T> expected) {
        // A plain FragmentActivity acts as the launcher, so the router's start is only recorded by
        // its shadow.
        Activity from = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        Router.build(key).with(extras).go(from);
        // getNextStartedActivity consumes the recorded intent; null means the key started nothing,
        // and the assertion message names the key.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(key + " opens no screen", next);
        // buildActivity builds the class it is given whatever component the intent names, so
        // without this check a wrong route would go unnoticed.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the screen has read its extras and laid
        // out before the test inspects it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    // Nothing in the program opens drive-report.js or invoice-order-list.js: opened by key.
    private static WeexActivity openWeexPage(String page, String title, HashMap<String, Object> params) {
        // page is the script name, title the header text, rightBtnText the header button label,
        // and params the options map the instance receives; the invoice test checks that
        // getOptions equals it.
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("title", title);
        bundle.putString("rightBtnText", "提交");
        bundle.putSerializable("params", params);
        return open("weexPage", bundle, WeexActivity.class);
    }

    /**
     * Records every value a module hands back, whether sent once or kept alive, so a test can
     * count the answers.
     */
    private static final class Answers implements JSCallback {
        final List<Object> got = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            got.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            got.add(data);
        }
    }

    /**
     * The JSON holds two extra items with 4 and 2 stars, a required part with 5 stars and the
     * given feedback, and two photo slots: one empty and one local_add. overallFeedback is pasted
     * in unescaped, so callers pass text without quotes or backslashes.
     */
    private static String report(String overallFeedback) {
        return "{\"extra\":[{\"content\":\"线条好看\",\"stars\":[\"star\",\"star\",\"star\",\"star\",\"unstar\"]},"
                + "{\"content\":\"内饰一般\",\"stars\":[\"star\",\"star\",\"unstar\",\"unstar\",\"unstar\"]}],"
                + "\"require\":{\"feedback\":\"" + overallFeedback + "\",\"stars\":[\"star\",\"star\",\"star\",\"star\",\"star\"]},"
                + "\"carPhotos\":[{\"photo\":\"\"},{\"photo\":\"local_add\"}]}";
    }

    @Test
    public void driveReportPageSwitchesSubmitOnAndTheBackendKeepsTheReport() throws Exception {
        // The kept report's orderId is asserted to equal this saved preference, so it is set
        // before the page opens.
        SharePreferencesUtil.put(app(), "orderId", "TD0003");
        WeexActivity page = openWeexPage("drive-report.js", "试驾报告", new HashMap<String, Object>());
        WXSDKInstance host = pageOf(page).getInstance();
        assertEquals("drive-report.js", host.getPageName());
        assertTrue(texts(page.getWindow().getDecorView()).contains("试驾报告"));
        // Until the page says the report is complete, submit can't be pressed.
        assertFalse(page.rightBtnText.isEnabled());

        Answers pressed = new Answers();
        // After submitStateCheck(true) the header button is enabled. Each press is answered
        // through the callback, so two clicks give two recorded answers from one registration.
        host.callModuleMethod("driveReport", "submitStateCheck", true, pressed);
        assertTrue(page.rightBtnText.isEnabled());
        page.rightBtnText.performClick();
        page.rightBtnText.performClick();
        assertEquals(2, pressed.got.size());

        host.callModuleMethod("driveReport", "submit", report("整体满意"));
        // The submit reaches the backend asynchronously. The test waits for driveReports to exist
        // and then picks its report by feedback text, since earlier tests may have added others.
        waitFor(() -> Backend.state().has("driveReports"));
        JsonObject kept = null;
        for (JsonElement e : Backend.state().getAsJsonArray("driveReports")) {
            if ("整体满意".equals(e.getAsJsonObject().get("experienceContent").getAsString())) kept = e.getAsJsonObject();
        }
        assertNotNull(kept);
        assertEquals("TD0003", kept.get("orderId").getAsString());
        // Each point is the count of "star" entries, returned as a string: 4 of 5 for the first
        // extra item, 2 for the second, and 5 for the required part.
        assertEquals("4", kept.get("appearancePoint").getAsString());
        assertEquals("2", kept.get("decorationPoint").getAsString());
        assertEquals("5", kept.get("experiencePoint").getAsString());
        // Empty and placeholder photo slots are no photos: nothing was uploaded.
        assertFalse(kept.has("vehiclePictures"));
        // The success toast comes after the backend answers, so the test polls for it rather than
        // reading it at once.
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("提交成功,感谢您的评价"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("提交成功,感谢您的评价"));
    }

    @Test
    public void aReportForAnOrderTheBackendDoesNotKnowSaysItFailed() throws Exception {
        // The backend holds no order with this id, so the submit fails. The failure toast shows,
        // the page stays open and no report with this feedback is kept.
        SharePreferencesUtil.put(app(), "orderId", "NO-SUCH-ORDER");
        WeexActivity page = openWeexPage("drive-report.js", "试驾报告", new HashMap<String, Object>());
        WXSDKInstance host = pageOf(page).getInstance();
        host.callModuleMethod("driveReport", "submit", report("不会被保存"));
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("提交失败，再试一次吧"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("提交失败，再试一次吧"));
        assertFalse(page.isFinishing());
        // driveReports may not exist at all if no report was kept earlier, so the loop is guarded.
        if (Backend.state().has("driveReports")) {
            for (JsonElement e : Backend.state().getAsJsonArray("driveReports")) {
                assertFalse("不会被保存".equals(e.getAsJsonObject().get("experienceContent").getAsString()));
            }
        }
    }

    @Test
    public void chosenInvoiceOrdersOpenTheCreateInvoicePageWithTheirSum() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        // invoice_type 1 reappears as orderType "1", a string, in the create-invoice params.
        params.put("invoice_type", 1);
        WeexActivity page = openWeexPage("invoice-order-list.js", "租车订单开票", params);
        WXSDKInstance host = pageOf(page).getInstance();
        // The bundle's params map becomes the instance options unchanged.
        assertEquals(params, host.getOptions());

        Answers answers = new Answers();
        // The list's first reload reads the business line the page was opened with.
        host.callModuleMethod("invoiceOrderList", "reload", "0", answers);
        // Two orders of 12.5 and 7.5 start create-invoice.js in a new WeexActivity. It gets the
        // same title, invoiceAmount 20.0 and both orders as invoiceOrderParameters.
        host.callModuleMethod("invoiceOrderList", "confirm",
                "[{\"id\":\"R1\",\"actualPayment\":\"12.5\"},{\"id\":\"R2\",\"actualPayment\":\"7.5\"}]", answers);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WeexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("create-invoice.js", next.getStringExtra("page"));
        assertEquals("租车订单开票", next.getStringExtra("title"));
        Map<?, ?> sent = (Map<?, ?>) next.getSerializableExtra("params");
        // 12.5 and 7.5 are exact in binary, so the tolerance here only guards the comparison.
        assertEquals(20.0, (Double) sent.get("invoiceAmount"), 0.0001);
        assertEquals("1", sent.get("orderType"));
        assertEquals(2, ((List<?>) sent.get("invoiceOrderParameters")).size());
    }

    @Test
    public void chosenInvoiceOrdersSumToTheirExactAmount() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("invoice_type", 1);
        WeexActivity page = openWeexPage("invoice-order-list.js", "租车订单开票", params);
        WXSDKInstance host = pageOf(page).getInstance();
        Answers answers = new Answers();
        host.callModuleMethod("invoiceOrderList", "reload", "0", answers);
        host.callModuleMethod("invoiceOrderList", "confirm",
                "[{\"id\":\"R1\",\"actualPayment\":\"10.10\"},{\"id\":\"R2\",\"actualPayment\":\"20.20\"}]", answers);

        Map<?, ?> sent = (Map<?, ?>) shadowOf(page).getNextStartedActivity().getSerializableExtra("params");
        // The delta is 0.0, so only the exact double 30.3 passes. Adding 10.10 and 20.20 as
        // doubles gives 30.299999999999997, so the amount must be summed exactly.
        assertEquals(30.3, (Double) sent.get("invoiceAmount"), 0.0);
    }

    @Test
    public void deepAndDrivePageOpensTheNamedPageWithoutData() throws Exception {
        // 北京's 深度试驾 line: 小鹏 P7, 预约试驾, the booking page's 用户服务协议 link.
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        // The booking flow is reached only after switching from 上海 to 北京. Each opened call takes
        // the next screen the previous one started.
        MainScreens.locateInShanghai(main);
        MainScreens.switchCity(main, "上海", "北京");
        View tabs = main.findViewById(com.brarolix.hkr.R.id.mTabIndicator);
        waitFor(() -> pressableWithText(tabs, "深度试驾") != null);
        pressableWithText(tabs, "深度试驾").performClick();
        Activity list = opened(main, DeepTryDriveActivity.class);
        waitFor(() -> pressableWithText(list.getWindow().getDecorView(), "小鹏 P7") != null);
        pressableWithText(list.getWindow().getDecorView(), "小鹏 P7").performClick();
        Activity detail = opened(list, DeepTryDriveCarDetailActivity.class);
        waitFor(() -> pressableWithText(detail.getWindow().getDecorView(), "预约试驾") != null);
        pressableWithText(detail.getWindow().getDecorView(), "预约试驾").performClick();
        Activity booking = opened(detail, DeepDriveSubscribeActivity.class);
        booking.findViewById(com.brarolix.hkr.R.id.deep_drive_subscribe_protocol).performClick();
        // The protocol link opens DeepAndDriveActivity, whose instance loads deepdrive-protocol.js
        // with null options. The page is named but handed no data.
        DeepAndDriveActivity page = opened(booking, DeepAndDriveActivity.class);
        WXSDKInstance host = pageOf(page).getInstance();
        assertEquals("deepdrive-protocol.js", host.getPageName());
        assertNull(host.getOptions());
        assertTrue(texts(page.getWindow().getDecorView()).contains("用户服务协议"));
    }

    @Test
    public void withoutStoragePermissionTheCameraPageSaysSo() throws Exception {
        // External storage is reported mounted, and the three permissions are denied, before the
        // page is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NativePicActivity page = Robolectric.buildActivity(NativePicActivity.class).setup().get();
        // The user refuses what the page asks for.
        waitFor(() -> page.getFragmentManager().findFragmentByTag("RxPermissions") != null);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // RxPermissions requests through a headless fragment tagged "RxPermissions". Robolectric
        // shows no permission dialog, so the test answers through that fragment with all three
        // denied.
        page.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("请开启存储权限"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请开启存储权限"));
        // The camera is not started.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
             started != null; started = shadowOf(page).getNextStartedActivityForResult()) {
            // Drains every intent started for a result and checks that none is an image capture.
            assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));
        }
    }

    @Test
    public void firstCarHelpShowsTheModelsGuideAndClosingItLeaves() throws Exception {
        // The member's first unlock of a rented vehicle (model 501) opens its model's guide.
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        // Renting and taking 京A·E1001 at 中关村网点 puts the open-door button on the order card.
        RentalOrders.rentedAndTaken(screen, "中关村网点", "京A·E1001");
        screen.get().findViewById(com.brarolix.hkr.R.id.btn_order_handler_open_door).performClick();
        // The guide is ready once its checkBox is found, and the 不再提示 entry is listed with it.
        FirstCarHelpActivity page = RentalOrders.opened(FirstCarHelpActivity.class).get();
        waitFor(() -> page.getWindow().getDecorView().findViewById(com.brarolix.hkr.R.id.checkBox) != null);
        View guide = page.getWindow().getDecorView();
        assertTrue(texts(guide).toString(), texts(guide).contains("[不再提示]"));
        // The unlock that opened the guide also succeeds, as its toast shows.
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("开门成功"));

        // Tapping imageView finishes the guide.
        guide.findViewById(com.brarolix.hkr.R.id.imageView).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aModelWithoutGuidePicturesSaysSo() throws Exception {
        // Opened on a rental's first unlock (as above); a second rental in one class finds no branch card, so by key.
        Bundle bundle = new Bundle();
        // Model 502 leads to the 暂未配置相关图片 toast, and the guide's checkBox never appears.
        bundle.putString("vehicleModeId", "502");
        FirstCarHelpActivity page = open("firstCarHelpActivity", bundle, FirstCarHelpActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("暂未配置相关图片"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("暂未配置相关图片"));
        assertNull(page.getWindow().getDecorView().findViewById(com.brarolix.hkr.R.id.checkBox));
    }
}
