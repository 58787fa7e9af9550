/*
 * Carries the identifiers attached to an ad report: union data, union app and placement IDs, the
 * app and placement IDs, the platform and ad type, and the OS, all as strings. It can be passed
 * between Android components as a Parcelable and also through default Java serialization.
 */
package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Because default Java serialization applies, the serialized form depends on these field names and
 * types, so renaming a field stops values in previously written streams from landing in it.
 */
public class ABReportData implements Parcelable, Serializable {
    private String union_data;
    private String union_app_id;
    private String union_place_id;
    private String app_id;
    private String placement_id;
    private String platform_type;
    private String ad_type;
    private String os;

    public String getUnion_data() {
        return union_data;
    }

    public void setUnion_data(String union_data) {
        this.union_data = union_data;
    }
    public String getUnion_app_id() {
        return union_app_id;
    }

    public void setUnion_app_id(String union_app_id) {
        this.union_app_id = union_app_id;
    }

    public String getUnion_place_id() {
        return union_place_id;
    }

    public void setUnion_place_id(String union_place_id) {
        this.union_place_id = union_place_id;
    }
    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
    public String getPlacement_id() {
        return placement_id;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }


    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
    
    /**
     * Leaves every field null until its setter is called.
     */
    public ABReportData() {
    }
    

    /**
     * Reads the eight strings in the same order writeToParcel writes them; a null written on one
     * side comes back as null on the other.
     */
    protected ABReportData(Parcel in) {
        union_data = in.readString();
        union_app_id = in.readString();
        union_place_id = in.readString();
        app_id = in.readString();
        placement_id = in.readString();
        platform_type = in.readString();
        ad_type = in.readString();
        os = in.readString();
    }

    /**
     * Android requires this public static field to rebuild instances from a parcel.
     */
    public static final Creator<ABReportData> CREATOR = new Creator<ABReportData>() {
        @Override
        public ABReportData createFromParcel(Parcel in) {
            return new ABReportData(in);
        }

        @Override
        public ABReportData[] newArray(int size) {
            return new ABReportData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(union_data);
        dest.writeString(union_app_id);
        dest.writeString(union_place_id);
        dest.writeString(app_id);
        dest.writeString(placement_id);
        dest.writeString(platform_type);
        dest.writeString(ad_type);
        dest.writeString(os);
    }
}
