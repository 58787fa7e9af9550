/*
 * Holds two image strings, shopMaintainImg and shopNoVehiclesImg, on top of the
 * BaseSlideListItemData base. Equality and hashing combine the base class's result with both
 * strings.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.BaseSlideListItemData;

public class ShareRentalCarData extends BaseSlideListItemData {
    private String shopMaintainImg;
    private String shopNoVehiclesImg;

    /**
     * Lets a subclass that overrides it refuse to equal a plain instance, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ShareRentalCarData;
    }

    /**
     * Both strings must match, with null matching only null, and the inherited state must match
     * through super.equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ShareRentalCarData))
            return false;
        final ShareRentalCarData other = (ShareRentalCarData) o;
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        final Object this$shopMaintainImg = this.getShopMaintainImg();
        final Object other$shopMaintainImg = other.getShopMaintainImg();
        if (this$shopMaintainImg == null ? other$shopMaintainImg != null : !this$shopMaintainImg.equals(other$shopMaintainImg))
            return false;
        final Object this$shopNoVehiclesImg = this.getShopNoVehiclesImg();
        final Object other$shopNoVehiclesImg = other.getShopNoVehiclesImg();
        if (this$shopNoVehiclesImg == null ? other$shopNoVehiclesImg != null : !this$shopNoVehiclesImg.equals(other$shopNoVehiclesImg))
            return false;
        return true;
    }

    /**
     * With both strings null and a base hash h, the result is (h*59+43)*59+43 = h*3481 + 2580.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $shopMaintainImg = this.getShopMaintainImg();
        result = result * PRIME + ($shopMaintainImg == null ? 43 : $shopMaintainImg.hashCode());
        final Object $shopNoVehiclesImg = this.getShopNoVehiclesImg();
        result = result * PRIME + ($shopNoVehiclesImg == null ? 43 : $shopNoVehiclesImg.hashCode());
        return result;
    }

    public void setShopMaintainImg(final String shopMaintainImg) {
        this.shopMaintainImg = shopMaintainImg;
    }

    public void setShopNoVehiclesImg(final String shopNoVehiclesImg) {
        this.shopNoVehiclesImg = shopNoVehiclesImg;
    }

    /**
     * Prints only the two image strings; the inherited base-class state is left out.
     */
    @Override
    public String toString() {
        return "ShareRentalCarData(shopMaintainImg=" + this.getShopMaintainImg() + ", shopNoVehiclesImg=" + this.getShopNoVehiclesImg() + ")";
    }

    public String getShopMaintainImg() {
        return this.shopMaintainImg;
    }

    public String getShopNoVehiclesImg() {
        return this.shopNoVehiclesImg;
    }
}
