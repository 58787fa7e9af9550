/*
 * Serializable bean that carries click data through plain Get and Set pairs. It does no validation
 * and derives no values; each getter returns exactly what was last set.
 */
package com.ab.ads.entity;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;

import java.io.Serializable;

/**
 * What a click carries to the landing page ("intent_data" of ABAdX5WebActivity): the urls, the
 * app of a download ad and, for a video ad, the video with its position.
 */
public class AdClickInfo implements Serializable {
    /**
     * Every String field starts as null and stays null until its setter is called; getters pass
     * null through unchanged.
     */
    private String landingUrl;
    private String clickUrl;
    private String showImgUrl;
    private String downloadUrl;
    private String iconUrl;
    private String title;
    private String desc;
    private String appName;
    private String pkgName;
    private String videoUrl;
    /**
     * Primitive int, so an unset position reads as 0 rather than null.
     */
    private int videoPos;
    /**
     * The Image and ABAdNativeVideoPolicy values are serialized along with this object, so writing
     * an instance fails if either value held here is not itself serializable.
     */
    private Image coverImg;
    /**
     * Null until SetVideoPolicy is called, as it is for ads that carry no video.
     */
    private ABAdNativeVideoPolicy videoPolicy;

    public String GetLandingUrl() {
        return landingUrl;
    }

    public void SetLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String GetClickUrl() {
        return clickUrl;
    }

    public void SetClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String GetShowImgUrl() {
        return showImgUrl;
    }

    public void SetShowImgUrl(String showImgUrl) {
        this.showImgUrl = showImgUrl;
    }

    public String GetDownloadUrl() {
        return downloadUrl;
    }

    public void SetDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String GetIconUrl() {
        return iconUrl;
    }

    public void SetIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String GetTitle() {
        return title;
    }

    public void SetTitle(String title) {
        this.title = title;
    }

    public String GetDesc() {
        return desc;
    }

    public void SetDesc(String desc) {
        this.desc = desc;
    }

    public String GetAppName() {
        return appName;
    }

    public void SetAppName(String appName) {
        this.appName = appName;
    }

    public String GetPkgName() {
        return pkgName;
    }

    public void SetPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String GetVideoUrl() {
        return videoUrl;
    }

    public void SetVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int GetVideoPos() {
        return videoPos;
    }

    public void SetVideoPos(int videoPos) {
        this.videoPos = videoPos;
    }

    public Image GetCoverImg() {
        return coverImg;
    }

    public void SetCoverImage(Image coverImg) {
        this.coverImg = coverImg;
    }

    public ABAdNativeVideoPolicy GetVideoPolicy() {
        return videoPolicy;
    }

    public void SetVideoPolicy(ABAdNativeVideoPolicy videoPolicy) {
        this.videoPolicy = videoPolicy;
    }
}
