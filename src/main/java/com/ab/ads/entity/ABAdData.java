/*
 * Holds the content of one ad as loaded for display: text, icon and image URLs, video and audio
 * sources, landing and app download targets, interaction and creative type codes, expiry and
 * countdown values, plus an optional express ad bean. Plain getters and setters fill and read the
 * fields. writeToParcel and the Parcel constructor let the object cross Android component
 * boundaries, and they must write and read the same fields in the same order. The images list and
 * the express ad bean are not written to the parcel, so a copy rebuilt from a parcel has both
 * null.
 */
package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.entity.express.ExpressAdBean;

import java.util.List;

public class ABAdData implements Parcelable {
    private String placementId;
    private String title;
    private String description;
    private String iconUrl;
    private int interactType;
    private int creativeType;
    /**
     * Boxed so that an absent expiry can be told apart from zero; the parcel code writes a
     * presence byte ahead of it.
     */
    private Long expiryTime;
    private List<Image> images;
    private String creativeUid;
    private String videoUrl;
    private String videoMd5;
    private String landingUrl;
    private String appDownloadUrl;
    private String appName;
    private String appPkg;
    /**
     * Only the Parcel constructor and writeToParcel touch this field in this class, so here it
     * just carries a value across parceling.
     */
    private int platformType;
    private String tmpUrl;
    private int countdown;
    private String audioUrl;
    private ExpressAdBean mAdBean;

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getCreativeUid() {
        return creativeUid;
    }

    public void setCreativeUid(String creativeUid) {
        this.creativeUid = creativeUid;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String titile) {
        this.title = titile;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

    public int getInteractType() {
        return interactType;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }


    public void setTmpUrl(String tmpUrl) {
        this.tmpUrl = tmpUrl;
    }

    /**
     * Builds the object field by field through the setters; until set, every reference field is
     * null and every int is zero.
     */
    public ABAdData() {
    }


    public ExpressAdBean getAdBean() {
        return mAdBean;
    }

    public void setAdBean(ExpressAdBean adBean) {
        mAdBean = adBean;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    //-----------------------------------Parcelable---------------------------------------//
    protected ABAdData(Parcel in) {
        // Reads in exactly the order writeToParcel writes; adding, removing or reordering a field
        // on one side only makes every later read pick up the wrong value.
        title = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        interactType = in.readInt();
        creativeType = in.readInt();
        // A zero presence byte means expiryTime was null and no long follows; any other byte is
        // followed by the long value.
        if (in.readByte() == 0) {
            expiryTime = null;
        } else {
            expiryTime = in.readLong();
        }
        creativeUid = in.readString();
        videoUrl = in.readString();
        landingUrl = in.readString();
        appDownloadUrl = in.readString();
        appName = in.readString();
        appPkg = in.readString();
        platformType = in.readInt();
        tmpUrl = in.readString();
        placementId = in.readString();
        countdown = in.readInt();
        audioUrl = in.readString();
        videoMd5 = in.readString();
    }


    /**
     * Android looks up this public static field to rebuild instances from a parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<ABAdData> CREATOR = new Creator<ABAdData>() {
        @Override
        public ABAdData createFromParcel(Parcel in) {
            return new ABAdData(in);
        }

        @Override
        public ABAdData[] newArray(int size) {
            return new ABAdData[size];
        }
    };


    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeInt(interactType);
        dest.writeInt(creativeType);
        // For example, a null expiry writes the single byte 0 and goes straight on to creativeUid,
        // while an expiry of 1500 writes the byte 1 and then the long 1500, matching the branch in
        // the Parcel constructor.
        if (expiryTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(expiryTime);
        }
        dest.writeString(creativeUid);
        dest.writeString(videoUrl);
        dest.writeString(landingUrl);
        dest.writeString(appDownloadUrl);
        dest.writeString(appName);
        dest.writeString(appPkg);
        dest.writeInt(platformType);
        dest.writeString(tmpUrl);
        dest.writeString(placementId);
        dest.writeInt(countdown);
        dest.writeString(audioUrl);
        dest.writeString(videoMd5);
    }
}
