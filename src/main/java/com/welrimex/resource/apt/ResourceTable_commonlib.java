/*
 * Registers one camera activity under a single code, adding its metadata to the class-keyed map
 * and the matching code-to-class entry to the route map.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_commonlib implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.commonlib.camera.ScanfCarNumActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1015004000", true, true));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1015004000", com.rental.commonlib.camera.ScanfCarNumActivity.class);
  }
}
