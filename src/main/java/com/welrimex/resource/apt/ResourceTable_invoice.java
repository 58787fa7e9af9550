/*
 * Registers the invoice activity once in the class-keyed metadata map and once in the code-keyed
 * route map, with the same code in both so the lookups agree.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_invoice implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.invoice.activity.InvoiceActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1010001000", true, true));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1010001000", com.rental.invoice.activity.InvoiceActivity.class);
  }
}
