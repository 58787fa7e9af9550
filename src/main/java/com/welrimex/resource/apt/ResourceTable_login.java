/*
 * Registers the log-off activity and two login fragments with metadata keyed by class, but routes
 * only the activity by code. The fragments can therefore be described but cannot be reached
 * through the route map.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_login implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.login.activity.LogOffActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1020001000", true, true));
    resourceTable.put(com.rental.login.fragment.DirectLoginFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1001001000", true, true));
    resourceTable.put(com.rental.login.fragment.SendCodeFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1001002000", true, true));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1020001000", com.rental.login.activity.LogOffActivity.class);
  }
}
