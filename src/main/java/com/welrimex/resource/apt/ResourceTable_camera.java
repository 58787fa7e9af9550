/*
 * Registers one activity both ways: loadInto maps its class to ACTIVITY metadata under code
 * "1015004000", and loadRoute maps that same code back to the class.
 */
package com.welrimex.resource.apt;

import com.rental.commonlib.camera.ScanfCarNumActivity;
import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_camera implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(ScanfCarNumActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1015004000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1015004000", ScanfCarNumActivity.class);
    }
}
