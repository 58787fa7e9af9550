/*
 * Registers the message activity in the caller's metadata map, keyed by class, and in its route
 * map under the same code, which links the two lookups.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_message implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.message.activity.MessageActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1007002000", true, true));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1007002000", com.rental.message.activity.MessageActivity.class);
  }
}
