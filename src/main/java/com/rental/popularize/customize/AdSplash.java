/*
 * Shows a splash ad built from two image files cached on disk, with a countdown skip label and a
 * click-through to a route target. build must run first: it inflates the layout, finds the views
 * and parses the saved splash_data JSON from shared preferences. show then checks that both files
 * exist, loads them with Glide, adds the layout to the container and wires the click. The
 * countdown starts only once the main image is ready. Outcomes reach OnCustomizeAdListener as
 * onAdLoadFailed, onAdShow, onAdClick and onAdDismissed.
 */
package com.rental.popularize.customize;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.SplashAdInfoData;
import com.soltevio.netmodule.bean.route.TargetBean;
import com.rental.popularize.R;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.router.HkrTargetRouter;
import com.rental.theme.utils.FileUtil;

import java.io.File;

/**
 * 自定义闪屏
 */
public class AdSplash {
    /**
     * Both file names are looked up under the cache path, and both files must exist for the ad to
     * show.
     */
    public static final String SP_SPLASH = "hkr_splash.png";
    public static final String SP_SPLASH_LOGO = "hkr_slogan.png";
    private Activity activity;
    private View view;
    private CountDownTimer timer;
    private OnCustomizeAdListener listener;
    private ImageView mIvSplash;
    private ImageView mIvSplashBottom;
    private TextView mTvSplashTimer;
    /**
     * Null when no splash_data is stored. Clicks then open nothing and the countdown runs for 2
     * seconds.
     */
    private SplashAdInfoData.PayloadBean splashData;

    public void show(ViewGroup adContainer, OnCustomizeAdListener listener) {
        this.listener = listener;
        String filePath = FileUtil.getCachePath(activity) + "/";
        final File fileSplash = new File(filePath + SP_SPLASH);
        final File fileSplashLogo = new File(filePath + SP_SPLASH_LOGO);
        // If either file is missing, the load failure is reported and the method returns before
        // any view is added or any click handler is set.
        if (!fileSplash.exists() || !fileSplashLogo.exists()) {
            listener.onAdLoadFailed();
            return;
        } else {
            scaleSplashSize();
            // The Glide loads are skipped for a null or destroyed activity, but the layout is
            // still added to the container below.
            if (activity != null && !activity.isDestroyed()) {
                // Disk caching is off because the source is already a local file. onAdShow and the
                // countdown wait for this image only, not for the logo.
                Glide.with(activity).load(fileSplash).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        listener.onAdShow();
                        mIvSplash.setImageDrawable(glideDrawable);
                        initSplashTimer();
                    }
                });

                Glide.with(activity).load(fileSplashLogo).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mIvSplashBottom.setImageDrawable(glideDrawable);
                    }
                });
            }
            adContainer.addView(view);
        }
        // Reached only after the success branch, because the failure branch returns early.
        initEvent();
    }

    private void initEvent() {
        // Every tap on the main image is reported as a click, even when there is no target to
        // open.
        mIvSplash.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onAdClick();
            if (splashData != null && splashData.getTarget() != null) {
                distributePage(splashData.getTarget());
            }
        });
    }

    /**
     * A target whose login flag is 1 goes to the login action while the stored islogin value is 0.
     * Any other target opens directly through HkrTargetRouter.
     */
    private void distributePage(TargetBean target) {
        // 判断target是否需要登录
        if (target.getLoginFlag() == 1 && (int) SharePreferencesUtil.get(activity.getApplicationContext(), "islogin", 0) == 0) {
            // 去登录界面
            LandingJumpActionUtils.jumpToLoginAction(activity, target);
        } else {
            HkrTargetRouter router = new HkrTargetRouter();
            router.build(activity).go(target);
        }
    }

    /**
     * Must be called before show, which uses the activity and the views found here.
     */
    public AdSplash build(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.layout_popularize_splash, null);
        mIvSplash = view.findViewById(R.id.iv_splash);
        mIvSplashBottom = view.findViewById(R.id.iv_splash_bottom);
        mTvSplashTimer = view.findViewById(R.id.tv_splash_timer);
        // The stored value is turned into a string. An empty string means nothing was saved, and
        // splashData then stays null.
        String splashString = SharePreferencesUtil.get(activity, "splash_data", "").toString();
        if (!TextUtils.isEmpty(splashString)) {
            splashData = new Gson().fromJson(splashString, SplashAdInfoData.PayloadBean.class);
        }
        return this;
    }

    /**
     * 初始化跳过按钮
     */
    private void initSplashTimer() {
        mTvSplashTimer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvSplashTimer, View.VISIBLE);
        mTvSplashTimer.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            stopTimer();
            listener.onAdDismissed();
        });
        // A missing payload or a show time of 0 falls back to 2. The value is in seconds and is
        // turned into milliseconds in startTimer.
        startTimer(splashData == null || splashData.getShowTime() == 0 ? 2 : splashData.getShowTime());
    }

    /**
     * 显示图片控制大小
     */
    private void scaleSplashSize() {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // With no image view there is nothing to size, so the method returns.
        if (mIvSplash == null) return;
        ViewGroup.LayoutParams lp = mIvSplash.getLayoutParams();
        lp.width = screenWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mIvSplash.setLayoutParams(lp);
        mIvSplash.setMaxWidth(screenWidth);
        // The image fills the screen width, and its height follows the content up to twice that
        // width. For example, a 1080-pixel-wide screen allows a height of up to 2160.
        mIvSplash.setMaxHeight(screenWidth * 2);
    }

    /**
     * Any running countdown is cancelled first, so only one timer drives the label and fires
     * onAdDismissed.
     */
    public void startTimer(long duration) {
        stopTimer();
        // 需要转换为毫秒
        timer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //防止 millisUntilFinished/ 1000 最后一秒会显示 0
                String promp = millisUntilFinished / 1000 + 1 + " 跳过";
                // With 3 seconds, the first tick at about 2999 ms shows 2 + 1 = 3, and the last
                // tick under 1000 ms shows 1 rather than 0.
                mTvSplashTimer.setText(promp);
            }

            @Override
            public void onFinish() {
                // Reports dismissal when the countdown ends by itself. The skip label reports it
                // too, after stopping the timer.
                listener.onAdDismissed();
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            // Set to null so that a second stopTimer call does nothing.
            timer.cancel();
            timer = null;
        }
    }
}
