// Stand-in for the Weex page engine (not served here): no page is rendered; only the members this app calls.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/** Keeps the native modules by the name page scripts require them with. */
public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    static Class<? extends WXModule> getModule(String moduleName) {
        return MODULES.get(moduleName);
    }
}
