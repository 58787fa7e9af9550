/*
 * Registers the personal-area screens: nine activities for certification, balance and recharge,
 * and eight authentication fragments. loadInto stores metadata for all seventeen, keyed by class.
 * loadRoute adds code-to-class routes only for the nine activities, so the fragments are found by
 * class alone. Both methods only add to the maps the caller passes in, and neither keeps state of
 * its own.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_personal implements IResource {
  @Override
  public void loadInto(Map<Class, ResourceMeta> resourceTable) {
    resourceTable.put(com.rental.personal.activity.ArtificialCardCertificationActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1002009000", true, false));
    resourceTable.put(com.rental.personal.activity.ArtificialDriveCertificationActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1002011000", true, false));
    // ExpiringSoonBalanceDetailActivity and RechargeableCardActivity are the only activities here
    // built with true for both flags.
    resourceTable.put(com.rental.personal.activity.ExpiringSoonBalanceDetailActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011004000", true, true));
    resourceTable.put(com.rental.personal.activity.MyBalanceActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011001000", true, false));
    resourceTable.put(com.rental.personal.activity.RechargeableCardActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011003000", true, true));
    resourceTable.put(com.rental.personal.activity.RechargeableCardSuccessActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011005000", true, false));
    resourceTable.put(com.rental.personal.activity.RechargeActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011002000", true, false));
    // The two StandardAuto activities on this line and the next are the only entries in this table
    // built with false for both flags.
    resourceTable.put(com.rental.personal.activity.StandardAutoAuthenticationActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1002001000", false, false));
    resourceTable.put(com.rental.personal.activity.StandardAutoDriverLicenseActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1002005000", false, false));
    // This fragment shares code 1002005000 with StandardAutoDriverLicenseActivity, and
    // StandardAutoAuthenticationIdFragment shares 1002001000 with
    // StandardAutoAuthenticationActivity. The class-keyed map keeps each pair apart, and the route
    // map sends those codes to the activities only.
    resourceTable.put(com.rental.personal.fragment.StandardAutoAuthenticationDriveFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002005000", true, false));
    // Four fragments are built with true for both flags: this face-result fragment, the start-face
    // fragment, and the two TempAuto face and id-info fragments.
    resourceTable.put(com.rental.personal.fragment.StandardAutoAuthenticationFaceResult.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002004000", true, true));
    resourceTable.put(com.rental.personal.fragment.StandardAutoAuthenticationIdFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002001000", true, false));
    resourceTable.put(com.rental.personal.fragment.StandardAutoAuthenticationResultFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002007000", true, false));
    resourceTable.put(com.rental.personal.fragment.StandardAutoStartFaceFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002003000", true, true));
    resourceTable.put(com.rental.personal.fragment.TempAutoAuthenticationFaceResult.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002016000", true, true));
    resourceTable.put(com.rental.personal.fragment.TempAutoAuthenticationIdInfo.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002015000", true, true));
    resourceTable.put(com.rental.personal.fragment.TempAutoAuthenticationResultFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002017000", true, false));
  }

  /**
   * Each of the nine codes here matches the code its activity received in loadInto. Adding an
   * activity means adding a line to both methods with the same string.
   */
  @Override
  public void loadRoute(Map<String, Class> routerMap) {
    routerMap.put("1002009000", com.rental.personal.activity.ArtificialCardCertificationActivity.class);
    routerMap.put("1002011000", com.rental.personal.activity.ArtificialDriveCertificationActivity.class);
    routerMap.put("1011004000", com.rental.personal.activity.ExpiringSoonBalanceDetailActivity.class);
    routerMap.put("1011001000", com.rental.personal.activity.MyBalanceActivity.class);
    routerMap.put("1011003000", com.rental.personal.activity.RechargeableCardActivity.class);
    routerMap.put("1011005000", com.rental.personal.activity.RechargeableCardSuccessActivity.class);
    routerMap.put("1011002000", com.rental.personal.activity.RechargeActivity.class);
    routerMap.put("1002001000", com.rental.personal.activity.StandardAutoAuthenticationActivity.class);
    routerMap.put("1002005000", com.rental.personal.activity.StandardAutoDriverLicenseActivity.class);
  }
}
