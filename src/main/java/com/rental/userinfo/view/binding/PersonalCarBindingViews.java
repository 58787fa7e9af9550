/*
 * Fills the holder passed in with the car picture, the two device id fields deviceIdBind and
 * deviceIdUnBind, and the activity's right button text.
 */
package com.rental.userinfo.view.binding;

import android.widget.EditText;
import android.widget.ImageView;

import com.brarolix.userinfo.R;
import com.rental.userinfo.activity.PersonalCarActivity;
import com.rental.userinfo.view.holder.PersonalCarViewHolder;

/**
 * Fills the car page's holder from its layout and the activity's title bar.
 */
public class PersonalCarBindingViews {
    private PersonalCarActivity activity;
    private PersonalCarViewHolder holder;

    public PersonalCarBindingViews(PersonalCarActivity activity, PersonalCarViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    /**
     * Looks up views in the activity's own layout, so the content view must be set first.
     */
    public void binding() {
        holder.setCarPicture((ImageView) activity.findViewById(R.id.carPicture));
        holder.setDeviceIdBind((EditText) activity.findViewById(R.id.deviceIdBind));
        holder.setDeviceIdUnBind((EditText) activity.findViewById(R.id.deviceIdUnBind));
        holder.setRightButtonText(activity.rightBtnText);
    }
}
