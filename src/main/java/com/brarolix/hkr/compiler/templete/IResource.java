package com.brarolix.hkr.compiler.templete;

import com.brarolix.hkr.compiler.modle.ResourceMeta;

import java.util.Map;

public interface IResource {

    void loadInto(Map<Class, ResourceMeta> guideMap);

    void loadRoute(Map<String, Class> routeMap);

}
