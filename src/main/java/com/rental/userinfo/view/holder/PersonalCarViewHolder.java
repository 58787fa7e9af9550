package com.rental.userinfo.view.holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The car page's views: the car's picture, the device id shown when bound and the one edited when
 * not, and the title bar's right button text (edit / save).
 */
public class PersonalCarViewHolder {
    private ImageView carPicture;
    private EditText deviceIdBind;
    private EditText deviceIdUnBind;
    private TextView rightButtonText;

    public ImageView getCarPicture() {
        return carPicture;
    }

    public void setCarPicture(ImageView carPicture) {
        this.carPicture = carPicture;
    }

    public EditText getDeviceIdBind() {
        return deviceIdBind;
    }

    public void setDeviceIdBind(EditText deviceIdBind) {
        this.deviceIdBind = deviceIdBind;
    }

    public EditText getDeviceIdUnBind() {
        return deviceIdUnBind;
    }

    public void setDeviceIdUnBind(EditText deviceIdUnBind) {
        this.deviceIdUnBind = deviceIdUnBind;
    }

    public TextView getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(TextView rightButtonText) {
        this.rightButtonText = rightButtonText;
    }
}
