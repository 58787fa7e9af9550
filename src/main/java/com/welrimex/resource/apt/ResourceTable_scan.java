/*
 * Registers the QR-code scan activity under one code, putting its metadata in the class-keyed map
 * and the matching code-to-class entry in the route map.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_scan implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.scan.activity.ScanQRcodeActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1009001000", true, true));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1009001000", com.rental.scan.activity.ScanQRcodeActivity.class);
  }
}
