/*
 * Wraps PhotoPreview's builder. setPhotos turns the handling proof beans into their picture
 * addresses, while the index, the delete button setting and start are passed straight through.
 * Each setter returns the same builder, so calls chain and end in start.
 */
package com.rental.userinfo.viewcontroller;

import android.app.Activity;

import com.rental.commonlib.picture.PhotoPreview;
import com.soltevio.netmodule.bean.user.PeccancyDetailData;

import java.util.ArrayList;

/**
 * Shows a violation's handling proofs (their picture addresses) in the photo pager.
 */
public class PeccancyPhotoPreview {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final PhotoPreview.PhotoPreviewBuilder preview = PhotoPreview.builder();

        public Builder setPhotos(ArrayList<PeccancyDetailData.PayloadBean.HandleCertificateBean> photos) {
            // A new list of addresses in the beans' order, so the index given to setCurrentItem
            // points at the same proof; the photos list must not be null, or the loop throws.
            ArrayList<String> urls = new ArrayList<>();
            for (PeccancyDetailData.PayloadBean.HandleCertificateBean photo : photos) {
                // A bean without an address adds null to the list as it is.
                urls.add(photo.getImageUrl());
            }
            preview.setPhotos(urls);
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            preview.setCurrentItem(currentItem);
            return this;
        }

        public Builder setShowDeleteButton(boolean showDeleteButton) {
            preview.setShowDeleteButton(showDeleteButton);
            return this;
        }

        public void start(Activity activity) {
            preview.start(activity);
        }
    }
}
