/*
 * Registers ChatActivity, the only class here outside the com.rental and com.brarolix packages,
 * under one code in both the metadata map and the route map.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_onlineservice implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.m7.imkfsdk.chat.ChatActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1008002000", true, true));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1008002000", com.m7.imkfsdk.chat.ChatActivity.class);
  }
}
