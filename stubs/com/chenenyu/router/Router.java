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
