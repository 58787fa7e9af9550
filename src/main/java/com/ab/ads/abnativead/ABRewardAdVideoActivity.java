/*
 * Plays a rewarded video ad full screen, then shows a closing dialog and sends taps on the ad to a
 * browser, a link opener or a download service. Callers must call setCallbacks before starting the
 * activity, because onCreate reads the static rewardInfo and the player callbacks use the static
 * listener and adNativeUnit; the ad itself arrives as the "adnative" parcelable extra. onCreate
 * sets orientation and layout, then initViews binds the views and calls prepareVideo, which picks
 * a cached file or the stream URL and installs the player listeners. Once rendering starts, a
 * one-second ticker drives the countdown, reveals the bottom bar, fetches a blurred frame and
 * fires the reward callback. Completion, an error or the dislike button leads to showEndDialog,
 * and closing that dialog ends the activity.
 */
package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.bellalor.AdSdkManager;
import com.ab.ads.bellalor.R;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdClickInfo;
import com.ab.ads.utils.AdActivityLauncher;
import com.ab.ads.utils.AdLinkOpener;
import com.ab.ads.utils.CacheKeyUtils;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ABTextureVideoView;
import com.ab.ads.view.CircularProgressView;
import com.ab.ads.view.FullscreenAdDialog;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.FastBlurUtility;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A single onClick dispatches taps on the voice toggle, dislike button, cover image, title,
 * description and download button by comparing view ids.
 */
