package com.ab.ads.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ab.ads.AdPresenter;
import com.ab.ads.net.callback.DownloadListener2;
import com.bellalor.commonlib.utils.SdcardUtils;
import com.bellalor.commonlib.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Each start command asks AdPresenter to download one fixed MP4 URL into a folder under the SD
 * card path under a fixed file name. This service receives the presenter's callbacks and shows a
 * toast when a callback reports the download classification.
 */
public class VideoService extends Service implements DownloadListener2 {
    private SdcardUtils sdcardUtils;
    private AdPresenter downloader;

    @Override
    public void onCreate() {
        super.onCreate();
        sdcardUtils = new SdcardUtils();
        downloader = new AdPresenter(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // Runs on every start command, so repeated starts request the same file again.
        downloader.download("http://video.cdn.example/video/1510/ab/421f547b4b769ba0.mp4", sdcardUtils.getSDPATH() + "/com.example.normalAd.video", "龙珠.mp4");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void response(int classify, Object source, String target, Object object) {
        // 101 表示下载完成
        if (classify == AdPresenter.HOW_DOWNLOAD) {
            ToastUtils.getInstance().show("视频下载成功！");
        }
    }

    @Override
    public void fail(int warningCode, String flag, int classify, Object obj, Exception e) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
