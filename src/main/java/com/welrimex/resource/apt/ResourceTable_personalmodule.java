/*
 * loadInto records seventeen classes, nine activities and eight fragments, each with a type, a
 * string code and two flags, while loadRoute maps only the nine activity codes back to their
 * classes. Two codes are each shared by an activity and a fragment. The class-keyed metadata map
 * holds both entries because its keys differ, while the route map holds one class per code, and
 * that class is always the activity.
 */
package com.welrimex.resource.apt;

import com.rental.personal.activity.ArtificialCardCertificationActivity;
import com.rental.personal.activity.ArtificialDriveCertificationActivity;
import com.rental.personal.activity.ExpiringSoonBalanceDetailActivity;
import com.rental.personal.activity.MyBalanceActivity;
import com.rental.personal.activity.RechargeActivity;
import com.rental.personal.activity.RechargeableCardActivity;
import com.rental.personal.activity.RechargeableCardSuccessActivity;
import com.rental.personal.activity.StandardAutoAuthenticationActivity;
import com.rental.personal.activity.StandardAutoDriverLicenseActivity;
import com.rental.personal.fragment.StandardAutoAuthenticationDriveFragment;
import com.rental.personal.fragment.StandardAutoAuthenticationFaceResult;
import com.rental.personal.fragment.StandardAutoAuthenticationIdFragment;
import com.rental.personal.fragment.StandardAutoAuthenticationResultFragment;
import com.rental.personal.fragment.StandardAutoStartFaceFragment;
import com.rental.personal.fragment.TempAutoAuthenticationFaceResult;
import com.rental.personal.fragment.TempAutoAuthenticationIdInfo;
import com.rental.personal.fragment.TempAutoAuthenticationResultFragment;
import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_personalmodule implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(ArtificialCardCertificationActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1002009000", true, false));
        resourceMetas.put(ArtificialDriveCertificationActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1002011000", true, false));
        resourceMetas.put(ExpiringSoonBalanceDetailActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011004000", true, true));
        resourceMetas.put(MyBalanceActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011001000", true, false));
        resourceMetas.put(RechargeableCardActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011003000", true, true));
        resourceMetas.put(RechargeableCardSuccessActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011005000", true, false));
        resourceMetas.put(RechargeActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1011002000", true, false));
        // This entry and the next are the only ones across all these tables whose first flag is
        // false; both pass false for the second flag as well.
        resourceMetas.put(StandardAutoAuthenticationActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1002001000", false, false));
        resourceMetas.put(StandardAutoDriverLicenseActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1002005000", false, false));
        // This reuses code "1002005000" from StandardAutoDriverLicenseActivity above. Both classes
        // keep their own metadata, but routes sends this code only to the activity, because the
        // fragment is never put into the route map.
        resourceMetas.put(StandardAutoAuthenticationDriveFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002005000", true, false));
        resourceMetas.put(StandardAutoAuthenticationFaceResult.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002004000", true, true));
        // This shares "1002001000" with StandardAutoAuthenticationActivity. As with the drive
        // fragment, a route lookup for this code returns the activity.
        resourceMetas.put(StandardAutoAuthenticationIdFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002001000", true, false));
        resourceMetas.put(StandardAutoAuthenticationResultFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002007000", true, false));
        resourceMetas.put(StandardAutoStartFaceFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002003000", true, true));
        // Codes that belong only to a fragment, such as "1002016000" here, get no entry from
        // loadRoute. A lookup of such a code in the route map finds nothing from this table.
        resourceMetas.put(TempAutoAuthenticationFaceResult.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002016000", true, true));
        resourceMetas.put(TempAutoAuthenticationIdInfo.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002015000", true, true));
        resourceMetas.put(TempAutoAuthenticationResultFragment.class, ResourceMeta.build(ResourceMeta.Type.FRAGMENT, "1002017000", true, false));
    }

    /**
     * This lists exactly the nine activities from loadInto, each under the same code used there.
     * If an activity's code changes in one method, it must change in the other too, or the two
     * lookups disagree.
     */
    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1002009000", ArtificialCardCertificationActivity.class);
        routes.put("1002011000", ArtificialDriveCertificationActivity.class);
        routes.put("1011004000", ExpiringSoonBalanceDetailActivity.class);
        routes.put("1011001000", MyBalanceActivity.class);
        routes.put("1011003000", RechargeableCardActivity.class);
        routes.put("1011005000", RechargeableCardSuccessActivity.class);
        routes.put("1011002000", RechargeActivity.class);
        // This code is shared with StandardAutoAuthenticationIdFragment. Here it resolves to the
        // activity, and any later put of the same key into this map would replace it.
        routes.put("1002001000", StandardAutoAuthenticationActivity.class);
        routes.put("1002005000", StandardAutoDriverLicenseActivity.class);
    }
}
