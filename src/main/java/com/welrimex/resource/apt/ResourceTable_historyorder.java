/*
 * Registers the two order-history activities in the caller's class-to-metadata map, and under the
 * same codes in its code-to-class route map; both are built as activities with both flags true.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_historyorder implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.histotyorder.activity.HistoryOrderListActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1016001000", true, true));
    resourceTable.put(com.rental.histotyorder.activity.MyOrderRentalActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1016002000", true, true));
  }

  /**
   * These codes must match the ones in loadInto so that a route lookup and a metadata lookup
   * agree.
   */
  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1016001000", com.rental.histotyorder.activity.HistoryOrderListActivity.class);
    routerMap.put("1016002000", com.rental.histotyorder.activity.MyOrderRentalActivity.class);
  }
}
