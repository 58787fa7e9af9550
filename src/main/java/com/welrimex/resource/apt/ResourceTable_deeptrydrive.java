/*
 * Registers ChooseToCompareCarActivity under one code in both the class-keyed metadata map and the
 * code-keyed route map, so either key leads to the other.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_deeptrydrive implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.deeptrydrive.activity.ChooseToCompareCarActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1028001000", true, true));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1028001000", com.rental.deeptrydrive.activity.ChooseToCompareCarActivity.class);
  }
}
