package com.welrimex.resource.apt;

import com.brarolix.hkr.compiler.modle.ResourceMeta;
import com.brarolix.hkr.compiler.templete.IResource;
import com.brarolix.loginmodule.activity.LogOffActivity;
import com.brarolix.loginmodule.fragment.DirectLoginFragment;
import com.brarolix.loginmodule.fragment.SendCodeFragment;

import java.util.Map;

/**
 * Both fragments get metadata but no route, so LogOffActivity is the only class here that
 * loadRoute makes reachable by code.
 */
public class ResourceTable_loginmodule implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(LogOffActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1020001000", true, true));
        resourceMetas.put(DirectLoginFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1001001000", true, true));
        resourceMetas.put(SendCodeFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1001002000", true, true));
    }

    /**
     * Only the activity is routed. "1001001000" and "1001002000" appear in loadInto but get no
     * entry in this map.
     */
    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1020001000", LogOffActivity.class);
    }
}
