/*
 * Wraps one loaded ad's data and placement id and makes host views clickable for it.
 * bindInteraction gives each view in the supplied map a click handler, reports a show through the
 * AdNativeUnit and calls the listener. A click reports to the unit, then, by the ad's interact
 * type, opens the landing URL or, for download ads, either opens the landing page with app details
 * or asks for confirmation and starts DownloadService. createVideoView supplies the video policy
 * and the playback position forwarded with video clicks. Only the placement id and ad data travel
 * through a Parcel.
 */
package com.ab.ads.abnativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdDialogListener;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.bellalor.AdSdkManager;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdClickInfo;
import com.ab.ads.utils.AdActivityLauncher;
import com.ab.ads.utils.AdLinkOpener;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ADVideoView;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ABAdNative implements Parcelable {

    private static final String TAG = ABAdNative.class.getSimpleName();
    private String placementId;
    /**
     * Source of the click URL and receiver of click and show reports; it is not written to a
     * Parcel, so an unparceled instance holds null here until setAbNativeUnit is called.
     */
    private AdNativeUnit abAdNativeUnit;
    private ABAdData abAdData;
    private ABAdInteractionListener abAdInteractionListener;
    private ABRewardVideoInteractionListener mRewardVideoInteractionListener;
    private ABAdDialogListener mAbAdDialogListener;

    public ABAdNative() {
    }

    /**
     * Weak, so this object does not keep the video view alive; once the view is collected, clicks
     * simply omit the playback position.
     */
    private WeakReference<ADVideoView> adVideoViewWeakReference;
    /**
     * Set only by createVideoView; otherwise it stays null and is passed as null with video
     * clicks.
     */
    private ABAdNativeVideoPolicy policy;

    /**
     * Every call builds a new ADVideoView from the current ad data and replaces both the stored
     * policy and the weak reference, so only the newest view's position is sent on click.
     */
    public View createVideoView(Context context, ABAdNativeVideoPolicy policy) {
        this.policy = policy;
        ADVideoView videoView = new ADVideoView(context,getAbAdData(),policy);
        adVideoViewWeakReference =new WeakReference<>(videoView);
        return videoView;
    }

    /**
     * Reads fields in the order writeToParcel writes them; the unit, listeners, policy and video
     * view reference stay null.
     */
    protected ABAdNative(Parcel in) {
        placementId = in.readString();
        abAdData = in.readParcelable(ABAdData.class.getClassLoader());
    }

    /**
     * Parcel uses this static CREATOR to rebuild single instances and arrays of this class.
     */
    public static final Creator<ABAdNative> CREATOR = new Creator<ABAdNative>() {
        @Override
        public ABAdNative createFromParcel(Parcel in) {
            return new ABAdNative(in);
        }

        @Override
        public ABAdNative[] newArray(int size) {
            return new ABAdNative[size];
        }
    };

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAbNativeUnit(AdNativeUnit abAdNativeUnit) {
        this.abAdNativeUnit = abAdNativeUnit;
    }

    public AdNativeUnit getAbNativeUnit() {
        return abAdNativeUnit;
    }

    public ABAdData getAbAdData() {
        return abAdData;
    }

    public void setAbAdData(ABAdData abAdData) {
        this.abAdData = abAdData;
    }

    /**
     * The listener must be non-null because onAdShow is called unconditionally, while a null
     * clickableViews map only skips click wiring. Each call with a unit and placement id reports a
     * show again, so binding the same ad twice reports twice.
     */
    public void bindInteraction(final ViewGroup container, Map<ClickType, View> clickableViews, final ABAdInteractionListener listener) {
        this.abAdInteractionListener = listener;
        if (clickableViews != null) {
            // Each entry gets its own handler capturing that entry and its view; null entries are
            // skipped.
            for (final Map.Entry<ClickType, View> entry : clickableViews.entrySet()) {
                if (entry == null) {
                    continue;
                }
                final View target = entry.getValue();
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // VdsAgent sees every click, including ones dropped by the double-click
                        // check below.
                        VdsAgent.onClick(this, view);
                        // A click that ClickUtils.isDoubleClick(1000) flags is dropped before
                        // reporting, navigation or the listener callback.
                        if (ClickUtils.isDoubleClick(1000)) {
                            return;
                        }
                        // Reported before any navigation, with the flag of this view's ClickType
                        // key.
                        abAdNativeUnit.reportClick(ABAdNative.this, entry.getKey().getFlag());
                        LogUtils.e(TAG,"------------Click ABAd----------", true);
                        // click type 0: open the landing page
                        if (abAdData.getInteractType() == 0) {
                            AdClickInfo adClickInfo = new AdClickInfo();//预存点击信息
                            adClickInfo.SetLandingUrl(abAdData.getLandingUrl());
                            adClickInfo.SetClickUrl(abAdNativeUnit.getClickUrl(ABAdNative.this));
                            // With a null or empty image list, no display image is set.
                            if (abAdData.getImages() != null && abAdData.getImages().size() > 0) {
                                adClickInfo.SetShowImgUrl(abAdData.getImages().get(0).getUrl());
                            }
                            // creative type 3: video
                            if(abAdData.getCreativeType() == 3){
                                adClickInfo.SetVideoPolicy(policy);
                                adClickInfo.SetVideoUrl(abAdData.getVideoUrl());
                                // The position is read only if createVideoView ran and its view is
                                // still reachable.
                                if(adVideoViewWeakReference!=null){
                                    if(adVideoViewWeakReference!=null&&adVideoViewWeakReference.get()!=null){
                                        ADVideoView videoView = adVideoViewWeakReference.get();
                                        if(videoView!=null){
                                            adClickInfo.SetVideoPos(videoView.getCurrentPosition());
                                        }
                                    }
                                }
                               // The same first image doubles as the video cover.
                               if(abAdData.getImages() != null && abAdData.getImages().size() > 0){
                                    adClickInfo.SetCoverImage(abAdData.getImages().get(0));
                               }
                            }
                            if(!abAdData.getLandingUrl().startsWith("http://")&&!abAdData.getLandingUrl().startsWith("https://")){
                                AdLinkOpener.open(target.getContext(), abAdData.getLandingUrl());
                            }else{
                                // Both openers receive the prefilled AdClickInfo; the config flag
                                // alone decides which one is used.
                                if(AdSdkManager.getInstance().getConfig().isHasQbSdk()){
                                    AdActivityLauncher.openWithQbSdk(target.getContext(),adClickInfo);
                                }else{
                                    AdActivityLauncher.openWithWebView(target.getContext(),adClickInfo);
                                }
                            }


                        // click type 1: download the app
                        } else if (abAdData.getInteractType() == 1) {
                            // A null landing URL or one ending in "apk" goes to the confirmation
                            // dialog below; any other URL is opened as in type 0 but with download
                            // URL, icon, title, description, app name and package attached. For
                            // example, a URL ending in game.apk shows the dialog, while one ending
                            // in intro.html opens the page.
                            if(abAdData.getLandingUrl()!=null&&!abAdData.getLandingUrl().endsWith("apk")){
                                AdClickInfo adClickInfo = new AdClickInfo();//预存点击信息
                                adClickInfo.SetLandingUrl(abAdData.getLandingUrl());
                                adClickInfo.SetClickUrl(abAdNativeUnit.getClickUrl(ABAdNative.this));
                                adClickInfo.SetDownloadUrl(abAdData.getAppDownloadUrl());
                                adClickInfo.SetIconUrl(abAdData.getIconUrl());
                                adClickInfo.SetTitle(abAdData.getTitle());
                                adClickInfo.SetDesc(abAdData.getDescription());
                                adClickInfo.SetAppName(abAdData.getAppName());
                                adClickInfo.SetPkgName(abAdData.getAppPkg());
                                if (abAdData.getImages() != null && abAdData.getImages().size() > 0) {
                                    adClickInfo.SetShowImgUrl(abAdData.getImages().get(0).getUrl());
                                }
                                if(abAdData.getCreativeType() == 3){
                                    adClickInfo.SetVideoPolicy(policy);
                                    adClickInfo.SetVideoUrl(abAdData.getVideoUrl());
                                    if(adVideoViewWeakReference!=null){
                                        if(adVideoViewWeakReference!=null&&adVideoViewWeakReference.get()!=null){
                                            ADVideoView videoView = adVideoViewWeakReference.get();
                                            if(videoView!=null){
                                                adClickInfo.SetVideoPos(videoView.getCurrentPosition());
                                            }
                                        }
                                    }
                                    if(abAdData.getImages() != null && abAdData.getImages().size() > 0){
                                        adClickInfo.SetCoverImage(abAdData.getImages().get(0));
                                    }
                                }
                                if(!abAdData.getLandingUrl().startsWith("http://")&&!abAdData.getLandingUrl().startsWith("https://")){
                                    AdLinkOpener.open(target.getContext(), abAdData.getLandingUrl());
                                }else{
                                    if(AdSdkManager.getInstance().getConfig().isHasQbSdk()){
                                        AdActivityLauncher.openWithQbSdk(target.getContext(),adClickInfo);
                                    }else{
                                        AdActivityLauncher.openWithWebView(target.getContext(),adClickInfo);
                                    }
                                }

                            }else{
                                // The dialog downloads getAppDownloadUrl, not the landing URL, and
                                // is set up with back-press and outside-touch cancellation both
                                // turned off.
                                DownloadConfirmDialog confirmDialog = new DownloadConfirmDialog(target.getContext()).build();
                                confirmDialog.reset().setTitle("应用下载提示").setMessage("是否立即下载该应用").setCancelable(false).setCanceledOnTouchOutside(false).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        // The dialog listener is optional; each of its callbacks
                                        // is skipped when none was set.
                                        if (mAbAdDialogListener != null) {
                                            mAbAdDialogListener.onDialogCancel();
                                        }
                                    }
                                }).setPositiveButton("立即下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        if (mAbAdDialogListener != null) {
                                            mAbAdDialogListener.onDialogComfirm();
                                        }

                                        // The Activity cast requires the view's context to be an
                                        // Activity; without storage permission the download is not
                                        // started, though onDialogComfirm has already fired.
                                        if (!CheckPermissionUtils.verifyStoragePermissions((Activity) target.getContext())) {
                                            return;
                                        }

                                        // DownloadService gets the download URL, package and app
                                        // name under these extra keys.
                                        Intent intent = new Intent(target.getContext(), DownloadService.class);
                                        intent.putExtra("mUrl", abAdData.getAppDownloadUrl());
                                        intent.putExtra("pk_name", abAdData.getAppPkg());
                                        intent.putExtra("app_name", abAdData.getAppName());
                                        target.getContext().startService(intent);
                                    }
                                });
                                confirmDialog.show();

                                // Fires only after show() has been called.
                                if (mAbAdDialogListener != null) {
                                    mAbAdDialogListener.onDialogShow();
                                }
                            }
                        }
                        // Reached for every click not dropped above, whatever the interact type; a
                        // type other than 0 or 1 only reports and lands here. The ad argument is
                        // always null.
                        listener.onAdClicked(view, null);

                    }
                });
            }
        }
        LogUtils.e(TAG,"------------PlacementId----------"+placementId, true);
        // The show is reported at bind time, and only if both the unit and placement id are set.
        if (abAdNativeUnit != null && placementId != null) {
            abAdNativeUnit.reportShow(container, this);
        }
        // Called even when no show was reported, with null as the ad.
        listener.onAdShow(null);
    }

    /**
     * The click handlers read this field at click time, so it can be set before or after
     * bindInteraction.
     */
    public void setAbAdDialogListener(ABAdDialogListener abAdDialogListener) {
        this.mAbAdDialogListener = abAdDialogListener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; every other field is left out.
        dest.writeString(placementId);
        dest.writeParcelable(abAdData, 0);
    }
}
