/*
 * Adds one activity to both maps under code "1007003000", so a lookup by class or by code lands on
 * the same entry.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;
import com.rental.popularize.activity.P2pShareActivity;

import java.util.Map;

public class ResourceTable_p2pshare implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(P2pShareActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1007003000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1007003000", P2pShareActivity.class);
    }
}
