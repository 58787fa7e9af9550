/*
 * Registers the payment-success and user-deposit activities in the class-keyed metadata map, and
 * under matching codes in the code-keyed route map.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_pay implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.pay.activity.PaySuccessActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1015007000", true, true));
    resourceTable.put(com.rental.pay.activity.UserDepositActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1013001000", true, true));
  }

  /**
   * The order of these puts does not matter, because the two codes differ and each put touches
   * only its own key.
   */
  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1015007000", com.rental.pay.activity.PaySuccessActivity.class);
    routerMap.put("1013001000", com.rental.pay.activity.UserDepositActivity.class);
  }
}
