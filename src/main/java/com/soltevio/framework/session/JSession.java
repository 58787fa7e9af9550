/*
 * Maps action names to activities and opens them through the router. getInstance keeps one shared
 * instance, and the first call fixes the debug flag: later calls get that same instance whatever
 * flag they pass. start must run before startAction so the router knows the actions; it reads the
 * package's activities, loads each class without initializing it and keeps those carrying @JAction
 * under their value.
 */
package com.soltevio.framework.session;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.chenenyu.router.Router;
import com.chenenyu.router.template.RouteTable;
import com.soltevio.framework.annotation.JAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by action name. start() finds the manifest's activities that carry @JAction and
 * adds them to the router under their action; startAction opens an action through the router,
 * so every route key is an action too.
 */
public class JSession {

    private static final String TAG = "JSession";
    private static JSession instance;

    private final boolean debug;

    private JSession(boolean debug) {
        this.debug = debug;
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized JSession getInstance(boolean debug) {
        if (instance == null) {
            instance = new JSession(debug);
        }
        return instance;
    }

    public void start(Context context) {
        // Filled completely before the route table is added; it is final so the anonymous table
        // below can read it.
        final Map<String, Class<?>> actions = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // With no activities declared the array can be null, and the result is then an empty
            // table.
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    try {
                        // Passing false loads the class without running its static initializers;
                        // reading the annotation works because JAction has runtime retention.
                        Class<?> type = Class.forName(activity.name, false, context.getClassLoader());
                        JAction action = type.getAnnotation(JAction.class);
                        if (action != null) {
                            // When two activities share an action, the one later in the list
                            // replaces the earlier one.
                            actions.put(action.value(), type);
                        }
                    } catch (ClassNotFoundException | LinkageError e) {
                        // A class that cannot load is skipped so the rest are still read; the
                        // warning is logged only in debug.
                        if (debug) Log.w(TAG, "activity not loadable: " + activity.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // This warning is logged even outside debug, and the table below is still added, with
            // no actions.
            Log.w(TAG, "package not found", e);
        }
        Router.addRouteTable(new RouteTable() {
            @Override
            public void handle(Map<String, Class<?>> routes) {
                // Copies every found action into the routes map the router hands over.
                routes.putAll(actions);
            }
        });
    }

    public void startAction(Context context, String action) {
        // Delegates with a null bundle, so both forms take the same router path.
        startAction(context, action, null);
    }

    public void startAction(Context context, String action, Bundle bundle) {
        Router.build(action).with(bundle).go(context);
    }
}
