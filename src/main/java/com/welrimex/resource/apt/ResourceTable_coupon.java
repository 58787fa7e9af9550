/*
 * Registers three coupon activities in the class-to-metadata map and the code-to-class route map
 * that the caller passes in. CouponSelectActivity is the only one built with false as its last
 * flag, so its metadata differs from the other two only there and in its code.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_coupon implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.coupon.activity.CouponCenterActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1003001000", true, true));
    resourceTable.put(com.rental.coupon.activity.CouponExchangeHistoryActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1003002000", true, true));
    resourceTable.put(com.rental.coupon.activity.CouponSelectActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1015008000", true, false));
  }

  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1003001000", com.rental.coupon.activity.CouponCenterActivity.class);
    routerMap.put("1003002000", com.rental.coupon.activity.CouponExchangeHistoryActivity.class);
    routerMap.put("1015008000", com.rental.coupon.activity.CouponSelectActivity.class);
  }
}
