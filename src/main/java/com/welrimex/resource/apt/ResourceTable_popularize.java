/*
 * Registers five activities for feedback, the mall, the more page, sharing and user help. Each
 * goes into the class-keyed metadata map and, under the same code, into the code-keyed route map.
 * All five are built with both flags true, so their metadata differs only by class and code.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_popularize implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.popularize.activity.FeedBackActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1008001000", true, true));
    resourceTable.put(com.rental.popularize.activity.MallActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1021001000", true, true));
    resourceTable.put(com.rental.popularize.activity.MoreActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1005001000", true, true));
    resourceTable.put(com.rental.popularize.activity.P2pShareActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1007003000", true, true));
    resourceTable.put(com.rental.popularize.activity.UserHelpActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1008003000", true, true));
  }

  /**
   * Every code here is distinct, so all five puts add new keys. A code typed differently from the
   * one in loadInto would leave its class without a matching route.
   */
  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1008001000", com.rental.popularize.activity.FeedBackActivity.class);
    routerMap.put("1021001000", com.rental.popularize.activity.MallActivity.class);
    routerMap.put("1005001000", com.rental.popularize.activity.MoreActivity.class);
    routerMap.put("1007003000", com.rental.popularize.activity.P2pShareActivity.class);
    routerMap.put("1008003000", com.rental.popularize.activity.UserHelpActivity.class);
  }
}
