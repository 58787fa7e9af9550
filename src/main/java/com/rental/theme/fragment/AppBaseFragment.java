package com.rental.theme.fragment;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rental.theme.activity.AppBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the app's fragments: records what the user does through the host screen's behaviour
 * upload (see AppBaseActivity); nothing is recorded while the fragment has no such host.
 */
public class AppBaseFragment extends BaseFragment {

    public void uploadNativeBehavior(String actionId, int type, String fromPage, String args) {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).uploadNativeBehavior(actionId, type, fromPage, args);
        }
    }

    public void uploadNativeBehavior(String currentPage, String actionId, int type, String fromPage, String args) {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).uploadNativeBehavior(currentPage, actionId, type, fromPage, args);
        }
    }

    public void uploadResponseBehavior(String actionId, String requestId, String code, String payload, String traceId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).uploadResponseBehavior(actionId, requestId, code, payload, traceId);
        }
    }

    /**
     * Pairs keys with values, in order, into a JSON object text; missing values are left out.
     */
    public String getArg(String[] keys, Object[] values) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; keys != null && values != null && i < keys.length && i < values.length; i++) {
            if (!TextUtils.isEmpty(keys[i])) {
                map.put(keys[i], values[i]);
            }
        }
        return new Gson().toJson(map);
    }
}
