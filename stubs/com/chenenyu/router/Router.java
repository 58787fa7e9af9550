// Stand-in for the com.chenenyu.router library (not served here): only the members this app calls.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.chenenyu.router.template.RouteTable;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by route key. The program's start registers its tables with addRouteTable;
 * build(key) then resolves the key to an activity and go(...) starts it with the given extras.
 * An unknown key starts nothing and is only logged.
 */
public final class Router {
    private static final String TAG = "Router";
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    private Router() {
    }

    public static void addRouteTable(RouteTable table) {
        synchronized (ROUTES) {
            table.handle(ROUTES);
        }
    }

    public static Request build(String key) {
        return new Request(key);
    }

    static Class<?> resolve(String key) {
        synchronized (ROUTES) {
            return key == null ? null : ROUTES.get(key);
        }
    }

    /**
     * A key that no registered table holds is looked up, as the library's generated tables would
     * hold it, in the @Route annotations of the activities the app's manifest declares; a key found
     * there is kept with the others.
     */
    static Class<?> resolveAnnotated(Context context, String key) {
        if (key == null) {
            return null;
        }
        android.content.pm.ActivityInfo[] activities;
        try {
            activities = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
        if (activities == null) {
            return null;
        }
        for (android.content.pm.ActivityInfo info : activities) {
            Class<?> type;
            try {
                type = Class.forName(info.name, false, Router.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            com.chenenyu.router.annotation.Route route =
                    type.getAnnotation(com.chenenyu.router.annotation.Route.class);
            if (route == null) {
                continue;
            }
            for (String value : route.value()) {
                if (key.equals(value)) {
                    synchronized (ROUTES) {
                        ROUTES.put(key, type);
                    }
                    return type;
                }
            }
        }
        return null;
    }

    /** One navigation: key, extras and an optional request code. */
    public static final class Request {
        private final String key;
        private final Bundle extras = new Bundle();
        private int requestCode = -1;

        Request(String key) {
            this.key = key;
        }

        public Request with(Bundle bundle) {
            if (bundle != null) {
                extras.putAll(bundle);
            }
            return this;
        }

        public Request requestCode(int code) {
            this.requestCode = code;
            return this;
        }

        private Intent intent(Context context) {
            Class<?> target = resolve(key);
            if (target == null && context != null) {
                target = resolveAnnotated(context, key);
            }
            if (target == null) {
                Log.w(TAG, "No route for key: " + key);
                return null;
            }
            if (context == null) {
                Log.w(TAG, "No context to open route: " + key);
                return null;
            }
            Intent intent = new Intent(context, target);
            intent.putExtras(extras);
            return intent;
        }

        public void go(Context context) {
            Intent intent = intent(context);
            if (intent == null) {
                return;
            }
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                // Started from a non-activity context (e.g. the application): needs a new task,
                // and no result can come back.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        public void go(android.support.v4.app.Fragment fragment) {
            Intent intent = intent(fragment == null ? null : fragment.getActivity());
            if (intent == null) {
                return;
            }
            if (requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
        }
    }
}
