/*
 * Photo upload screen contract: the caller wires the take-photo click and controls the shown
 * image, stamp, mask, clickability and titles.
 */
package com.rental.personal.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

public interface IUploadPhotoView {

    void setTakePhotoListener(View.OnClickListener listener);
    /**
     * The two overloads accept either a local Uri or an already decoded Bitmap.
     */
    void showBelowImage(Uri uri);
    void showBelowImage(Bitmap bitmap);
    void showRemoteImage(String imageUrl);
    void showStamp(boolean visiable);
    void setTakePhotoClickable(boolean clickable);
    void showMask(boolean visiable);
    void showMainTitle(String title);
    void showSubTitle(String subTitle);

}
