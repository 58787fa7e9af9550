/*
 * Registers one activity under code "1015007000" in the metadata map and in the route map, keeping
 * each direction the inverse of the other.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;
import com.rental.pay.activity.PaySuccessActivity;

import java.util.Map;

public class ResourceTable_paymodule implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(PaySuccessActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1015007000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1015007000", PaySuccessActivity.class);
    }
}
