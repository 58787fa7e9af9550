/*
 * Holds one place as plain fields, with the item type inherited from the list-item base class. It
 * is Parcelable so it can go into Intents and Bundles: writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.rental.theme.view.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltevio.netmodule.bean.BaseSlideListItemData;

/**
 * A place found by the map's POI search (name, address, position), passed between screens as a Parcelable.
 */
public class PoiData extends BaseSlideListItemData implements Parcelable {
    private String name;
    private String address;
    private double lat;
    private double lng;
    private String typeDes;

    public PoiData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, address, lat, lng,
     * typeDes, then the item type. Adding or reordering a field means changing both places, or
     * later values are read from the wrong bytes.
     */
    protected PoiData(Parcel in) {
        name = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        typeDes = in.readString();
        setItemType(in.readInt());
    }

    /**
     * Android finds this public static CREATOR field by name when it unparcels the object;
     * newArray is used for arrays of PoiData.
     */
    public static final Creator<PoiData> CREATOR = new Creator<PoiData>() {
        @Override
        public PoiData createFromParcel(Parcel in) {
            return new PoiData(in);
        }

        @Override
        public PoiData[] newArray(int size) {
            return new PoiData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(typeDes);
        // The base class's item type travels last, so it survives the trip between screens.
        dest.writeInt(getItemType());
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }
}
