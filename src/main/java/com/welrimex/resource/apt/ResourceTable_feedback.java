/*
 * Registers one activity in both directions, so that code "1008001000" resolves to the class in
 * the route map and the class resolves to its ACTIVITY metadata.
 */
package com.welrimex.resource.apt;

import com.rental.popularize.activity.FeedBackActivity;
import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_feedback implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(FeedBackActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1008001000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1008001000", FeedBackActivity.class);
    }
}
