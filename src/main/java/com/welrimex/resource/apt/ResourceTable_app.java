/*
 * Registers the app module's screens in two maps the caller supplies. loadInto stores a
 * ResourceMeta for each activity and fragment, keyed by its class, and loadRoute maps each
 * activity's code string back to that class. The shared code string links the two tables, so a
 * code found in one can be resolved through the other. Neither method keeps state, so the two
 * calls may run in either order.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_app implements IResource {
  /**
   * Keyed by class, so each class holds one slot; running this again replaces each entry instead
   * of adding a second.
   */
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.brarolix.hkr.activity.AdvertiseListActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1007004000", true, false));
    resourceTable.put(com.brarolix.hkr.activity.AdvertisementDetailActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1007001000", true, false));
    resourceTable.put(com.brarolix.hkr.activity.BootActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1031001001", true, true));
    resourceTable.put(com.brarolix.hkr.activity.CustomServiceActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1027001000", true, true));
    resourceTable.put(com.brarolix.hkr.activity.MapWindowActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1026001000", true, true));
    resourceTable.put(com.brarolix.hkr.activity.SearchActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1006001000", true, false));
    resourceTable.put(com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1006002000", true, false));
    resourceTable.put(com.brarolix.hkr.activity.sharecar.ShareCarMapActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1030002000", true, false));
    resourceTable.put(com.brarolix.hkr.activity.sharecar.ShareCarPayActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1030003000", true, false));
    // The two fragment entries from here on have no line in loadRoute. SliderFragment is also the
    // only entry in this file built with false as its first flag.
    resourceTable.put(com.brarolix.hkr.fragment.sharecar.ShareCarPassengerFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1030001000", true, false));
    resourceTable.put(com.brarolix.hkr.fragment.SliderFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1026002000", false, true));
  }

  /**
   * A put onto a code already in the map replaces its class, so codes written into a shared map
   * must all differ for every route to survive.
   */
  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1007004000", com.brarolix.hkr.activity.AdvertiseListActivity.class);
    routerMap.put("1007001000", com.brarolix.hkr.activity.AdvertisementDetailActivity.class);
    routerMap.put("1031001001", com.brarolix.hkr.activity.BootActivity.class);
    routerMap.put("1027001000", com.brarolix.hkr.activity.CustomServiceActivity.class);
    routerMap.put("1026001000", com.brarolix.hkr.activity.MapWindowActivity.class);
    routerMap.put("1006001000", com.brarolix.hkr.activity.SearchActivity.class);
    routerMap.put("1006002000", com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity.class);
    routerMap.put("1030002000", com.brarolix.hkr.activity.sharecar.ShareCarMapActivity.class);
    routerMap.put("1030003000", com.brarolix.hkr.activity.sharecar.ShareCarPayActivity.class);
  }
}
