/*
 * Collects the names of classes under a package prefix by reading the dex entries of the installed
 * base APK and any split APKs. getSourcePaths builds the list of APK paths.
 * getFileNameByPackageName then submits one scanning task per path to a pool, sized to the path
 * count. The tasks add matches to a shared synchronized set and each counts down a latch. The
 * caller blocks on the latch until every task has finished, then gets the set.
 */
package com.brarolix.hkr.resource;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

public class ClassUtils {

    /**
     * The base APK path comes first and split paths follow, so the list always has at least one
     * entry.
     */
    private static List<String> getSourcePaths(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);

        List<String> sourcePaths = new ArrayList<>();

        sourcePaths.add(applicationInfo.sourceDir);

        // 加入split apk的路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // splitSourceDirs is null when there are no splits; without this check Arrays.asList
            // would receive null and addAll would fail.
            if (applicationInfo.splitSourceDirs != null) {
                sourcePaths.addAll(Arrays.asList(applicationInfo.splitSourceDirs));
            }
        }
        return sourcePaths;
    }

    /**
     * 获取包名下所有文件名
     */
    public static Set<String> getFileNameByPackageName(Application context, final String packageName) throws PackageManager.NameNotFoundException, InterruptedException {

        // Synchronized because several pool tasks add to it concurrently; a name found in more
        // than one APK is kept once.
        final Set<String> classNames = Collections.synchronizedSet(new HashSet<String>());

        List<String> paths = getSourcePaths(context);

        // One count per path, so await returns only after every task has counted down.
        final CountDownLatch parserCtl = new CountDownLatch(paths.size());

        ThreadPoolExecutor threadPoolExecutor = DefaultPoolExecutor.newDefaultPoolExecutor(paths.size());

        for (final String path : paths) {
            threadPoolExecutor.execute(() -> {
                DexFile dexfile = null;

                try {
                    dexfile = new DexFile(path);
                    Enumeration<String> dexEntries = dexfile.entries();

                    while (dexEntries.hasMoreElements()) {
                        String className = dexEntries.nextElement();
                        if(!TextUtils.isEmpty(className)){
                            // This is a plain string prefix test, so a prefix of "com.x" also
                            // accepts "com.xy.Foo", because no trailing dot is required.
                            if(className.startsWith(packageName)){
                                classNames.add(className);
                            }
                        }
                    }
                } catch (IOException e) {
                    // A path that cannot be opened is logged and contributes no names; the scan of
                    // the other paths goes on.
                    e.printStackTrace();
                } finally {
                    if (null != dexfile) {
                        try {
                            dexfile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Counting down in finally means a task that fails still releases the latch,
                    // so await cannot wait forever on a failed path.
                    parserCtl.countDown();
                }
            });
        }

        // Blocks the calling thread until all paths are scanned; an interrupt reaches the caller
        // as InterruptedException.
        parserCtl.await();

        return classNames;
    }
}
