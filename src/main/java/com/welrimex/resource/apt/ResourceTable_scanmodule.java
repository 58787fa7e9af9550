package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;
import com.rental.scan.activity.ScanQRcodeActivity;

import java.util.Map;

public class ResourceTable_scanmodule implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(ScanQRcodeActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1009001000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1009001000", ScanQRcodeActivity.class);
    }
}
