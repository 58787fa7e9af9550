/*
 * Registers three activity classes in two lookup maps: loadInto maps each class to a ResourceMeta
 * built from its type, string code and two flags, and loadRoute maps each of the same codes back
 * to its class.
 */
package com.welrimex.resource.apt;

import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.branch.activity.DepositActivity;
import com.rental.branch.activity.RentalCostValuationActivity;
import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_branchmodule implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        // Unlike the other two entries in this table, this one passes false as the last flag; the
        // code is the same string that loadRoute pairs with this class.
        resourceMetas.put(BranchVehicleDetailActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1022001000", true, false));
        resourceMetas.put(DepositActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1013002000", true, true));
        resourceMetas.put(RentalCostValuationActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1022003000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1022001000", BranchVehicleDetailActivity.class);
        routes.put("1013002000", DepositActivity.class);
        routes.put("1022003000", RentalCostValuationActivity.class);
    }
}
