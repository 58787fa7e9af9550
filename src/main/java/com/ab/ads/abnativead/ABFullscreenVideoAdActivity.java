/*
 * Plays a full-screen video ad and then shows an end-card dialog. bindAd stores the ad, the
 * listener and the screen info in static fields, and it must run before the activity starts.
 * onCreate then sets the orientation, inflates the layout, binds the views and loads the content.
 * The video plays from a cached file when one matches the URL's cache key, and otherwise streams.
 * VideoPreparedListener then attaches the completion and info listeners that drive the countdown
 * and the bottom bar. Skipping, completion and a playback error each open the end card, whose
 * close callback finishes the activity. Taps on the ad's views report a click and open a page, a
 * link or a download prompt, chosen by the interaction type.
 */
package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.bellalor.AdSdkManager;
import com.ab.ads.bellalor.R;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdClickInfo;
import com.ab.ads.service.DownloadService;
import com.ab.ads.utils.AdActivityLauncher;
import com.ab.ads.utils.AdLinkOpener;
import com.ab.ads.utils.CacheKeyUtils;
import com.ab.ads.view.ABTextureVideoView;
import com.ab.ads.view.CircularProgressView;
import com.ab.ads.view.FullscreenAdDialog;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告展示Activity
 */
public class ABFullscreenVideoAdActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Package-private fields such as this one are read and written directly by
     * VideoPreparedListener, VideoInfoListener, VideoCompletionListener and ProgressUpdater.
     */
    RelativeLayout bottomLayout;
    private RelativeLayout playLayout, videoViewLayout, progressbarLayout;
    ABTextureVideoView videoView;
    ImageView bufferView;
    Button dislikeButton;
    CircularProgressView progressView;
    TextView progressText;
    private ImageView imageView, markIcon;
    private TextView titleView;
    private TextView descriptionView;
    private Button downloadButton;
    /**
     * Set only by bindAd. loadAdContent, showAdDialog and onAdClick all read it, so the activity
     * must not be created before bindAd has run.
     */
    private static ABAdData adData;
    /**
     * Built in onCreate from the orientation, with a height of 230 px, and applied to the bottom
     * bar in loadAdContent.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * A fresh default policy. Its progressViewEnable flag decides whether VideoInfoListener starts
     * the countdown loop.
     */
    ABAdNativeVideoPolicy videoPolicy;
    String videoUrl;
    private FullscreenAdDialog fullscreenAdDialog;
    /**
     * ProgressUpdater fills this on a background thread about one second into playback. If the end
     * card opens before that, it is still null there.
     */
    Bitmap bgBitmap;
    ImageView voiceIcon;
    /**
     * bindAd sets these statics, so every instance shares them and a later bindAd call replaces
     * the earlier values.
     */
    static ABAdNative adNative;
    private static ABFullScreenInfo adInfo;
    boolean videoCompleted;
    static ABFullScreenVideoInteractionListener interactionListener;
    static AdNativeUnit adNativeUnit;
    /**
     * Becomes true on the first prepareVideo call, so later calls only restart playback and do not
     * set the URI again.
     */
    private boolean videoCached = false;
    /**
     * The value the next tap on the voice icon will apply; it flips after each tap.
     */
    private boolean volumeState = false;
    /**
     * Makes sure the impression is reported at most once, even if onPrepared fires again.
     */
    boolean adShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation 1 gives portrait with a full-width bar. Orientation 2 gives landscape with a
        // bar as wide as the screen in pixels.
        if (adInfo.getOrientation() == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
        } else if (adInfo.getOrientation() == 2) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getMetricsWidth(this), 230);
        }
        // The margins are 20 px on the left and right and 30 px at the bottom, in raw pixels.
        layoutParams.setMargins(20, 0, 20, 30);
        // From API 21, content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout must be inflated before bindViews, because findViewById needs it.
        setContentView(R.layout.ab_activity_fullscreen_video_ad);
        bindViews();
        loadAdContent();
    }

    /**
     * Must be called before the activity is launched. adNativeUnit and adData are taken from
     * adNativeParam here, so a null adNativeParam cannot be used.
     */
    public static void bindAd(ABAdNative adNativeParam, ABFullScreenInfo adInfoParam, ABFullScreenVideoInteractionListener listener) {
        adNative = adNativeParam;
        interactionListener = listener;
        adInfo = adInfoParam;
        adNativeUnit = adNative.getAbNativeUnit();
        adData = adNative.getAbAdData();
    }

    /**
     * Every view given a listener here sends its taps to onClick, which dispatches on the view id.
     */
    private void bindViews() {
        videoView = findViewById(R.id.ab_fullscreen_video_view);
        bufferView = findViewById(R.id.ab_fullscreen_video_buffer);
        playLayout = findViewById(R.id.ab_fullscreen_video_play);
        playLayout.setOnClickListener(this);
        videoViewLayout = findViewById(R.id.ab_fullscreen_video_view_layout);
        dislikeButton = findViewById(R.id.ab_fullscreen_dislike);
        dislikeButton.setOnClickListener(this);
        voiceIcon = findViewById(R.id.ab_fullscreen_video_voice);
        voiceIcon.setOnClickListener(this);
        progressView = findViewById(R.id.ab_fullscreen_progress_view);
        progressText = findViewById(R.id.ab_fullscreen_progress_text);
        progressbarLayout = findViewById(R.id.ab_fullscreen_progressbar_layout);
        imageView = findViewById(R.id.ab_fullscreen_video_img);
        imageView.setOnClickListener(this);
        titleView = findViewById(R.id.ab_fullscreen_video_bottom_title);
        titleView.setOnClickListener(this);
        descriptionView = findViewById(R.id.ab_fullscreen_video_bottom_description);
        descriptionView.setOnClickListener(this);
        downloadButton = findViewById(R.id.ab_fullscreen_video_bottom_download);
        downloadButton.setOnClickListener(this);
        markIcon = findViewById(R.id.ab_fullscreen_video_mark_icon);
        bottomLayout = findViewById(R.id.ab_fullscreen_video_bottom_layout);
        bottomLayout.setOnClickListener(this);
    }

    /**
     * An empty video URL returns early, before the video, texts, icon, bottom-bar layout and logo
     * are set. The dialog is created before that check, so showAdDialog still has an instance.
     */
    private void loadAdContent() {
        fullscreenAdDialog = new FullscreenAdDialog(this);
        videoPolicy = new ABAdNativeVideoPolicy();
        videoUrl = adData.getVideoUrl();
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }
        prepareVideo();
        // Playback starts with setVolume(true), the opposite of the value the first tap on the
        // voice icon applies.
        videoView.setVolume(true);
        titleView.setText(adData.getTitle());
        descriptionView.setText(adData.getDescription());
        GlideUtils.getInstance().load(this, adData.getIconUrl(), imageView);
        // interactType is used as an ordinal into AdInteractType. kDownloadApp gets the download
        // label and every other type gets the details label; showAdDialog uses the same rule.
        String buttonText = AdInteractType.values()[adData.getInteractType()] == AdInteractType.kDownloadApp ? "立即下载" : "显示详情";
        downloadButton.setText(buttonText);
        bottomLayout.setLayoutParams(layoutParams);
        // The rules are added to the same params object that the bar already holds, which pins the
        // bar to the bottom right.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The logo URL comes from the shared preference "logo" and falls back to a built-in
        // address.
        String logoUrl = SharePreferUtil.getString("logo", "http://adx.example/image/ssp/20200430/o-6d21e3efbf984cf8a7765ec55959b377.png");
        GlideUtils.getInstance().load(this, logoUrl, markIcon);
    }

    /**
     * 处理各类点击事件
     */
    @Override
    public void onClick(View v) {
        // VdsAgent.onClick runs first for every tap, before the id dispatch.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Skip does the same teardown as VideoCompletionListener: it rewinds, hides the controls
        // and the bar, stops the player, opens the end card, and then notifies onSkippedVideo.
        if (id == R.id.ab_fullscreen_dislike) {
            videoView.seekTo(0);
            dislikeButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dislikeButton, View.GONE);
            voiceIcon.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressText, View.GONE);
            progressView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressView, View.GONE);
            bottomLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
            videoView.stopPlay();
            showAdDialog();
            if (interactionListener != null) {
                interactionListener.onSkippedVideo();
            }
        } else if (id == R.id.ab_fullscreen_video_voice) {
            // volumeState starts false, so the first tap applies false and shows the volume-off
            // icon.
            videoView.setVolume(volumeState);
            // The icon shows the value just applied; then the flag flips so the next tap applies
            // the opposite.
            voiceIcon.setImageResource(volumeState ? R.drawable.ab_ic_native_volume_on : R.drawable.ab_ic_native_volume_off);
            volumeState = !volumeState;
        } else if (id == R.id.ab_fullscreen_video_bottom_title) {
            // Each bottom view passes its own ClickType, and onAdClick reports that type's flag
            // with the click.
            onAdClick(v, ClickType.TITLE);
        } else if (id == R.id.ab_fullscreen_video_bottom_description) {
            onAdClick(v, ClickType.DESCRIPTION);
        } else if (id == R.id.ab_fullscreen_video_bottom_download) {
            onAdClick(v, ClickType.DOWNLOAD);
        } else if (id == R.id.ab_fullscreen_video_img) {
            onAdClick(v, ClickType.ICON);
        } else if (id == R.id.ab_fullscreen_video_bottom_layout) {
            onAdClick(v, ClickType.ITEM);
        }
    }

    /**
     * The cache lookup runs only when both the MD5 and the URL are non-empty. It takes the first
     * file in the ABVideoCache folder under the external cache directory whose name contains the
     * URL's cache key. Any exception is logged and playback falls back to streaming.
     */
    private void prepareVideo() {
        //已准备过视频则直接播放，无需再次判断
        if (videoCached) {
            videoView.start();
            return;
        }
        //判断视频缓存
        String cacheKey = null;
        boolean hasCache = false;
        File file = null;
        if (!TextUtils.isEmpty(adData.getVideoMd5()) && !TextUtils.isEmpty(videoUrl)) {
            try {
                cacheKey = CacheKeyUtils.getCacheKey(videoUrl);
                File cacheFile = new File(getExternalCacheDir().getAbsolutePath() + "/ABVideoCache");
                if (cacheFile.exists()) {
                    for (File file1 : cacheFile.listFiles()) {
                        if (file1.getName().contains(cacheKey)) {
                            hasCache = true;
                            file = file1;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), true);
            }
        }
        // This is set whether or not a cached file was found, so the guard above only prevents a
        // second setVideoURI.
        videoCached = true;
        Uri uri;
        // A cache hit plays the local file URI; a miss passes the remote URL to the player.
        if (hasCache) {
            uri = Uri.fromFile(file);
        } else {
            uri = Uri.parse(videoUrl);
        }
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        //设置缓冲动画开始播放动画
        bufferView.setVisibility(View.VISIBLE);
        // The layout's buffer background must be an AnimationDrawable. VideoInfoListener stops it
        // when the first frame renders.
        final AnimationDrawable animationDrawable = (AnimationDrawable) bufferView.getBackground();
        animationDrawable.start();
        // what is the MediaPlayer error code (MEDIA_ERROR_UNKNOWN or MEDIA_ERROR_SERVER_DIED);
        // extra is compared with the MEDIA_ERROR_* constants. Any error shows the end dialog at once.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (interactionListener != null) {
                    // The listener gets what as the code, and extra is placed in the message text.
                    interactionListener.onVideoError(what, "AB视频播放出错，请查看错误码：" + extra);
                }
                // Any error opens the end card at once, even before a frame has been shown.
                showAdDialog();
                bufferView.setVisibility(View.GONE);
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        Log.e("ABFullScreenVideoAd", "媒体服务器死机");
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        Log.e("ABFullScreenVideoAd", "发生未知错误");
                        break;
                    default:
                        Log.e("ABFullScreenVideoAd", "onError+" + what);
                        break;
                }
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_IO:
                        Log.e("ABFullScreenVideoAd", "文件或网络相关的IO操作错误");
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Log.e("ABFullScreenVideoAd", "操作超时");
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Log.e("ABFullScreenVideoAd", "比特流编码标准或文件不符合相关规范");
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Log.e("ABFullScreenVideoAd", "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能");
                        break;
                    default:
                        Log.e("ABFullScreenVideoAd", "onError+" + extra);
                        break;
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would open the end card a second time.
                return true;
            }
        });
        // Preparation triggers VideoPreparedListener, which starts playback and attaches the
        // completion and info listeners.
        videoView.setOnPreparedListener(new VideoPreparedListener(this, animationDrawable));
    }

    /**
     * 视频播放到第5秒时，底部布局从底边进入屏幕，设置进入动画
     */
    final void slideInBottomLayout() {
        // The Y offset runs from 1.0 to 0.0 of the bar's own height, so the bar rises from one
        // full height below its resting place. The move takes 400 ms.
        final TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        // The bar is made visible and animated 500 ms after this call, on the bar's own message
        // queue.
        bottomLayout.postDelayed(new Runnable() {
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bottomLayout, View.VISIBLE);
                bottomLayout.startAnimation(animation);
            }
        }, 500);

    }

    /**
     * Called from skip, completion and playback error. The end card reuses the ad's title,
     * description, icon and button label, with bgBitmap as its background, and that bitmap may
     * still be null. Its item taps go to onAdClick. Its close callback notifies onAdClose,
     * dismisses the dialog, stops the video and finishes the activity.
     */
    final void showAdDialog() {
        String download = AdInteractType.values()[adData.getInteractType()] == AdInteractType.kDownloadApp ? "立即下载" : "显示详情";
        WindowManager.LayoutParams lp = null;
        fullscreenAdDialog.setDescription(adData.getDescription())
                .setAdTitle(adData.getTitle())
                .setIconUrl(adData.getIconUrl())
                .setButtonText(download)
                .setBackgroundBitmap(bgBitmap)
                .setAdDialogListener(new FullscreenAdDialog.AdDialogListener() {
                    @Override
                    public void onItemClick(View adView, ViewGroup viewGroup, ClickType clickType) {
                        onAdClick(adView, clickType);
                    }

                    @Override
                    public void onClose() {
                        if (interactionListener != null) {
                            interactionListener.onAdClose();
                        }
                        fullscreenAdDialog.dismiss();
                        videoView.stopPlay();
                        finish();
                    }
                }).show();
        // Back presses and outside taps do not dismiss the dialog, so it closes through its
        // onClose callback.
        fullscreenAdDialog.setCancelable(false);
        fullscreenAdDialog.setCanceledOnTouchOutside(false);
        Window windowDialog = fullscreenAdDialog.getWindow();
        lp = windowDialog.getAttributes();
        // The dialog window is stretched to the full screen size in pixels and given a transparent
        // background.
        lp.width = DensityUtils.getMetricsWidth(this);
        lp.height = DensityUtils.getMetricsHeight(this);
        fullscreenAdDialog.getWindow().setAttributes(lp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        fullscreenAdDialog.getWindow().setBackgroundDrawable(gradientDrawable);
    }

    /**
     * This is the single click path for the bottom views and the end card.
     */
    private void onAdClick(final View clickView, ClickType clickType) {
        //频繁点击处理
        if (ClickUtils.isDoubleClick(1000)) {
            return;
        }
        // The map always holds one entry, so the loop runs once. When adNativeUnit is null, that
        // pass is skipped: no click is reported and nothing is opened.
        Map<ClickType, View> viewMap = new HashMap<>();
        viewMap.put(clickType, clickView);
        for (Map.Entry<ClickType, View> entry : viewMap.entrySet()) {
            View v = entry.getValue();
            if (adNativeUnit == null) {
                continue;
            }
            // The click is reported before the listener is notified and before any navigation.
            adNativeUnit.reportClick(adNative, entry.getKey().getFlag());
            LogUtils.e("ABFullScreenVideoAd", "------------Click ABAd----------", true);
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
            if (adData.getInteractType() == 0) {            // 查看详情
                final AdClickInfo clickInfo = new AdClickInfo();
                clickInfo.SetLandingUrl(adData.getLandingUrl());
                clickInfo.SetClickUrl(adNativeUnit.getClickUrl(adNative));
                if (!adData.getLandingUrl().startsWith("http://") && !adData.getLandingUrl().startsWith("https://")) {
                    AdLinkOpener.open(v.getContext(), adData.getLandingUrl());
                } else {
                    if (AdSdkManager.getInstance().getConfig().isHasQbSdk()) {
                        AdActivityLauncher.openWithQbSdk(v.getContext(), clickInfo);
                    } else {
                        AdActivityLauncher.openWithWebView(v.getContext(), clickInfo);
                    }
                }
            } else if (adData.getInteractType() == 1) {      // 立即下载
                // For type 1, a null landing URL or one ending in "apk" gets a confirmation dialog
                // before the download. Any other landing URL follows the same page-opening path as
                // type 0, but with the full app and ad fields in clickInfo. Other interactType
                // values only report the click.
                if (adData.getLandingUrl() == null || adData.getLandingUrl().endsWith("apk")) {
                    final DownloadConfirmDialog downladDialog = new DownloadConfirmDialog(v.getContext()).build();
                    downladDialog.reset().setTitle("应用下载提示").setMessage("是否立即下载该应用").setNegativeButton("取消", null)
                            .setPositiveButton("立即下载", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    // The download service starts only if the storage permission
                                    // check passes. Otherwise the tap just logs and returns.
                                    if (!CheckPermissionUtils.verifyStoragePermissions(ABFullscreenVideoAdActivity.this)) {
                                        LogUtils.w("[dbg]", "no permission", false);
                                        return;
                                    }
                                    // DownloadService receives the download URL, the package name
                                    // and the app name as the extras mUrl, pk_name and app_name.
                                    Intent intent = new Intent(clickView.getContext(), DownloadService.class);
                                    intent.putExtra("mUrl", adData.getAppDownloadUrl());
                                    intent.putExtra("pk_name", adData.getAppPkg());
                                    intent.putExtra("app_name", adData.getAppName());
                                    clickView.getContext().startService(intent);
                                }
                            });
                    downladDialog.show();
                } else {
                    final AdClickInfo clickInfo = new AdClickInfo();
                    clickInfo.SetLandingUrl(adData.getLandingUrl());
                    clickInfo.SetClickUrl(adNativeUnit.getClickUrl(adNative));
                    clickInfo.SetDownloadUrl(adData.getAppDownloadUrl());
                    clickInfo.SetIconUrl(adData.getIconUrl());
                    clickInfo.SetTitle(adData.getTitle());
                    clickInfo.SetDesc(adData.getDescription());
                    clickInfo.SetAppName(adData.getAppName());
                    clickInfo.SetPkgName(adData.getAppPkg());
                    if (!adData.getLandingUrl().startsWith("http://") && !adData.getLandingUrl().startsWith("https://")) {
                        AdLinkOpener.open(v.getContext(), adData.getLandingUrl());
                    } else {
                        if (AdSdkManager.getInstance().getConfig().isHasQbSdk()) {
                            AdActivityLauncher.openWithQbSdk(v.getContext(), clickInfo);
                        } else {
                            AdActivityLauncher.openWithWebView(v.getContext(), clickInfo);
                        }
                    }
                }
            }
        }
    }
}
