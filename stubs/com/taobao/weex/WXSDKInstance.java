// Stand-in for the Weex page engine (not served here): no page is rendered; only the members this app calls.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * One page host, bound to the context it runs in. No script runs here: renderByUrl only keeps the
 * page and its data, and callModuleMethod does what the engine does when a page calls a native
 * module (one module object per page, its instance set, the @JSMethod invoked).
 */
public class WXSDKInstance {

    private final Context context;
    private final Map<String, WXModule> modules = new HashMap<>();
    private String pageName;
    private String bundleUrl;
    private Map<String, Object> options;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        this.pageName = pageName;
        this.bundleUrl = url;
        this.options = options;
    }

    public String getPageName() {
        return pageName;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        try {
            WXModule module = modules.get(moduleName);
            if (module == null) {
                Class<? extends WXModule> moduleClass = WXSDKEngine.getModule(moduleName);
                if (moduleClass == null) {
                    throw new IllegalArgumentException("no module " + moduleName);
                }
                module = moduleClass.newInstance();
                module.mWXSDKInstance = this;
                modules.put(moduleName, module);
            }
            for (Method method : module.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)
                        && method.getParameterTypes().length == args.length) {
                    return method.invoke(module, args);
                }
            }
            throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void onActivityDestroy() {
        for (WXModule module : modules.values()) {
            module.onActivityDestroy();
        }
        modules.clear();
    }
}
