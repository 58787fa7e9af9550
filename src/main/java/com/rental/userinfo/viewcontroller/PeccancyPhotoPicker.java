package com.rental.userinfo.viewcontroller;

import android.app.Activity;

import com.rental.commonlib.picture.PhotoPicker;

import java.util.ArrayList;

/**
 * Opens the photo picker for a violation's handling proofs; the chosen paths come back to
 * onActivityResult with PhotoPicker's request code and extra.
 */
public class PeccancyPhotoPicker {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final PhotoPicker.PhotoPickerBuilder picker = PhotoPicker.builder();

        public Builder setPhotoCount(int count) {
            picker.setPhotoCount(count);
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            picker.setShowCamera(showCamera);
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            picker.setPreviewEnabled(previewEnabled);
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            picker.setSelected(selected);
            return this;
        }

        public void start(Activity activity) {
            picker.start(activity);
        }
    }
}
