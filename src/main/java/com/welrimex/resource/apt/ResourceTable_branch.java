/*
 * Adds three branch activities to the caller's class-to-metadata map, and adds their codes to its
 * code-to-class route map, so each class can be found by either key.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_branch implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.branch.activity.BranchVehicleDetailActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1022001000", true, false));
    resourceTable.put(com.rental.branch.activity.DepositActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1013002000", true, true));
    resourceTable.put(com.rental.branch.activity.RentalCostValuationActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1022003000", true, true));
  }

  /**
   * Keep each code equal to the one passed to ResourceMeta.build above, or a route will point at a
   * class whose metadata carries a different code.
   */
  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1022001000", com.rental.branch.activity.BranchVehicleDetailActivity.class);
    routerMap.put("1013002000", com.rental.branch.activity.DepositActivity.class);
    routerMap.put("1022003000", com.rental.branch.activity.RentalCostValuationActivity.class);
  }
}
