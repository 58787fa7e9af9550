/*
 * Plays a native video ad full-screen and switches to an end page with title, description and
 * download button when the video completes or the user skips. The caller puts the ad data,
 * listener, full-screen info and the three report ids into static fields through setAdParams, then
 * starts the activity. onCreate chooses orientation and bottom-bar size, finds the views, and
 * binds the ad. For video ads, a ProgressHandler posts itself a tick every 500 ms to update the
 * countdown ring and slide the bottom bar in around second 3. showEndPage sets videoPaused, which
 * onResume and the bottom-bar animation both check.
 */
package com.ab.ads.abnativead;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.platform.AdPlatform2;
import com.ab.ads.platform.FlowAdType;
import com.ab.ads.view.CircularProgressView;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;
import com.bellalor.module_gdt.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * gdt全屏视频
 */
public class ABGdtFullscreenVideoAdActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ABGdtFullscreenVideoAdActivity.class.getSimpleName();
    /**
     * Static, so every instance of this activity shares the ad last passed to setAdParams; the
     * progress handler also overwrites it with the object carried by each tick message.
     */
    private static NativeUnifiedADData nativeAdData; //当前数据
    private static ABFullScreenVideoInteractionListener interactionListener;
    private static String adCodeId;
    private static String adUnitId;
    private static String adRequestId;

    /**
     * When null, onCreate falls back to portrait, the same as orientation 1.
     */
    private static ABFullScreenInfo fullScreenInfo;
    private com.ab.ads.adapter.AdEventReporter adReporter;

    //容器相关
    private FrameLayout rewardDialog; //结尾页布局
    private NativeAdContainer adContainer; //广告对象容器
    private RelativeLayout bottomLayout; //底部视图，包含视频播放时和结尾页
    private ImageView posterImage; //视频播放时，当数据为视频广告，视频加载前展示的预览图
    private MediaView mediaView; //视频播放时，用于展示视频广告的View
    private Button jumpButton; //视频播放时，用于跳到结尾页的的按钮
    private CircularProgressView progressView; //视频播放时倒计时百分比按钮
    private TextView progressText; //见上
    private RelativeLayout progressLayout; //进度条
    private ImageView voiceButton; //视频播放时静音按钮
    private LinearLayout rewardDialogItem; //结尾页ItemViewRight

    //电商相关
    private TextView rewardTitle; //电商视图相关标题
    private TextView rewardDescription; //电商视图相关描述
    private ImageView rewardIcon; //电商视图图片
    private ImageView closeButton; //结尾页关闭按钮
    private TextView bottomTitle; //底部标题
    private TextView bottomDescription; //底部描述
    private Button bottomDownloadButton; //底部电商下载按钮
    private RelativeLayout.LayoutParams bottomLayoutParams; //底部布局
    private ImageView bottomImage; //底部图片
    private Button rewardDownloadButton; //结尾页下载按钮

    //三图相关
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private LinearLayout native3imgLayout;
    private TextView native3imgTitle;
    private LinearLayout native3imgAdContainer;
    private TextView native3imgDesc;

    /**
     * Created with the no-argument Handler constructor, so it runs on the thread that builds the
     * activity, which is the main thread; view updates inside handleMessage depend on that.
     */
    private ProgressHandler messageHandler = new ProgressHandler();
    private ABAdNativeVideoPolicy videoPolicy; //影音配置
    /**
     * Set from the SDK in onVideoStart, in milliseconds; the remaining-seconds countdown subtracts
     * the current position from it.
     */
    private long videoDuration; //视频播放时总的时间
    /**
     * Set only by showEndPage. Once true, the bottom-bar animation is skipped and onResume pauses
     * the video again after resuming the ad.
     */
    private boolean videoPaused = false; //是否暂停
    /**
     * Flipped after each press of the voice button. The value before the flip is what gets passed
     * to setVideoMute.
     */
    private boolean muted = false; //是否静音

    private com.ab.ads.view.FullscreenAdDialog controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adReporter = com.ab.ads.gdt.GdtAdSdk.getInstance().getAdEventReporter();
        // Orientation 1 gives portrait with a full-width bar. Orientation 2 gives landscape with a
        // bar as wide as the screen's metric width. In both cases the bar is 230 pixels high.
        if (fullScreenInfo == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bottomLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    230
            );
        } else {
            if (fullScreenInfo.getOrientation() == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                bottomLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        230
                );
            } else if (fullScreenInfo.getOrientation() == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                bottomLayoutParams = new RelativeLayout.LayoutParams(
                        DensityUtils.getMetricsWidth(this),
                        230
                );
            }
        }
        // Margins are raw pixels: 20 on each side and 30 at the bottom. They are applied to
        // whichever params object the branches above produced.
        bottomLayoutParams.setMargins(20, 0, 20, 30);

        // The decor view is laid out behind a transparent status bar, so the video can reach the
        // top edge. This needs API 21, where setStatusBarColor was added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //after LOLLIPOP(5.0) used View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout must be set before initViews, because every findViewById there reads from it.
        // initAdView then needs those view fields filled.
        setContentView(R.layout.ab_activity_abgdt_fullscreen_video_ad);
        initViews();
        initAdView();
    }

    private void initAdView() {
        // The dialog is created here, before bindAd runs.
        controller = new com.ab.ads.view.FullscreenAdDialog(this);
        bindAd(nativeAdData);
    }

    /**
     * Must be called before launching the activity, because onCreate binds nativeAdData directly.
     */
    public static void setAdParams(ABFullScreenVideoInteractionListener listener, NativeUnifiedADData nativeADData, ABFullScreenInfo fullScreenInfo, String adCodeId, String adUnitId, String adRequestId) {
        ABGdtFullscreenVideoAdActivity.nativeAdData = nativeADData;
        ABGdtFullscreenVideoAdActivity.fullScreenInfo = fullScreenInfo;
        ABGdtFullscreenVideoAdActivity.interactionListener = listener;
        ABGdtFullscreenVideoAdActivity.adCodeId = adCodeId;
        ABGdtFullscreenVideoAdActivity.adUnitId = adUnitId;
        ABGdtFullscreenVideoAdActivity.adRequestId = adRequestId;
    }

    /**
     * 关联广告容器中的视图
     */
    private void initViews() {
        videoPolicy = new ABAdNativeVideoPolicy();

        mediaView = findViewById(R.id.gdt_media_view);
        posterImage = findViewById(R.id.img_poster);
        adContainer = findViewById(R.id.native_ad_container);
        jumpButton = findViewById(R.id.ab_jump_text);
        jumpButton.setOnClickListener(this);
        bottomTitle = findViewById(R.id.ab_fullscreen_video_bottom_title);
        bottomDescription = findViewById(R.id.ab_fullscreen_video_bottom_description);
        bottomDownloadButton = findViewById(R.id.ab_fullscreen_video_bottom_download);
        bottomLayout = findViewById(R.id.ab_fullscreen_video_bottom_layout);
        bottomImage = findViewById(R.id.ab_fullscreen_video_img);
        progressView = findViewById(R.id.fullscreen_progress_view);
        progressText = findViewById(R.id.fullscreen_progress_text);
        progressLayout = findViewById(R.id.fullscreen_progressbar_layout);
        voiceButton = (ImageView) findViewById(R.id.ab_gdt_fullscreen_video_voice);
        voiceButton.setOnClickListener(this);
        // The same params object is changed after it is assigned. Because the view keeps that
        // reference, the bottom and right alignment rules still apply at the next layout.
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        closeButton = findViewById(R.id.ab_reward_video_close);
        closeButton.setOnClickListener(this);
        rewardIcon = findViewById(R.id.ab_reward_video_icon);
        rewardTitle = findViewById(R.id.ab_reward_video_title);
        rewardDescription = findViewById(R.id.ab_reward_video_description);
        rewardDownloadButton = findViewById(R.id.ab_reward_video_download);
        rewardDialogItem = findViewById(R.id.ab_reward_video_dialog_item);
        rewardDialog = findViewById(R.id.ab_reward_video_dialog);
        // The item background is a semi-transparent dark grey, given as an ARGB string, so the
        // content behind it stays faintly visible.
        rewardDialogItem.setBackgroundColor(Color.parseColor("#CC404040"));

        image1 = findViewById(R.id.img_1);
        image2 = findViewById(R.id.img_2);
        image3 = findViewById(R.id.img_3);
        native3imgLayout = findViewById(R.id.native_3img);
        native3imgTitle = findViewById(R.id.native_3img_title);
        native3imgAdContainer = findViewById(R.id.native_3img_ad_container);
        native3imgDesc = findViewById(R.id.native_3img_desc);
    }

    /**
     * 展示广告，并触发开始进入视频广告启动流程
     */
    private void bindAd(NativeUnifiedADData data) {
        // Text and images are filled first, then the views are registered as click targets. Taps
        // on any view in the list below are handled by the SDK as ad clicks and reported through
        // onADClicked.
        fillAdContent(data);
        // 转化点击区域
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(bottomDownloadButton);
        clickableViews.add(bottomTitle);
        clickableViews.add(bottomDescription);
        clickableViews.add(bottomLayout);
        clickableViews.add(bottomImage);
        clickableViews.add(rewardIcon);
        clickableViews.add(rewardTitle);
        clickableViews.add(rewardDescription);
        clickableViews.add(rewardDownloadButton);
        // 绑定自定义广告视图
        data.bindAdToView(this, adContainer, null, clickableViews);
        // 绑定广告交互监听
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure goes to the app listener and also to the reporter, tagged with the
                // platform type and the full-screen video ad type.
                interactionListener.onAdShow();
                adReporter.reportShow(adCodeId, adUnitId, adRequestId, AdPlatform2.GDT.getPlatformType(), FlowAdType.FULLSCREEN_VIDEO_AD.getAdType());
            }

            @Override
            public void onADClicked() {
                interactionListener.onAdClick();
                adReporter.reportClick(adCodeId, adUnitId, adRequestId, AdPlatform2.GDT.getPlatformType(), FlowAdType.FULLSCREEN_VIDEO_AD.getAdType());
            }

            @Override
            public void onADStatusChanged() {
                // Called when the SDK reports an app status change, such as download progress. It
                // refreshes both buttons so the bottom bar and the end page show the same label.
                setDownloadButtonText(bottomDownloadButton, data);
                setDownloadButtonText(rewardDownloadButton, data);
            }

            @Override
            public void onADError(AdError adError) {

            }
        });

        // 如果是视频广告，绑定MediaListener；注意，视频广告的视频加载完成后，才能获取到视频广告的时长等参数信息；
        if (data.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // 触发播放视频广告
            messageHandler.sendEmptyMessage(1);
            // 绑定广告视频
            videoPolicy.progressViewEnable = false; //自定义进度指示按钮
            // build播放器的可选项
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(videoPolicy.autoPlayPolicy.ordinal());
            builder.setAutoPlayMuted(videoPolicy.videoMuted);
            // 因为默认需要封面图的,只有针对包含了mediaView的自渲染广告才可以设置这项才有意义
            builder.setNeedCoverImage(videoPolicy.coverImageEnable);
            // 需要展示进度条,可以设置该属性。用户设置的值,完全控制播放SDK的进度条是否展示。
            builder.setNeedProgressBar(videoPolicy.progressViewEnable);
            // 需要暂停,可设置该属性
            builder.setEnableUserControl(videoPolicy.userControlEnable);
            final VideoOption videoOption = builder.build();

            data.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {

                }

                @Override
                public void onVideoStart() {
                    // The duration is only reliable once the video has loaded. Example: 15000 ms
                    // gives a starting countdown of 15.
                    videoDuration = data.getVideoDuration();
                    long time = (long) Math.floor(videoDuration / 1000);
                    progressText.setText(time + "");
                    progressView.setProgress(nativeAdData.getProgress());
                    progressView.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    jumpButton.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.VISIBLE);
                    // The first progress tick goes out 500 ms after start. After that, each tick
                    // schedules the next one.
                    Message msg = messageHandler.obtainMessage(2, data);
                    messageHandler.sendMessageDelayed(msg, 500);
                }

                @Override
                public void onVideoPause() {
                    // Removing message 2 stops the self-posting tick loop. It is restarted only by
                    // onVideoResume.
                    removeProgressMessages();
                }

                @Override
                public void onVideoResume() {
                    LogUtils.e(TAG, "onVideoResume", true);
                    Message msg = messageHandler.obtainMessage(2, data);
                    // A zero delay refreshes the countdown at once on resume instead of waiting
                    // half a second.
                    messageHandler.sendMessageDelayed(msg, 0);
                }

                @Override
                public void onVideoCompleted() {
                    interactionListener.onVideoComplete();
                    removeProgressMessages();
                    // On completion the listener is told first, then ticks stop, and then the end
                    // page replaces the player controls.
                    showEndPage();
                }

                @Override
                public void onVideoError(AdError adError) {
                    interactionListener.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
                    removeProgressMessages();
                }

                @Override
                public void onVideoStop() {
                    removeProgressMessages();
                }

                @Override
                public void onVideoClicked() {
                    interactionListener.onAdClick();
                    // The platform argument is the literal 1 here, where onADClicked passes the
                    // GDT platform type.
                    adReporter.reportClick(adCodeId, adUnitId, adRequestId, 1, FlowAdType.FULLSCREEN_VIDEO_AD.getAdType());
                }

                private void removeProgressMessages() {
                    messageHandler.removeMessages(2);
                }
            });
        } else {
            // Non-video ads have no progress ticks to reveal the bar at second 3, so it is shown
            // right away.
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // 设置下载按钮初始文案
        setDownloadButtonText(bottomDownloadButton, data);
        setDownloadButtonText(rewardDownloadButton, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is resumed first. If the end page is already showing, the video is paused again
        // so it does not restart behind the dialog.
        if (nativeAdData != null) {
            nativeAdData.resume();
            if (videoPaused) {
                nativeAdData.pauseVideo();
            }
        }
    }

    private void fillAdContent(NativeUnifiedADData adData) {
        int adPatternType = adData.getAdPatternType();
        // Pattern types not listed here leave every text and image view unchanged.
        switch (adPatternType) {
            // 展示视频广告,封面图,小图,LOGO等基本信息
            case AdPatternType.NATIVE_VIDEO:
            // Video and two-image-two-text ads fill both the bottom bar and the end page with the
            // same title, description and icon.
            case AdPatternType.NATIVE_2IMAGE_2TEXT:
                bottomTitle.setText(adData.getTitle());
                bottomDescription.setText(adData.getDesc());
                GlideUtils.getInstance().load(this, adData.getIconUrl(), bottomImage);
                rewardTitle.setText(adData.getTitle());
                rewardDescription.setText(adData.getDesc());
                GlideUtils.getInstance().load(this, adData.getIconUrl(), rewardIcon);
                break;
            case AdPatternType.NATIVE_3IMAGE:
                // Indexes 0 to 2 are read directly, so this case needs an image list with at least
                // three entries.
                GlideUtils.getInstance().load(this, adData.getImgList().get(0), image1);
                GlideUtils.getInstance().load(this, adData.getImgList().get(1), image2);
                GlideUtils.getInstance().load(this, adData.getImgList().get(2), image3);
                native3imgTitle.setText(adData.getTitle());
                native3imgDesc.setText(adData.getDesc());
                break;
            case AdPatternType.NATIVE_1IMAGE_2TEXT:
                // This case loads the main image into the bottom image view and fills only the
                // end-page text.
                GlideUtils.getInstance().load(this, adData.getImgUrl(), bottomImage);
                rewardTitle.setText(adData.getTitle());
                rewardDescription.setText(adData.getDesc());
                break;
        }

    }

    /**
     * 视频播放到第3秒时，以动画展示底部区域（结尾页已展示时不再展示）。
     */
    private void animateBottomLayoutIn() {
        // The check runs once, before the 500 ms delay, so the bar is not revealed over an end
        // page that is already showing.
        if (videoPaused) {
            return;
        }
        // 可以自定义动画
        Animation animation;

        // The animation moves from one full view height below its final position (Y 1.0 relative
        // to itself) up to 0, over 400 ms.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(animation);
            }
        }, 500);
    }

    private class ProgressHandler extends Handler {
        /**
         * Makes sure the bottom bar is animated in at most once per handler, even though two 500
         * ms ticks usually fall within second 3.
         */
        private boolean shouldShowBottom = true;

        public ProgressHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 隐藏预览图，显示视频视图
                    posterImage.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    nativeAdData = (NativeUnifiedADData) msg.obj;
                    // Example: duration 15000 and position 4500 give 10 seconds remaining and
                    // progress 4500*100/15000 = 30.
                    long time = (long) Math.floor((videoDuration - nativeAdData.getVideoCurrentPosition()) / 1000);

                    int progress = nativeAdData.getVideoCurrentPosition() * 100 / nativeAdData.getVideoDuration();
                    progressView.setProgress(progress);
                    progressText.setText(time + "");
                    int currentSecond = nativeAdData.getVideoCurrentPosition() / 1000;
                    // Integer division turns 3000 to 3999 ms into second 3. The bar appears only
                    // if some tick lands inside that window.
                    if (shouldShowBottom && currentSecond == 3) {
                        animateBottomLayoutIn();
                        shouldShowBottom = false;
                    }
                    // The tick re-posts itself every 500 ms until a pause, stop, error, completion
                    // or onDestroy removes message 2.
                    Message message = messageHandler.obtainMessage(2, nativeAdData);
                    messageHandler.sendMessageDelayed(message, 500);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAdData != null) {
            // The shared ad is released here. Pending tick messages are removed so the handler
            // stops touching the destroyed ad and views.
            nativeAdData.destroy();
        }
        messageHandler.removeMessages(2);
    }

    /**
     * 设置下载按钮文案
     */
    public static void setDownloadButtonText(Button button, NativeUnifiedADData adData) {
        // Ads that are not app ads always get the browse label, whatever their status.
        if (!adData.isAppAd()) {
            button.setText("浏览");
            return;
        }
        // App status codes map to labels: 0 download, 1 launch, 2 update, 8 install, 16 download
        // failed. Code 4 shows progress, so 37 shows as "37%". Any other code falls back to
        // browse.
        switch (adData.getAppStatus()) {
            case 0:
                button.setText("下载");
                break;
            case 1:
                button.setText("启动");
                break;
            case 2:
                button.setText("更新");
                break;
            case 4:
                button.setText(adData.getProgress() + "%");
                break;
            case 8:
                button.setText("安装");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            default:
                button.setText("浏览");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Skip notifies the listener only if one is set, then shows the end page in place of the
        // player.
        if (view.getId() == R.id.ab_jump_text) {
            if (interactionListener != null) {
                interactionListener.onSkippedVideo();
            }
            showEndPage();
        } else if (view.getId() == R.id.ab_reward_video_close) {
            // Close ends the ad flow. The listener is told before the activity finishes.
            interactionListener.onAdClose();
            finish();
        } else if (view.getId() == R.id.ab_gdt_fullscreen_video_voice) {
            // The flag's value before the flip is passed to setVideoMute and picks the icon; then
            // the flag is inverted for the next press.
            nativeAdData.setVideoMute(muted);
            voiceButton.setImageResource(muted ? R.drawable.ab_ic_native_volume_off : R.drawable.ab_ic_native_volume_on);
            muted = !muted;
        }
    }

    private void showEndPage() {
        // Setting the flag before pausing means a later onResume keeps the video paused, and any
        // pending bottom-bar reveal is skipped.
        videoPaused = true;
        nativeAdData.pauseVideo();
        // All player controls and the bottom bar are hidden so that only the end-page dialog stays
        // visible.
        progressLayout.setVisibility(View.GONE);
        jumpButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        rewardDialog.setVisibility(View.VISIBLE);
    }
}
