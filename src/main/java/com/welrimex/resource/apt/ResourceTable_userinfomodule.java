/*
 * Registers eleven activities, each under a distinct string code. loadInto maps each class to
 * ACTIVITY metadata with its code and two flags, and loadRoute maps every one of those codes back
 * to the same class. Within this table, the two maps are therefore exact inverses of each other.
 */
package com.welrimex.resource.apt;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;
import com.rental.userinfo.activity.CreditScoreActivity;
import com.rental.userinfo.activity.DriveScoreActivity;
import com.rental.userinfo.activity.HkrCoinActivity;
import com.rental.userinfo.activity.HkrNotesActivity;
import com.rental.userinfo.activity.MyWalletActivity;
import com.rental.userinfo.activity.PaymentActivity;
import com.rental.userinfo.activity.PaymentRecordActivity;
import com.rental.userinfo.activity.PeccancyActivity;
import com.rental.userinfo.activity.PersonalCarActivity;
import com.rental.userinfo.activity.SelfPaymentActivity;
import com.rental.userinfo.activity.UserInfoActivity;

import java.util.Map;

public class ResourceTable_userinfomodule implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        // None of the eleven codes repeats within this table, so no put here replaces an earlier
        // one; only a put with the same key from another table could do that.
        resourceMetas.put(CreditScoreActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1004004000", true, true));
        resourceMetas.put(DriveScoreActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1004006000", true, true));
        resourceMetas.put(HkrCoinActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1012001000", true, true));
        resourceMetas.put(HkrNotesActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1004002000", true, true));
        resourceMetas.put(MyWalletActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1014001000", true, true));
        resourceMetas.put(PaymentActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1016003000", true, true));
        resourceMetas.put(PaymentRecordActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1024001000", true, true));
        resourceMetas.put(PeccancyActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1023002000", true, true));
        resourceMetas.put(PersonalCarActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1004003000", true, true));
        resourceMetas.put(SelfPaymentActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1023001000", true, true));
        // This is the only entry in this table whose last flag is false; the other ten pass true
        // for both flags.
        resourceMetas.put(UserInfoActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1004001000", true, false));
    }

    /**
     * These entries follow the same order as loadInto, which makes a changed code easy to match in
     * both places. Because every key is distinct, the order of puts does not change the map's
     * contents.
     */
    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1004004000", CreditScoreActivity.class);
        routes.put("1004006000", DriveScoreActivity.class);
        routes.put("1012001000", HkrCoinActivity.class);
        routes.put("1004002000", HkrNotesActivity.class);
        routes.put("1014001000", MyWalletActivity.class);
        routes.put("1016003000", PaymentActivity.class);
        routes.put("1024001000", PaymentRecordActivity.class);
        routes.put("1023002000", PeccancyActivity.class);
        routes.put("1004003000", PersonalCarActivity.class);
        routes.put("1023001000", SelfPaymentActivity.class);
        routes.put("1004001000", UserInfoActivity.class);
    }
}
