/*
 * Adds one activity under code "1005001000" to the metadata map and the same code-to-class pair to
 * the route map, so both lookups stay consistent.
 */
package com.welrimex.resource.apt;

import com.rental.popularize.activity.MoreActivity;
import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_helpcenter implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(MoreActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1005001000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1005001000", MoreActivity.class);
    }
}
