/*
 * Acts as a started service that takes an APK URL, package name and app name from each start
 * intent. If the package is installed it launches the app; if the APK is already in the download
 * folder it opens the installer; otherwise it queues the file with DownloadManager. Each queued
 * DownloadManager id is kept in an in-memory map with its task, so a later status check for that
 * id can install the APK or drop the task. Receivers for download completion and package installs
 * are registered in onCreate and unregistered in onDestroy.
 */
package com.ab.ads.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.ab.ads.entity.DownloadTask;
import com.ab.ads.receiver.DownloadReceiver;
import com.ab.ads.receiver.installedReceiver;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SdcardUtils;
import com.bellalor.commonlib.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DownloadService extends Service {
    private static final Uri MY_DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    private BroadcastReceiver downloadReceiver;
    private BroadcastReceiver installedReceiver;
    private DownloadManager downloadManager;
    /**
     * External storage root as a string; getDownloadDir builds on it, so it must resolve to the
     * same folder that setDestinationInExternalPublicDir writes into.
     */
    private String sdcardPath = Environment.getExternalStorageDirectory() + "";
    /**
     * Overwritten by every start command, so these three hold only the latest request; queued
     * downloads keep their own copies in downloadTasks.
     */
    private String url;
    private String pkgName;
    private String appName;
    /**
     * Maps each DownloadManager id to the task it was enqueued for; it lives only in memory, so
     * ids queued by an earlier instance of the service are unknown here.
     */
    private LongSparseArray<DownloadTask> downloadTasks;

    public DownloadService() {
        // Built in the constructor so both receivers exist before initialize registers them; the
        // download receiver is handed this service.
        this.downloadReceiver = new DownloadReceiver(this);
        this.installedReceiver = new installedReceiver();
    }

    /**
     * 下载路径
     */
    private String getDownloadDir() {
        // Gives <external root>/Download/com.example.normalAd; isInDownloadDir, isApkDownloaded
        // and installApk all look for <appName>.apk in this folder.
        return sdcardPath + "/" + Environment.DIRECTORY_DOWNLOADS + "/com.example.normalAd";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
        LogUtils.e("onCreate", true);

    }

    private void initialize() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
        // Completion broadcasts and package-added broadcasts are received only from here until
        // unregisterReceivers runs in onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(installedReceiver, new IntentFilter(Intent.ACTION_PACKAGE_ADDED));
        downloadTasks = new LongSparseArray<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        LogUtils.e("onStartCommand", true);
        // A null intent carries no request, so nothing can be downloaded and the service stops
        // itself.
        if (intent != null) {
            url = intent.getStringExtra("mUrl");
            pkgName = intent.getStringExtra("pk_name");
            appName = intent.getStringExtra("app_name");
            startDownload(url, pkgName, appName);
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始下载
     */
    private void startDownload(String url, String pkgName, String appName) {
        // Checks run in order: installed app, then a safe file name, then an existing APK, then a
        // new download; only the last needs a non-empty URL.
        if (isPackageInstalled(pkgName)) {
            launchApp(pkgName);
        } else {
            // Stops here when appName would place the APK outside the download folder, so no file
            // is installed or written elsewhere.
            if (!isInDownloadDir(appName)) {
                return;
            }
            if (isApkDownloaded(appName)) {
                installApk(appName, pkgName);
            } else if (!TextUtils.isEmpty(url)) {
                // The same URL is never enqueued twice while its task is still in the map; a
                // repeat request only shows a toast.
                if (!isTaskQueued(url)) {
                    DownloadTask task = new DownloadTask();
                    task.setUrl(url);
                    task.setPackageName(pkgName);
                    task.setAppName(appName);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    // Relative to the public Downloads folder, this is the same
                    // getDownloadDir()/<appName>.apk file that isApkDownloaded checks and
                    // installApk opens.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "com.example.normalAd/" + appName + ".apk");
                    request.setTitle(appName);
                    request.setDescription("正在玩命下载");
                    request.setShowRunningNotification(true);
                    request.setVisibleInDownloadsUi(true);
                    long id = downloadManager.enqueue(request);
                    // Keyed by the id DownloadManager returned, so onDownloadStatusChanged can
                    // find the task for that id.
                    downloadTasks.append(id, task);
                    ToastUtils.getInstance().show(appName + "成功加入下载队列！");
                } else {
                    ToastUtils.getInstance().show(appName + "已加入下载队列！");
                }
            }
        }
    }

    private boolean isInDownloadDir(String appName) {
        try {
            // Canonical paths resolve "..": appName "../x" yields an APK whose parent is Download
            // rather than the app folder, so the check fails; any separator in appName also fails.
            File dir = new File(getDownloadDir()).getCanonicalFile();
            File apk = new File(dir, appName + ".apk").getCanonicalFile();
            return dir.equals(apk.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isTaskQueued(String url) {
        // Linear scan over all queued tasks comparing URLs; stored URLs are non-null because a
        // task is only added after the empty check.
        for (int i = 0; i < downloadTasks.size(); i++) {
            long uid = downloadTasks.keyAt(i);
            if (downloadTasks.get(uid).getUrl().equals(url))
                return true;
        }
        return false;
    }

    /**
     * 判断文件是否已经下载了
     */
    public boolean isApkDownloaded(String appName) {
        return SdcardUtils.fileExit(getDownloadDir() + "/" + appName + ".apk");
    }

    /**
     * 启动应用
     */
    public void launchApp(String pkgName) {
        PackageManager pm = getPackageManager();
        try {
            // Throws NameNotFoundException for a missing package, which the catch below absorbs.
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
            // Uses the first launcher activity; if there is none, next() throws and the catch ends
            // the call without launching anything.
            ResolveInfo appInfo = apps.iterator().next();
            if (appInfo != null) {
                String activityName = appInfo.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName(pkgName, activityName));
                startActivity(intent);
            }
        } catch (Exception e) {


        }
    }

    /**
     * 判断跳转的目标应用是否已经安装
     */
    private boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Any lookup failure leaves packageInfo null, so the result is true only when the package
        // manager found the package.
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 查询下载状态，处理完成或失败的任务
     */
    public void onDownloadStatusChanged(long id) {
        // Reads the status row for one DownloadManager id. Success installs the matching task's
        // APK; failure removes the download and the task.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        try {
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                DownloadTask task = downloadTasks.get(id);
                // Ids this instance did not enqueue are ignored; the finally block still closes
                // the cursor.
                if (task == null) {
                    return;
                }
                String name = task.getAppName();
                // Removed before installing so the same URL can be queued again later.
                downloadTasks.remove(id);
                if (!"".equals(name)){
                    installApk(name, task.getPackageName());
                }
                ToastUtils.getInstance().show(name + "下载完成！");
            } else if (status == DownloadManager.STATUS_FAILED) {
                downloadManager.remove(id);
                // Dropping the task lets a later request for the same URL enqueue it again.
                downloadTasks.remove(id);
            }
        }
        } finally {
            cursor.close();
        }
    }

    /***
     * 下载完成后通知安装
     */
    private void installApk(String appName, String packageName) {
        LogUtils.e("test", appName + "-" + packageName, true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            String filePath = getDownloadDir() + "/" + appName + ".apk";
            File apkFile = new File(filePath);
            // The authority must match a FileProvider declared for this app with the package name
            // plus ".fileprovider", or getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() +".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标文件临时授权读取
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the installer can read the file path directly.
            intent.setDataAndType(Uri.parse("file:///" + getDownloadDir() + "/" + appName + ".apk"), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        TextUtils.isEmpty(appName);
    }

    private void unregisterReceivers() {
        // The catch absorbs an unregister failure, such as a receiver that was never registered.
        try {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
            if (installedReceiver != null) {
                unregisterReceiver(installedReceiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
