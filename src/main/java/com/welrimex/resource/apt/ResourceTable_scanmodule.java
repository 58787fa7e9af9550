package com.welrimex.resource.apt;

import com.brarolix.hkr.compiler.modle.ResourceMeta;
import com.brarolix.hkr.compiler.templete.IResource;
import com.brarolix.scanmodule.activity.ScanQRcodeActivity;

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
