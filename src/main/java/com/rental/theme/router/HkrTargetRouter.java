/*
 * build keeps the context, then go turns the target's paramsJson into a Bundle and sends it down
 * the in-app or the web route. go does nothing until build has set a context.
 */
package com.rental.theme.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.soltevio.netmodule.bean.route.TargetBean;

import java.util.Map;

/**
 * Opens the page a server-given target names. Type 0 is an in-app page, opened by its page code
 * through HkrRouter with paramsJson's entries as string extras; any other type is a web page,
 * opened from pageLink in "H5Page".
 */
public class HkrTargetRouter {
    private Context context;

    public HkrTargetRouter build(Context context) {
        this.context = context;
        return this;
    }

    public void go(TargetBean target) {
        if (context == null || target == null) {
            return;
        }
        Bundle bundle = toBundle(target.getParamsJson());
        if (target.getType() == 0) {
            new HkrRouter().build(target.getPageCode()).with(bundle).go(context);
        } else if (!TextUtils.isEmpty(target.getPageLink())) {
            // This is put after the params, so a params entry named Intent_Request_Url is replaced
            // by the link.
            bundle.putString("Intent_Request_Url", target.getPageLink());
            Router.build("H5Page").with(bundle).go(context);
        }
    }

    private Bundle toBundle(String paramsJson) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(paramsJson)) {
            return bundle;
        }
        try {
            JsonElement params = new Gson().fromJson(paramsJson, JsonElement.class);
            // Only a top-level JSON object yields extras; an array or a bare value gives an empty
            // bundle.
            if (params != null && params.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : params.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    // Numbers and strings go in as text (5 becomes "5"), nested objects and arrays
                    // as their JSON text, and JSON null as a null string.
                    bundle.putString(entry.getKey(), value == null || value.isJsonNull() ? null
                            : (value.isJsonPrimitive() ? value.getAsString() : value.toString()));
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON leaves the bundle empty, and the target is still opened.
            e.printStackTrace();
        }
        return bundle;
    }
}
