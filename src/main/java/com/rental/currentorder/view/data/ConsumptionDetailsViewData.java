/*
 * Carries the figures of the consumption detail screen between screens through Android's
 * Parcelable mechanism. writeToParcel and the Parcel constructor handle the seven scalar fields,
 * and the system uses CREATOR to rebuild an instance. Lombok's @Data supplies the getters and
 * setters for all eleven fields.
 */
package com.rental.currentorder.view.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.soltevio.netmodule.bean.order.ServiceCostData;
import com.soltevio.netmodule.bean.order.SharedDeductDetailData;
import com.soltevio.netmodule.bean.order.TimeSlotList;

import java.util.List;

import lombok.Data;

/**
 * What the consumption detail screen is opened with. Only the amounts travel in the parcel; the
 * lists go as separate extras and are set on the screen.
 */
@Data
public class ConsumptionDetailsViewData implements Parcelable {
    private String timeCost;
    private String actualMileage;
    private String mileageCost;
    private String rentalCost;
    private double minimumCharge;
    private String sharedDeductCost;
    private double actualPayment;
    /**
     * These four lists are neither written nor read, so an instance rebuilt from a parcel has them
     * null until a setter fills them.
     */
    private List<TimeSlotList> timeSlotList;
    private List<MileageCostDetail> mileageCostDetails;
    private List<SharedDeductDetailData> sharedDeductDetailList;
    private List<ServiceCostData> serviceCostList;

    public ConsumptionDetailsViewData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, a double, a string, a double.
     * A change to one side must be copied to the other, or every later field is read from the
     * wrong bytes.
     */
    protected ConsumptionDetailsViewData(Parcel in) {
        timeCost = in.readString();
        actualMileage = in.readString();
        mileageCost = in.readString();
        rentalCost = in.readString();
        minimumCharge = in.readDouble();
        sharedDeductCost = in.readString();
        actualPayment = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeCost);
        dest.writeString(actualMileage);
        dest.writeString(mileageCost);
        dest.writeString(rentalCost);
        dest.writeDouble(minimumCharge);
        dest.writeString(sharedDeductCost);
        dest.writeDouble(actualPayment);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ConsumptionDetailsViewData> CREATOR = new Creator<ConsumptionDetailsViewData>() {
        @Override
        public ConsumptionDetailsViewData createFromParcel(Parcel in) {
            return new ConsumptionDetailsViewData(in);
        }

        @Override
        public ConsumptionDetailsViewData[] newArray(int size) {
            return new ConsumptionDetailsViewData[size];
        }
    };
}
