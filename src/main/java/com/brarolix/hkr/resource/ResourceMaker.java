/*
 * Loads generated resource tables at startup. init stores the Application, then runs two passes.
 * Each pass scans the app's dex files for classes under the ResourceTable prefix in PACKAGE,
 * creates each one through its no-arg constructor and casts it to IResource. The first pass fills
 * Warehouse.resources through loadInto, and the second fills Warehouse.routes through loadRoute.
 * Both passes share one try block, so any exception in loadInfo also skips loadRoute; init only
 * prints the exception.
 */
package com.brarolix.hkr.resource;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.rental.compiler.processor.Warehouse;
import com.rental.compiler.templete.IResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Set;

public class ResourceMaker {
    private static final String TAG = "ResourceMaker";
    private static final String PACKAGE = "com.welrimex.resource.apt";

    private static final String RESOURCE_TABLE = "ResourceTable";

    /**
     * Set by init and read by both passes, so init has to run before either of them.
     */
    private static Application mContext;

    private ResourceMaker() {
    }

    public static void init(Application application) {
        mContext = application;
        try {
            loadInfo();
            loadRoute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each class whose name starts with "com.welrimex.resource.apt.ResourceTable" must have a public
     * no-arg constructor and implement IResource. Otherwise the exception stops the remaining
     * classes.
     */
    private static void loadInfo() throws PackageManager.NameNotFoundException, InterruptedException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Set<String> tables = ClassUtils.getFileNameByPackageName(mContext, PACKAGE);
        for (String cls : tables) {
            // PACKAGE + "." + RESOURCE_TABLE gives the prefix
            // com.welrimex.resource.apt.ResourceTable. A class such as ResourceTableMain in that
            // package matches, while any other class in the package is skipped.
            if (cls.startsWith(PACKAGE + "." + RESOURCE_TABLE)) {
                IResource iResource = (IResource) (Class.forName(cls).getConstructor().newInstance());
                iResource.loadInto(Warehouse.resources);
            }
        }
        // Logs each entry of Warehouse.groupsIndex, not the resources map this pass just filled.
        for (Map.Entry<String, ?> entry : Warehouse.groupsIndex.entrySet()) {
            Log.d(TAG, "Resource映射表[ " + entry.getKey() + " : " + entry.getValue() + "]");
        }
    }

    private static void loadRoute() throws PackageManager.NameNotFoundException, InterruptedException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // Scans the dex files again instead of reusing the set from loadInfo, and creates a fresh
        // instance of every table.
        Set<String> tables = ClassUtils.getFileNameByPackageName(mContext, PACKAGE);
        for (String cls : tables) {
            if (cls.startsWith(PACKAGE + "." + RESOURCE_TABLE)) {
                IResource iResource = (IResource) (Class.forName(cls).getConstructor().newInstance());
                iResource.loadRoute(Warehouse.routes);
            }
        }
        for (Map.Entry<String, ?> entry : Warehouse.groupsIndex.entrySet()) {
            Log.d(TAG, "Resource映射表[ " + entry.getKey() + " : " + entry.getValue() + "]");
        }
    }

}
