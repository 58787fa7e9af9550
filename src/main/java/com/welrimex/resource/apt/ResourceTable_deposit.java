/*
 * Puts one activity into both maps: the class-keyed map gets its ACTIVITY metadata with code
 * "1013001000", and the route map gets that code pointing back to the class.
 */
package com.welrimex.resource.apt;

import com.rental.pay.activity.UserDepositActivity;
import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_deposit implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(UserDepositActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1013001000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1013001000", UserDepositActivity.class);
    }
}
