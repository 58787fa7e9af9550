/*
 * Shows an ad landing page in a Tencent X5 WebView that is built in code, with a top bar (title,
 * back, forward, close, share), an optional app-download float layer and an optional video header.
 * onCreate must create the WebView first; readIntentData then fills adData, landingUrl and
 * clickUrl, which setupWebView, setupFloatLayer and setupVideo all read, so that order is
 * required. The WebView and chrome clients route navigation, downloads, JS alerts and camera
 * capture for file inputs. A pending upload callback is stored until onActivityResult answers it.
 * A JavaScript bridge lets the page pass share data back to the SDK's share listener or to a
 * system chooser.
 */
package com.ab.ads.abnativead;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdShareData;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.bellalor.AdSdkManager;
import com.ab.ads.bellalor.R;
import com.ab.ads.entity.AdClickInfo;
import com.ab.ads.utils.AdLinkOpener;
import com.ab.ads.utils.FileDownloader;
import com.ab.ads.utils.ShareLinkHelper;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ABAlertDialog;
import com.ab.ads.view.ABLongClickDialog;
import com.ab.ads.view.ADVideoView;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.ToastUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

/**
 * desc: to show h5 pages in an activity
 */

public class ABAdX5WebActivity extends AppCompatActivity {

    /**
     * Created in code rather than inflated; it stays null if the constructor throws in onCreate,
     * which is why onDestroy checks it.
     */
    private WebView webView;
    private TextView titleView;
    private AdClickInfo adData;
    /**
     * Holds the volume setting the next click on the voice button will apply, not the current one;
     * it starts false because the video starts with volume on.
     */
    private boolean volumeOn = false;
    private String landingUrl;
    private String clickUrl;
    /**
     * Set true only when onDownloadStart hands a URL to AdLinkOpener successfully, and reset to
     * false when a non-http link is handed off.
     */
    private boolean downloadStarted = false;
    private Handler handler;
    private ABAlertDialog jsAlertDialog;
    /**
     * Read by the alert's dismiss listener to decide whether the pending JsResult is confirmed or
     * cancelled.
     */
    private boolean jsConfirmed;
    private ABLongClickDialog longClickDialog;
    private File tempImageFile = new File(Environment.getExternalStorageDirectory()
            .getPath() + "/" + SystemClock.currentThreadTimeMillis() +".jpg");
    /**
     * Pending result target for the single-Uri openFileChooser path; kept until onActivityResult
     * delivers a Uri or null and then cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending result target for onShowFileChooser; on Lollipop and above onActivityResult answers
     * only this field.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Output location handed to the camera app; onActivityResult returns it as the image result
     * because the capture intent writes to this Uri.
     */
    private Uri cameraImageUri;
    /**
     * Output location for video capture, used as the fallback result when the returned intent
     * carries no data Uri.
     */
    private Uri videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_web_x5);

        FrameLayout container = (FrameLayout) findViewById(R.id.fl_web_container);
        // Constructing the WebView can throw when no WebView package is installed; both branches
        // finish and return before readIntentData, so none of the setup code runs against a null
        // view.
        try {
            webView = new WebView(this);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(frameLayoutParams);
            container.addView(webView);
        } catch (Exception ex) {
            String stackTraceString = Log.getStackTraceString(ex);
            // The exception is matched by searching its stack trace text for the class name, so a
            // wrapped cause is caught as well; this case gets a user toast, while any other
            // failure is only logged.
            if (stackTraceString.contains("MissingWebViewPackageException")) {
                ToastUtils.getInstance().show("缺少webview组件，无法打开网页!");
                finish();
                return;
            } else {
                LogUtils.e(Log.getStackTraceString(ex), true);
                finish();
                return;
            }
        }

        // readIntentData has to come first because the three setup calls dereference adData and
        // landingUrl.
        readIntentData();
        setupWebView();
        setupFloatLayer();
        setupVideo();

        handler = new Handler();
    }

    /**
     * Adds an ADVideoView above the page only when the ad carries a video URL; otherwise the video
     * area is never made visible.
     */
    private void setupVideo() {
        final String videoUrl = adData.GetVideoUrl();
        if (videoUrl == null) {
            return;
        }
        Image coverImg = adData.GetCoverImg();
        int videoPos = adData.GetVideoPos();
        ABAdNativeVideoPolicy videoPolicy = adData.GetVideoPolicy();

        final ADVideoView videoView = new ADVideoView(this, videoUrl, coverImg, videoPos, videoPolicy);
        // The video starts audible to match the volume-on icon. Trace: first click calls
        // setVolume(false) and shows the off icon, then volumeOn becomes true; the second click
        // calls setVolume(true), restores the on icon and sets volumeOn back to false.
        videoView.setVolume(true);
        final ImageView voiceButton = (ImageView) findViewById(R.id.video_voice);
        voiceButton.setVisibility(View.VISIBLE);
        voiceButton.setImageResource(R.drawable.ab_ic_native_volume_on);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                videoView.setVolume(volumeOn);
                voiceButton.setImageResource(volumeOn ? R.drawable.ab_ic_native_volume_on : R.drawable.ab_ic_native_volume_off);
                volumeOn = !volumeOn;
            }
        });

        FrameLayout videoHolder = (FrameLayout) findViewById(R.id.video_holder);
        FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The holder is full width with wrap-content height, so the video view decides its own
        // height.
        videoHolder.addView(videoView, videoLp);

        RelativeLayout videoRelate = (RelativeLayout) findViewById(R.id.video_relate);
        videoRelate.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) videoRelate, View.VISIBLE);
    }

    private void setupFloatLayer() {
        // The float layer is shown only when the ad has an icon URL; the download URL, app name
        // and package are not checked here.
        if (adData.GetIconUrl() == null) {
            return;
        }

        final String downloadUrl = adData.GetDownloadUrl();
        String iconUrl = adData.GetIconUrl();
        String title = adData.GetTitle();
        String desc = adData.GetDesc();
        final String appName = adData.GetAppName();
        final String pkgName = adData.GetPkgName();

        View floatLayer = findViewById(R.id.float_layer);
        floatLayer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(floatLayer, View.VISIBLE);
        floatLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // to avoid clicking under layer
            }
        });
        ImageView icon = (ImageView) findViewById(R.id.float_layer_icon);
        TextView titleView = (TextView) findViewById(R.id.float_layer_title);
        TextView descView = (TextView) findViewById(R.id.float_layer_desc);
        TextView downloadView = (TextView) findViewById(R.id.float_layer_download);

        GlideUtils.getInstance().load(this, iconUrl, icon);
        titleView.setText(title);
        descView.setText(desc);
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without storage permission the click does nothing beyond a log line; the click
                // is not recorded and no download starts.
                if (!CheckPermissionUtils.verifyStoragePermissions(ABAdX5WebActivity.this)) {
                    LogUtils.w("ABWebActivity", "no permission", false);
                    return;
                }
                // The click URL is recorded before the service starts. The extras "mUrl",
                // "app_name" and "pk_name" are the keys DownloadService reads.
                AdSdkManager.getInstance().getDownloadManager().recordClick(clickUrl);
                Intent startIntent = new Intent(ABAdX5WebActivity.this, DownloadService.class);
                startIntent.putExtra("mUrl", downloadUrl);
                startIntent.putExtra("app_name", appName);
                startIntent.putExtra("pk_name", pkgName);
                ABAdX5WebActivity.this.startService(startIntent);
            }
        });
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The ad data travels as a Serializable extra under "intent_data"; landingUrl and
            // clickUrl are cached from it for later use.
            adData = (AdClickInfo) intent.getSerializableExtra("intent_data");
            landingUrl = adData.GetLandingUrl();
            clickUrl = adData.GetClickUrl();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void setupWebView() {
        titleView = (TextView) findViewById(R.id.web_title);
        ImageView backView = (ImageView) findViewById(R.id.web_back);
        ImageView forwardView = (ImageView) findViewById(R.id.web_forward);
        ImageView closeView = (ImageView) findViewById(R.id.web_close);
        ImageView shareView = (ImageView) findViewById(R.id.web_share);

        // Close reloads, detaches child views and destroys the WebView before finishing; onDestroy
        // later calls destroy again on the same instance.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                webView.reload();
                webView.removeAllViews();
                webView.destroy();
                finish();
            }
        });
        // Back and forward act only when the WebView has history in that direction, so a press at
        // either end does nothing.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        forwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        // Sharing is delegated to ShareLinkHelper with the live WebView, so it can read the
        // current page state.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShareLinkHelper.share(webView);
            }
        });

        // The X5 extension may be absent, so scroll-bar fading is set only when it exists; the
        // plain scroll-bar flags below apply in either case.
        IX5WebViewExtension x5Extension = webView.getX5WebViewExtension();
        if (x5Extension != null) {
            x5Extension.setScrollBarFadingEnabled(false);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Exposes an Android instance to page scripts as window.android, which is how the page
        // calls setUrlInfo.
        webView.addJavascriptInterface(new Android(), "android");
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(false);
        // With app cache off and LOAD_NO_CACHE, every page load goes to the network instead of
        // being served from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //可以自适应屏幕大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // never load http content into https pages
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setAllowContentAccess(true);
        // File and content access are allowed, but the calls below stop pages loaded from file
        // URLs from reading other files or other origins.
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        //开启对屏幕捏合操作可支持
        settings.setSupportZoom(true);
        // This if has no braces, so it guards only the cookie call that follows the comment line.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // accept third-party cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);


        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("ABWebActivity", "shouldOverrideUrlLoading: " + url, false);
                if (url == null) {
                    return false;
                }
                try {
                    if (url.endsWith(".mp3")) {
                        return true;
                    }
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        // non-http schemes are handed to other apps
                        AdLinkOpener.open(ABAdX5WebActivity.this, url);
                        downloadStarted = false;
                        return true;
                    }
                    if (url.contains("https://wx.tenpay.com/")) {
                        return false;
                    }
                    if (url.endsWith(".apk")) { // for linked applications
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // If no app can handle the .apk intent, startActivity throws, and the
                        // catch below returns false so the WebView tries to load the URL itself.
                        startActivity(intent);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                } catch (Exception ex) {
                    LogUtils.e("ABWebActivity", "shouldOverrideUrlLoading exception", false);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView.canGoBack()) {
                    backView.setImageResource(R.drawable.ab_web_back_click);
                } else {
                    backView.setImageResource(R.drawable.ab_web_back);
                }
                if (webView.canGoForward()) {
                    forwardView.setImageResource(R.drawable.ab_web_forward_click);
                } else {
                    forwardView.setImageResource(R.drawable.ab_web_forward);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, so pages with invalid certificates do
                // not display.
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
                jsAlertDialog = new ABAlertDialog(ABAdX5WebActivity.this);
                jsAlertDialog.setMessage(message);
                jsAlertDialog.setType(1);
                jsAlertDialog.setButton("确认", new ABAlertDialog.ButtonListener() {
                    @Override
                    public void onClick() {
                        jsAlertDialog.dismiss();
                        jsConfirmed = true;
                    }
                });
                // Every way of closing the dialog ends here. Pressing the button confirms the
                // result; closing it any other way, such as back, cancels it.
                jsAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (jsConfirmed) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }
                });
                jsAlertDialog.show();
                VdsAgent.showDialog((Dialog) jsAlertDialog);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                boolean captureEnabled = !TextUtils.isEmpty(capture);
                if (acceptType != null && acceptType.contains("video") && captureEnabled && openVideoCapture()) {
                    uploadMessage = uploadMsg;
                    return;
                }
                if (acceptType != null && acceptType.contains("image") && captureEnabled && openImageCapture()) {
                    uploadMessage = uploadMsg;
                    return;
                }
                uploadMsg.onReceiveValue(null);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                boolean captureEnabled = fileChooserParams.isCaptureEnabled();
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes == null || acceptTypes.length <= 0) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                boolean isVideo = false;
                for (String type: acceptTypes) {
                    if (type.contains("video")) {
                        isVideo = true;
                        break;
                    }
                }
                // After returning true the callback must be answered exactly once, either now with
                // null when the camera cannot start, or later in onActivityResult through
                // uploadMessageAboveL.
                if (isVideo && captureEnabled) {
                    if (openVideoCapture()) {
                        uploadMessageAboveL = filePathCallback;
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                    return true;
                }
                boolean isImage = false;
                for (String type: acceptTypes) {
                    if (type.contains("image")) {
                        isImage = true;
                        break;
                    }
                }
                if (isImage && captureEnabled) {
                    if (openImageCapture()) {
                        uploadMessageAboveL = filePathCallback;
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                    return true;
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress){
                // The VdsAgent calls bracket the normal progress handling, so the superclass call
                // must stay between them.
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                titleView.setText(title);
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try{
                    WebView.HitTestResult result = webView.getHitTestResult();
                    if (null == result)
                        return false;
                    final int type = result.getType();
                    if (type == WebView.HitTestResult.IMAGE_TYPE) {
                        // show dialog
                        longClickDialog = new ABLongClickDialog(ABAdX5WebActivity.this);
                        longClickDialog.setActionListener(new ABLongClickDialog.ActionListener() {
                            @Override
                            public void onDownload() {
                                // The download runs on a new thread so network and file work stay
                                // off the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileDownloader.download(result.getExtra(), ABAdX5WebActivity.this);
                                    }
                                }).start();
                            }

                            @Override
                            public void onCancel() {
                                // nothing
                            }
                        });
                        longClickDialog.show();
                        VdsAgent.showDialog((Dialog) longClickDialog);
                        return true;
                    }
                }catch (Exception e){
                    //nothing
                }
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                LogUtils.e("ABWebActivity", "onDownloadStart: 下载链接：" + url, true);
                if (AdLinkOpener.open(ABAdX5WebActivity.this, url)) {
                    downloadStarted = true;
                }
            }
        });

        landingUrl = landingUrl.replaceAll(" ", "");
        webView.loadUrl(landingUrl);
    }

    /**
     * Prepares a JPEG target in the external cache when storage is mounted and that directory is
     * available, otherwise in the internal cache. It then starts the camera with request code 100.
     * It returns true only when camera permission is granted, a camera app resolves and the launch
     * does not throw. cameraImageUri is set even when it returns false.
     */
    private boolean openImageCapture() {
        File externalCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            externalCacheDir = getExternalCacheDir();
        }
        if (externalCacheDir == null) {
            externalCacheDir = getCacheDir();
        }

        File cameraFile = new File(externalCacheDir, System.currentTimeMillis() + ".jpg");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7.0, Uri.fromFile for a file path cannot be shared with another app, so a
        // FileProvider content Uri is used. Its authority is the package name plus ".fileprovider"
        // and must match a provider the app declares, or getUriForFile throws.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            cameraImageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            cameraImageUri = Uri.fromFile(cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                try {
                        startActivityForResult(cameraIntent, 100);
                        return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // When permission is missing, a toast asks the user to enable the camera and false is
            // returned, so the caller answers the page with null.
            ToastUtils.getInstance().show("请开启相机权限");
        }
        return false;
    }

    /**
     * Video counterpart of openImageCapture: an .mp4 target in the same cache choice, recorded
     * through ACTION_VIDEO_CAPTURE with request code 120.
     */
    private boolean openVideoCapture() {
        File externalCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            externalCacheDir = getExternalCacheDir();
        }
        if (externalCacheDir == null) {
            externalCacheDir = getCacheDir();
        }

        File videoFile = new File(externalCacheDir, System.currentTimeMillis() + ".mp4");
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds, so recordings are capped at 5 seconds.
        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            videoUri = Uri.fromFile(videoFile);
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            videoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (videoIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    startActivityForResult(videoIntent, 120);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            ToastUtils.getInstance().show("请开启相机权限");
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result stays null when capture was cancelled or failed, and the page is then answered
        // with null. For video, a Uri in the returned intent is preferred and videoUri is the
        // fallback. For images, cameraImageUri is always used, because the camera wrote to the
        // EXTRA_OUTPUT location.
        Uri result = null;
        if (requestCode == 120 && resultCode == RESULT_OK) {
            Uri intentData = data != null ? data.getData() : null;
            if (intentData != null) {
                result = intentData;
            }
            if (result == null) {
                result = videoUri;
            }
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            result = cameraImageUri;
        }

        // Which callback gets the result depends on SDK_INT, not on which chooser path stored it.
        // Each callback is cleared after delivery so a later activity result cannot answer it
        // twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadMessageAboveL != null) {
                if (result != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    uploadMessageAboveL.onReceiveValue(null);
                }
                uploadMessageAboveL = null;
            }
        } else {
            if (uploadMessage != null) {
                if (result != null) {
                    uploadMessage.onReceiveValue(result);
                } else {
                    uploadMessage.onReceiveValue(null);
                }
                uploadMessage = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are dismissed so none stays attached to the destroyed window; the WebView is
        // destroyed only if onCreate managed to create it.
        if (longClickDialog != null) {
            longClickDialog.dismiss();
        }
        if (jsAlertDialog != null) {
            jsAlertDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * 提供给界面与js进行交互的接口
     */
    public final class Android {

        /**
         * Called from page JavaScript on a non-UI thread, which the log line prints, so the work
         * is posted to the UI thread where the WebView getters must run. With a share listener
         * registered, the desc falls back to the current URL, the image falls back to the ad's
         * show image, and the URL and title come from the WebView. Without a listener, landingUrl
         * is sent through a system share chooser titled with the top-bar text.
         */
        @JavascriptInterface
        public void setUrlInfo(final String url,final String desc,final String imgUrl) {
            LogUtils.e("ABWebActivity", Thread.currentThread().getName(), true);
            ABAdX5WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AdSdkManager.getInstance().getShareConfig().getShareListener() != null) {
                        ABAdShareData shareData = new ABAdShareData();
                        if (!StringUtils.isEmpty(desc)) {
                            shareData.setDesc(desc);
                        } else {
                            shareData.setDesc(webView.getUrl());
                        }

                        if (!StringUtils.isEmpty(imgUrl)) {
                            shareData.setImgUrl(imgUrl);
                        } else {
                            shareData.setImgUrl(adData.GetShowImgUrl());
                        }

                        shareData.setLandingUrl(webView.getUrl());
                        shareData.setTitle(webView.getTitle());
                        AdSdkManager.getInstance().getShareConfig().getShareListener().onShareResource(shareData, ABAdX5WebActivity.this);
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/html");
                        //分享的链接
                        shareIntent.putExtra(Intent.EXTRA_TEXT, landingUrl);
                        startActivity(Intent.
                                createChooser(shareIntent, titleView.
                                        getText()));
                    }
                }
            });
        }
    }
}
