/*
 * A chained builder collects the picker options into a Bundle, and start opens PhotoPickerActivity
 * for a result with those options as extras. The start overloads differ in who gets
 * onActivityResult: an activity with the default request code, an activity with a given code, or a
 * fragment with the default code.
 */
package com.rental.commonlib.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.picture.PhotoPickerActivity;

import java.util.ArrayList;

/**
 * Opens the photo picker screen; the chosen paths come back to onActivityResult (request code
 * REQUEST_CODE) in the extra KEY_SELECTED_PHOTOS.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        /**
         * Each setter writes one key into this Bundle; options never set are simply absent from
         * the intent.
         */
        private final Bundle options = new Bundle();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            options.putInt("MAX_COUNT", photoCount);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            options.putInt("column", columnCount);
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            options.putBoolean("SHOW_GIF", showGif);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            options.putBoolean("SHOW_CAMERA", showCamera);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            options.putBoolean("PREVIEW_ENABLED", previewEnabled);
            return this;
        }

        /** The photos shown as already chosen. */
        public PhotoPickerBuilder setSelected(ArrayList<String> imagesUri) {
            options.putStringArrayList("ORIGINAL_PHOTOS", imagesUri);
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent();
            // The intent names the class explicitly, so it can only open PhotoPickerActivity.
            intent.setClass(context, PhotoPickerActivity.class);
            intent.putExtras(options);
            return intent;
        }

        public void start(Activity activity) {
            // Uses REQUEST_CODE, the code callers match in onActivityResult.
            start(activity, REQUEST_CODE);
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }

        /**
         * The result is delivered to the fragment's onActivityResult; the context only serves to
         * build the intent.
         */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), REQUEST_CODE);
        }
    }
}
