/*
 * Registers one activity and two fragments in the class-keyed metadata map, but only the activity
 * in the code-keyed route map. As a result, the two fragment codes can be found only through their
 * classes, never by code.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;
import com.rental.login.activity.LogOffActivity;
import com.rental.login.fragment.DirectLoginFragment;
import com.rental.login.fragment.SendCodeFragment;

import java.util.Map;

public class ResourceTable_loginmodule implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(LogOffActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1020001000", true, true));
        resourceMetas.put(DirectLoginFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1001001000", true, true));
        resourceMetas.put(SendCodeFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1001002000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1020001000", LogOffActivity.class);
    }
}
