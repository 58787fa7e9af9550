/*
 * Registers the current-order screens: three activities with both metadata and routes, and two
 * return-car fragments with metadata only. loadRoute covers just the activities, so the fragments
 * are reached by class, not by code.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_rentalorder implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.currentorder.activity.CollectCouponsActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1022002000", true, true));
    resourceTable.put(com.rental.currentorder.activity.ConsumptionsDetailActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1015006000", true, false));
    resourceTable.put(com.rental.currentorder.activity.PayOrderActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1015005000", true, false));
    // ReturnCarFragment and SwitchWayReturnCarFragment carry the same code. Both entries survive
    // because this map is keyed by class, and since neither fragment is routed, the code never has
    // to resolve to one class.
    resourceTable.put(com.rental.currentorder.fragment.ReturnCarFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1015002000", true, false));
    resourceTable.put(com.rental.currentorder.fragment.SwitchWayReturnCarFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1015002000", true, false));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1022002000", com.rental.currentorder.activity.CollectCouponsActivity.class);
    routerMap.put("1015006000", com.rental.currentorder.activity.ConsumptionsDetailActivity.class);
    routerMap.put("1015005000", com.rental.currentorder.activity.PayOrderActivity.class);
  }
}
