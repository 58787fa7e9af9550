/*
 * Contract for a card-capture screen. The caller first registers text watchers for the archive
 * number and name, and click handlers for the artificial action, front and back photo capture and
 * the next step. It then pushes photo paths, mask visibility, the image pair and recognised ID or
 * driving card data into the view. Finally it reads back the archive number and name, with
 * checkArchiveNo reporting whether the entered number passes the view's own check.
 */
package com.rental.personal.view.impl;

import android.text.TextWatcher;
import android.view.View;

import com.rental.personal.view.data.DriveCardFrontViewData;
import com.rental.personal.view.data.IDCardFrontViewData;

public interface IAutoCommonCardView {

    void setArchiveNoListener(TextWatcher listener);

    void setNameContentAction(TextWatcher watcher);

    void setGoToArtificialAction(View.OnClickListener clickListener);

    void setTakeFrontPhotoListener(View.OnClickListener frontPhotoListener);

    void setTakeBackPhotoListener(View.OnClickListener backPhotoListener);

    void setNextStepAction(View.OnClickListener nextStepListener);

    void showFrontImage(String path);

    void showBackImage(String path);

    void showFrontMask(boolean isResponseShow);

    void showBackMask(boolean isShow);

    void showBelowImage(String originalImgUrl, String compareImgUrl);

    void updateUserInfo(IDCardFrontViewData viewData);

    void updateDriveInfo(DriveCardFrontViewData viewData);

    boolean checkArchiveNo();

    String getArchiveNo();

    String getUserName();
}
