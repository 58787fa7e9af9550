/*
 * Holds one list row that pairs a take branch's name, id and coordinates with a return branch's
 * name and id, plus a return flag and distance and duration strings. It is a mutable bean set
 * field by field on top of the BaseSlideListItemData base. equals and hashCode both cover every
 * field plus the inherited state, so a new field has to go into both to keep equal rows hashing
 * alike.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.BaseSlideListItemData;

import java.io.Serializable;

public class SelectReturnBranchListItemData extends BaseSlideListItemData implements Serializable {
    /**
     * Int flag with no values defined here; an unset one reads as 0.
     */
    private int returnFlag;
    private String takeBranchName;
    private String takeBranchId;
    private String returnBranchName;
    private String returnBranchId;
    /**
     * Distance and duration are held as ready-made strings, so any unit or formatting travels with
     * the text. They are compared and hashed as plain strings.
     */
    private String distance;
    private String duration;
    /**
     * Primitive doubles, so an unset coordinate reads as 0.0 rather than null.
     */
    private double takeBranchLng;
    private double takeBranchLat;

    /**
     * Hook that equals calls on the other object, so a subclass that overrides it can refuse to
     * equal a plain row.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SelectReturnBranchListItemData;
    }

    /**
     * Checks identity, type and canEqual, then the inherited state, then each field, stopping at
     * the first mismatch. String fields treat two nulls as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof SelectReturnBranchListItemData))
            return false;
        final SelectReturnBranchListItemData other = (SelectReturnBranchListItemData) o;
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        if (this.getReturnFlag() != other.getReturnFlag()) return false;
        final Object this$takeBranchName = this.getTakeBranchName();
        final Object other$takeBranchName = other.getTakeBranchName();
        if (this$takeBranchName == null ? other$takeBranchName != null : !this$takeBranchName.equals(other$takeBranchName))
            return false;
        final Object this$takeBranchId = this.getTakeBranchId();
        final Object other$takeBranchId = other.getTakeBranchId();
        if (this$takeBranchId == null ? other$takeBranchId != null : !this$takeBranchId.equals(other$takeBranchId))
            return false;
        final Object this$returnBranchName = this.getReturnBranchName();
        final Object other$returnBranchName = other.getReturnBranchName();
        if (this$returnBranchName == null ? other$returnBranchName != null : !this$returnBranchName.equals(other$returnBranchName))
            return false;
        final Object this$returnBranchId = this.getReturnBranchId();
        final Object other$returnBranchId = other.getReturnBranchId();
        if (this$returnBranchId == null ? other$returnBranchId != null : !this$returnBranchId.equals(other$returnBranchId))
            return false;
        final Object this$distance = this.getDistance();
        final Object other$distance = other.getDistance();
        if (this$distance == null ? other$distance != null : !this$distance.equals(other$distance))
            return false;
        final Object this$duration = this.getDuration();
        final Object other$duration = other.getDuration();
        if (this$duration == null ? other$duration != null : !this$duration.equals(other$duration))
            return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits values used in hashCode, so rows that compare equal always hash
        // alike.
        if (Double.compare(this.getTakeBranchLng(), other.getTakeBranchLng()) != 0) return false;
        if (Double.compare(this.getTakeBranchLat(), other.getTakeBranchLat()) != 0) return false;
        return true;
    }

    /**
     * Begins with the base class hash and folds every field with multiplier 59. Null strings add
     * 43, and each double is folded from its raw bit pattern.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        result = result * PRIME + this.getReturnFlag();
        final Object $takeBranchName = this.getTakeBranchName();
        result = result * PRIME + ($takeBranchName == null ? 43 : $takeBranchName.hashCode());
        final Object $takeBranchId = this.getTakeBranchId();
        result = result * PRIME + ($takeBranchId == null ? 43 : $takeBranchId.hashCode());
        final Object $returnBranchName = this.getReturnBranchName();
        result = result * PRIME + ($returnBranchName == null ? 43 : $returnBranchName.hashCode());
        final Object $returnBranchId = this.getReturnBranchId();
        result = result * PRIME + ($returnBranchId == null ? 43 : $returnBranchId.hashCode());
        final Object $distance = this.getDistance();
        result = result * PRIME + ($distance == null ? 43 : $distance.hashCode());
        final Object $duration = this.getDuration();
        result = result * PRIME + ($duration == null ? 43 : $duration.hashCode());
        // For 0.0 the bits are 0, so it adds 0. For -0.0 the bits are 0x8000000000000000; XOR with
        // the value shifted right by 32 gives 0x8000000080000000, and the int cast keeps
        // 0x80000000, which is -2147483648.
        final long $takeBranchLng = Double.doubleToLongBits(this.getTakeBranchLng());
        result = result * PRIME + (int) ($takeBranchLng ^ ($takeBranchLng >>> 32));
        final long $takeBranchLat = Double.doubleToLongBits(this.getTakeBranchLat());
        result = result * PRIME + (int) ($takeBranchLat ^ ($takeBranchLat >>> 32));
        return result;
    }

    public void setDistance(final String distance) {
        this.distance = distance;
    }

    public void setDuration(final String duration) {
        this.duration = duration;
    }

    public void setReturnBranchId(final String returnBranchId) {
        this.returnBranchId = returnBranchId;
    }

    public void setReturnBranchName(final String returnBranchName) {
        this.returnBranchName = returnBranchName;
    }

    public void setReturnFlag(final int returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTakeBranchId(final String takeBranchId) {
        this.takeBranchId = takeBranchId;
    }

    public void setTakeBranchLat(final double takeBranchLat) {
        this.takeBranchLat = takeBranchLat;
    }

    public void setTakeBranchLng(final double takeBranchLng) {
        this.takeBranchLng = takeBranchLng;
    }

    public void setTakeBranchName(final String takeBranchName) {
        this.takeBranchName = takeBranchName;
    }

    /**
     * Prints only this class's fields; the inherited base-class state is left out.
     */
    @Override
    public String toString() {
        return "SelectReturnBranchListItemData(returnFlag=" + this.getReturnFlag() + ", takeBranchName=" + this.getTakeBranchName() + ", takeBranchId=" + this.getTakeBranchId() + ", returnBranchName=" + this.getReturnBranchName() + ", returnBranchId=" + this.getReturnBranchId() + ", distance=" + this.getDistance() + ", duration=" + this.getDuration() + ", takeBranchLng=" + this.getTakeBranchLng() + ", takeBranchLat=" + this.getTakeBranchLat() + ")";
    }

    public int getReturnFlag() {
        return this.returnFlag;
    }

    public String getTakeBranchName() {
        return this.takeBranchName;
    }

    public String getTakeBranchId() {
        return this.takeBranchId;
    }

    public String getReturnBranchName() {
        return this.returnBranchName;
    }

    public String getReturnBranchId() {
        return this.returnBranchId;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getDuration() {
        return this.duration;
    }

    public double getTakeBranchLng() {
        return this.takeBranchLng;
    }

    public double getTakeBranchLat() {
        return this.takeBranchLat;
    }
}
