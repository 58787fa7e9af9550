/*
 * Registers three return-related activities, with metadata keyed by class and routes keyed by
 * code. ReturnCarAppealActivity and SwitchWayAppealReturnCarActivity are built with the same code,
 * and the class-keyed map holds both because their keys differ.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_periodicrental implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.periodicrental.activity.ReturnCarAppealActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1015003000", true, true));
    // SelectReturnShopActivity is the only entry in this table built with false as its last flag.
    resourceTable.put(com.rental.periodicrental.activity.SelectReturnShopActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1026003000", true, false));
    resourceTable.put(com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1015003000", true, true));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1015003000", com.rental.periodicrental.activity.ReturnCarAppealActivity.class);
    routerMap.put("1026003000", com.rental.periodicrental.activity.SelectReturnShopActivity.class);
    routerMap.put("1015003000", com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity.class);
  }
}