public class ABRewardAdVideoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built in onCreate from the reward orientation and applied to the bottom bar in initViews:
     * 230 pixels high, with 20 px side margins and a 30 px bottom margin.
     */
    private RelativeLayout.LayoutParams layoutParams;
    ABTextureVideoView videoView;
    ImageView bufferView;
    private RelativeLayout playLayout;
    ImageView voiceButton;
    private RelativeLayout progressLayout;
    CircularProgressView progressView;
    ABAdNative adNative;
    private ABAdData adData;
    String videoUrl;
    ABAdNativeVideoPolicy videoPolicy;
    ImageView dislikeButton;
    private FullscreenAdDialog dialog;
    TextView progressText;
    private ImageView coverImage;
    private TextView titleView;
    private TextView descriptionView;
    private Button downloadButton;
    RelativeLayout bottomLayout;
    private ImageView markIcon;
    /**
     * Playback position in milliseconds, captured in onPause and replayed in onResume; it is set
     * to -1 once a resume has used it, so a resume without a pause in between does not seek.
     */
    private int savedPosition;
    /**
     * Frame fetched from videoUrl on a background thread about one second into playback and used
     * as the end dialog background; it is still null if the dialog opens before that fetch
     * finishes.
     */
    Bitmap blurBitmap;
    /**
     * Makes prepareVideo set the source and listeners at most once; later calls only restart
     * playback.
     */
    private boolean videoLoaded = false;
    /**
     * Passed to videoView.setVolume on each voice tap before being flipped, so the value sent and
     * the icon chosen come from its state before the tap.
     */
    private boolean volumeOn = false;
    /**
     * Static and shared by every instance; setCallbacks fills it, and it receives show, click,
     * error, complete, reward and close events.
     */
    static ABRewardVideoInteractionListener listener;
    /**
     * Cleared when the video completes; after that onResume neither seeks nor resumes the player.
     */
    boolean playing = true;
    /**
     * Keeps the show event and show report to a single send even if the player reports prepared
     * more than once.
     */
    boolean showReported = false;
    static AdNativeUnit adNativeUnit;
    /**
     * Its orientation decides the screen lock in onCreate (1 portrait, 2 landscape), and the
     * object is handed back in onRewardVerify.
     */
    static ABRewardInfo rewardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation 1 locks portrait with a bar matching the parent width; orientation 2 locks
        // landscape with a bar as wide as the screen metrics width.
        if (rewardInfo.getOrientation() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 230);
        } else if (rewardInfo.getOrientation() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getMetricsWidth(this), 230);
        }
        layoutParams.setMargins(20, 0, 20, 30);
        // On API 21 and later, content is laid out behind a transparent status bar so the video
        // can fill the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.ab_activity_abreward_video_ad);
        initViews();
    }

    /**
     * Stores the three objects in static fields for the next activity instance. It must run before
     * the activity is launched, since onCreate dereferences rewardInfo immediately and the player
     * callbacks call the listener.
     */
    public static void setCallbacks(ABRewardVideoInteractionListener listen, ABRewardInfo abRewardInfo, AdNativeUnit abAdNativeUnit) {
        listener = listen;
        rewardInfo = abRewardInfo;
        adNativeUnit = abAdNativeUnit;
    }

    /**
     * Reads the ad from the intent, binds every view and starts video preparation. Several later
     * lines read adData directly, so the "adnative" extra has to be present.
     */
    private void initViews() {
        dialog = new FullscreenAdDialog(ABRewardAdVideoActivity.this);
        // The ad is passed as a Parcelable extra under the key "adnative"; its ABAdData supplies
        // the video URL, texts, icon and interaction type.
        adNative = getIntent().getParcelableExtra("adnative");
        if (adNative != null) {
            adData = adNative.getAbAdData();
            videoUrl = adData.getVideoUrl();
        }
        videoPolicy = new ABAdNativeVideoPolicy();
        videoView = findViewById(R.id.ab_reward_video_view);
        bufferView = findViewById(R.id.reward_video_buffer);
        playLayout = findViewById(R.id.reward_video_play);
        voiceButton = findViewById(R.id.reward_video_voice);
        voiceButton.setOnClickListener(this);
        progressView = findViewById(R.id.reward_progress_view);
        progressLayout = findViewById(R.id.reward_progressbar_layout);
        dislikeButton = findViewById(R.id.reward_dislike);
        dislikeButton.setOnClickListener(this);
        dislikeButton.setVisibility(View.GONE);
        progressText = findViewById(R.id.reward_progress_text);
        // Sets the video source and installs the error, prepared, completion and info listeners
        // before the remaining views are looked up.
        prepareVideo();
        videoView.setVolume(true);
        coverImage = findViewById(R.id.ab_reward_video_img);
        coverImage.setOnClickListener(this);
        titleView = findViewById(R.id.ab_reward_video_bottom_title);
        titleView.setOnClickListener(this);
        descriptionView = findViewById(R.id.ab_reward_video_bottom_description);
        descriptionView.setOnClickListener(this);
        downloadButton = findViewById(R.id.ab_reward_video_bottom_download);
        downloadButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.ab_reward_video_bottom_layout);
        markIcon = findViewById(R.id.reward_video_mark_icon);

        titleView.setText(adData.getTitle());
        descriptionView.setText(adData.getDescription());

        GlideUtils.getInstance().load(this, adData.getIconUrl(), coverImage);

        // The stored interact type is used as an ordinal into AdInteractType. kDownloadApp labels
        // the button "立即下载" (download now), and any other type labels it "显示详情" (show details).
        // showEndDialog makes the same choice.
        if (AdInteractType.values()[adData.getInteractType()] == AdInteractType.kDownloadApp) {
            downloadButton.setText("立即下载");
        } else {
            downloadButton.setText("显示详情");
        }

        // The alignment rules are added to the same params object the bar now holds, which pins
        // the bar to the bottom-right of its parent.
        bottomLayout.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//相对父布局，底对齐
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The mark icon URL comes from the "logo" preference, with a fixed image URL used when no
        // value has been stored.
        String url = SharePreferUtil.getString("logo", "http://images.example/image/ssp/20200430/o-6d21e3efbf984cf8a7765ec55959b377.png");
        GlideUtils.getInstance().load(this, url, markIcon);

    }

    /**
     * Slides the bottom bar up from one full bar height below its place to its final position over
     * 400 ms. A 500 ms delay, posted on the bar itself, comes first. The ticker calls this once,
     * during the fifth second of playback.
     */
    final void showBottomLayout() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(400);
        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(animation);
            }
        }, 500);
    }


    /**
     * Chooses a cached file or the remote URL, starts the buffering animation and wires the player
     * listeners. Only the first call does this setup; later calls just restart playback.
     */
    private void prepareVideo() {
        if (videoLoaded) {
            videoView.start();
            return;
        }
        // Prefer a locally cached copy of the video over streaming it
        File cachedVideo = null;
        boolean hasCache = false;
        // The cache is searched only when the ad has both a video MD5 and a URL. The first file in
        // the ABVideoCache folder under the external cache directory whose name contains the URL's
        // cache key is used. Any exception, such as a missing external cache directory, is logged
        // and playback falls back to streaming.
        if (!TextUtils.isEmpty(adData.getVideoMd5()) && !TextUtils.isEmpty(videoUrl)) {
            try {
                String key = CacheKeyUtils.getCacheKey(videoUrl);
                File cache = new File(getExternalCacheDir().getAbsolutePath() + "/ABVideoCache");
                if (cache.exists()) {
                    File[] files = cache.listFiles();
                    for (File video : files) {
                        if (video.getName().contains(key)) {
                            hasCache = true;
                            cachedVideo = video;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), true);
            }
        }
        // Set before the listeners are installed, so any later call to prepareVideo only restarts
        // playback.
        videoLoaded = true;
        Uri loc = hasCache ? Uri.fromFile(cachedVideo) : Uri.parse(videoUrl);

        videoView.setVideoURI(loc);
        videoView.requestFocus();
        // The buffering animation runs until the first frame renders, and the info listener hides
        // it then. The view's background must be an AnimationDrawable for this cast.
        bufferView.setVisibility(View.VISIBLE);
        final AnimationDrawable background = (AnimationDrawable) bufferView.getBackground();
        background.start();

        // On a playback error, the error code goes to the listener with the extra code in the
        // message, the end dialog opens, the buffer view hides, and the what and extra codes are
        // logged with readable labels.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onVideoError(what, "AB视频播放出错，请查看错误码：" + extra);
                showEndDialog();
                bufferView.setVisibility(View.GONE);
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        Log.e("ABRewardAdVideoActivity", "媒体服务器死机");
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        Log.e("ABRewardAdVideoActivity", "发生未知错误");
                        break;
                    default:
                        Log.e("ABRewardAdVideoActivity", "onError+" + what);
                }
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_IO:
                        Log.e("ABRewardAdVideoActivity", "文件或网络相关的IO操作错误");
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Log.e("ABRewardAdVideoActivity", "比特流编码标准或文件不符合相关规范");
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Log.e("ABRewardAdVideoActivity", "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能");
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Log.e("ABRewardAdVideoActivity", "操作超时");
                        break;
                    default:
                        Log.e("ABRewardAdVideoActivity", "onError+" + extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not call its
                // OnCompletionListener afterwards.
                return true;
            }
        });

        // The fields of this anonymous listener hold the ticker and two one-shot flags, so the
        // bottom bar and the reward each fire at most once per listener.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            Handler progressHandler;
            Runnable progressUpdater;
            boolean bottomPending = true;
            boolean rewardPending = true;

            @Override
            public void onPrepared(final MediaPlayer mp) {
                videoView.start();
                voiceButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // The show is reported only when a native unit was supplied and the ad has a
                // placement id.
                if (!showReported && adNativeUnit != null && adNative.getPlacementId() != null) {
                    listener.onAdShow();
                    adNativeUnit.reportShow(null, adNative);
                    showReported = true;
                }
                // Captured once and used as the denominator for the progress percentage. The
                // reward check asks the player for the duration again.
                final int duration = mp.getDuration();
                // On completion the listener is told, the video rewinds and playing is cleared,
                // the overlays hide, the ticker stops, the player pauses and the end dialog opens.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        listener.onVideoComplete();
                        videoView.seekTo(0);
                        playing = false;
                        dislikeButton.setVisibility(View.GONE);
                        voiceButton.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        // The ticker exists only if rendering started and the policy enabled the
                        // progress view, hence the null checks.
                        if (progressHandler != null && progressUpdater != null) {
                            progressHandler.removeCallbacks(progressUpdater);
                        }
                        videoView.pause();
                        showEndDialog();
                    }
                });
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(final MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                bufferView.setVisibility(View.GONE);
                                background.stop();
                                // videoPolicy is a freshly constructed default policy. When its
                                // progressViewEnable is off, there is no countdown, no bottom bar
                                // reveal, no blur fetch and no reward callback.
                                if (videoPolicy.progressViewEnable) {
                                    progressHandler = new Handler();
                                    // Ticks once per second: countdown, bottom bar at 5s, reward shortly before the end
                                    progressUpdater = new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                int pos = mp.getCurrentPosition();
                                                // Percentage as an integer, e.g. a position of
                                                // 12,000 ms in a 30,000 ms video gives 1,200,000 /
                                                // 30,000 = 40.
                                                int progress = pos * 100 / duration;
                                                progressView.setProgress(progress);
                                                try {
                                                    // Remaining whole seconds, e.g. (30,000 − 12,000) /
                                                    // 1000 = 18.
                                                    progressText.setText((duration - pos) / 1000 + "");
                                                    // Whole-second test, so a tick that falls anywhere
                                                    // in 5,000–5,999 ms reveals the bar; bottomPending
                                                    // stops a second reveal.
                                                    if (pos / 1000 == 5 && bottomPending) {
                                                        showBottomLayout();
                                                        bottomPending = false;
                                                    }
                                                    // During second one, a thread fetches a frame from
                                                    // the remote videoUrl, even when playback uses a
                                                    // cached file, and stores it in blurBitmap for the
                                                    // end dialog.
                                                    if (pos / 1000 == 1) {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                blurBitmap = FastBlurUtility.getNetVideoBitmap(videoUrl);
                                                            }
                                                        }).start();
                                                    }
                                                    // Fires when three whole seconds remain, e.g.
                                                    // duration 30,000 and position 26,500 give 3,500 /
                                                    // 1000 = 3. It also reveals the dislike button so
                                                    // the viewer can leave early.
                                                    if ((mp.getDuration() - pos) / 1000 == 3 && rewardPending) {
                                                        dislikeButton.setVisibility(View.VISIBLE);
                                                        listener.onRewardVerify(true, rewardInfo);
                                                        rewardPending = false;
                                                    }
                                                } catch (Exception e) {
                                                    progressHandler.removeCallbacks(this);
                                                }
                                                // Reschedules the next tick one second later; ticks
                                                // therefore run about once per second until removed.
                                                progressHandler.postDelayed(this, 1000);
                                            } catch (Exception e) {
                                                LogUtils.w("[cwww]video view update pos exception", false);
                                                progressHandler.removeCallbacks(this);
                                            }
                                        }
                                    };
                                    // Posts the first tick at once so the countdown shows from the
                                    // first rendered frame.
                                    progressHandler.post(progressUpdater);
                                }
                                break;
                        }
                        // Returning false reports the info event as not consumed.
                        return false;
                    }
                });
            }
        });
    }

    /**
     * While the video is still playing, seeks back to the position saved in onPause, marks that
     * position used and resumes. After completion nothing is restarted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (playing) {
            if (savedPosition >= 0) {
                videoView.seekTo(savedPosition);
                savedPosition = -1;
            }
            videoView.resume();
        }
    }

    /**
     * Saves the position before pausing so onResume can continue from the same point.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onClick(View v) {
        // The dislike button acts as a skip: the video rewinds and pauses, the overlay controls
        // hide, and the end dialog opens.
        if (v.getId() == R.id.reward_dislike) {
            videoView.seekTo(0);
            dislikeButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            videoView.pause();
            showEndDialog();
        } else if (v.getId() == R.id.reward_video_voice) {
            // Example: the first tap passes false and shows the off icon, then volumeOn becomes
            // true, so the next tap passes true and shows the on icon.
            videoView.setVolume(volumeOn);
            voiceButton.setImageResource(volumeOn ? R.drawable.ab_ic_native_volume_on : R.drawable.ab_ic_native_volume_off);
            volumeOn = !volumeOn;
        } else if (v.getId() == R.id.ab_reward_video_img) {
            handleClick(v, ClickType.ICON);
        } else if (v.getId() == R.id.ab_reward_video_bottom_title) {
            handleClick(v, ClickType.TITLE);
        } else if (v.getId() == R.id.ab_reward_video_bottom_description) {
            handleClick(v, ClickType.DESCRIPTION);
        } else if (v.getId() == R.id.ab_reward_video_bottom_download) {
            handleClick(v, ClickType.DOWNLOAD);
        }
    }

    /**
     * Builds and shows the full-screen end card with the ad title, description, icon, button label
     * and blurred frame. Dialog taps go to handleClick. Close dismisses the dialog, notifies the
     * listener, pauses the video and finishes the activity. This method is called on error,
     * completion and skip.
     */
    final void showEndDialog() {
        String downloadButtonTitle = (AdInteractType.values()[adData.getInteractType()] == AdInteractType.kDownloadApp ? "立即下载" : "显示详情");
        dialog.setDescription(adData.getDescription()).setAdTitle(adData.getTitle()).setIconUrl(adData.getIconUrl())
                .setButtonText(downloadButtonTitle).setBackgroundBitmap(blurBitmap).setAdDialogListener(new FullscreenAdDialog.AdDialogListener() {
            @Override
            public void onItemClick(View v, ViewGroup clickContainer, ClickType clickType) {
                handleClick(v, clickType);
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                listener.onAdClose();
                videoView.pause();
                finish();
            }
        }).show();
        // Back and outside touches cannot cancel the dialog, so its close callback is the only way
        // out of the activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Window size is set after show() so it applies to the displayed window; it matches the
        // screen metrics width and height.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DensityUtils.getMetricsWidth(this);
        lp.height = DensityUtils.getMetricsHeight(this);
        dialog.getWindow().setAttributes(lp);
        // 透明背景
        GradientDrawable drawable = new GradientDrawable();
        // A fully transparent ARGB color, letting the dialog's own layout and blurred bitmap show
        // without a window frame.
        int color = Color.parseColor("#00000000");
        drawable.setColor(color);
        dialog.getWindow().setBackgroundDrawable(drawable);
    }

    /**
     * Drops taps that come within 1000 ms of the previous one. Otherwise it reports the click with
     * the type's flag, notifies the listener and acts on the interaction type. Nothing happens
     * when no native unit was supplied.
     */
    private void handleClick(View v, ClickType clickType) {
        if (ClickUtils.isDoubleClick(1000)) {
            return;
        }
        // The map always holds exactly one entry, so the loop body runs once, for the tapped view
        // and its click type.
        Map<ClickType, View> map = new HashMap<>();
        map.put(clickType, v);
        for (Map.Entry<ClickType, View> entry : map.entrySet()) {
            final View clickedView = entry.getValue();
            final ClickType type = entry.getKey();
            AdNativeUnit abNativeunit = adNativeUnit;
            if (abNativeunit != null) {
                abNativeunit.reportClick(adNative, type.getFlag());
                LogUtils.e("ABRewardAdVideoActivity", "------------Click ABAd----------", true);
                listener.onAdClick();
                // Raw type 0 opens the landing page. http and https URLs go through openWithQbSdk
                // when the SDK config reports isHasQbSdk, and otherwise through the web view.
                // Other schemes go to AdLinkOpener. Types other than 0 and 1 only report the
                // click.
                if (adData.getInteractType() == 0) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    clickInfo.SetLandingUrl(adData.getLandingUrl());
                    clickInfo.SetClickUrl(abNativeunit.getClickUrl(adNative));
                    if (adData.getLandingUrl().startsWith("http://") || adData.getLandingUrl().startsWith("https://")) {
                        if (AdSdkManager.getInstance().getConfig().isHasQbSdk()) {
                            AdActivityLauncher.openWithQbSdk(clickedView.getContext(), clickInfo);
                        } else {
                            AdActivityLauncher.openWithWebView(clickedView.getContext(), clickInfo);
                        }
                    } else {
                        AdLinkOpener.open(clickedView.getContext(), adData.getLandingUrl());
                    }
                } else if (adData.getInteractType() == 1) {
                    // Type 1 with no landing URL, or one ending in "apk", asks for confirmation
                    // before downloading. Any other landing URL opens the landing page with full
                    // app details attached.
                    if (adData.getLandingUrl() == null || adData.getLandingUrl().endsWith("apk")) {
                        // This local dialog shadows the end-card dialog field; it only holds the
                        // download confirmation.
                        DownloadConfirmDialog dialog = new DownloadConfirmDialog(clickedView.getContext()).build();
                        dialog.reset()
                                .setTitle("应用下载提示")
                                .setMessage("是否立即下载该应用")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("立即下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // If the storage permission check fails, the download is
                                        // abandoned and only a warning is logged.
                                        if (!CheckPermissionUtils.verifyStoragePermissions(ABRewardAdVideoActivity.this)) {
                                            LogUtils.w("[cwww]", "no permission", false);
                                            return;
                                        }
                                        // DownloadService receives the download URL, package name
                                        // and app name under the keys "mUrl", "pk_name" and
                                        // "app_name".
                                        Intent intent = new Intent(clickedView.getContext(), DownloadService.class);
                                        intent.putExtra("mUrl", adData.getAppDownloadUrl());
                                        intent.putExtra("pk_name", adData.getAppPkg());
                                        intent.putExtra("app_name", adData.getAppName());
                                        clickedView.getContext().startService(intent);
                                    }
                                });
                        dialog.show();
                    } else {
                        AdClickInfo clickInfo = new AdClickInfo();
                        clickInfo.SetLandingUrl(adData.getLandingUrl());
                        clickInfo.SetClickUrl(abNativeunit.getClickUrl(adNative));
                        clickInfo.SetDownloadUrl(adData.getAppDownloadUrl());
                        clickInfo.SetIconUrl(adData.getIconUrl());
                        clickInfo.SetTitle(adData.getTitle());
                        clickInfo.SetDesc(adData.getDescription());
                        clickInfo.SetAppName(adData.getAppName());
                        clickInfo.SetPkgName(adData.getAppPkg());
                        if (adData.getLandingUrl().startsWith("http://") || adData.getLandingUrl().startsWith("https://")) {
                            if (AdSdkManager.getInstance().getConfig().isHasQbSdk()) {
                                AdActivityLauncher.openWithQbSdk(clickedView.getContext(), clickInfo);
                            } else {
                                AdActivityLauncher.openWithWebView(clickedView.getContext(), clickInfo);
                            }
                        } else {
                            AdLinkOpener.open(clickedView.getContext(), adData.getLandingUrl());
                        }
                    }
                }
            }
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed, so back cannot leave the ad; the end dialog's close is
        // the exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDestroy() {
        // Dismisses the end dialog first, so its window is not left attached to a destroyed
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

}
