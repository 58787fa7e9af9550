/*
 * Shows the user's parking-spot screen. It inflates the layout into the base container, binds its
 * views into a PersonalCarViewHolder, and shows the title's right text button. The holder then
 * goes to a view object and a presenter, which loads the garage info and handles that button.
 * showInput and hideInput open and close the soft keyboard for the unbind device-id field.
 */
package com.brarolix.userinfomodule.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.presenter.PersonalCarPresenter;
import com.brarolix.userinfomodule.view.binding.PersonalCarBindingViews;
import com.brarolix.userinfomodule.view.holder.PersonalCarViewHolder;
import com.brarolix.userinfomodule.view.impl.PersonalCarViewImpl;

/**
 * 我的车位
 */

@Route("personalCar")
@ResourceCode(code = "1004003000")
public class PersonalCarActivity extends PrilaNexBase {

    public static final String DEVICE_ID = "deviceId";

    private PersonalCarViewHolder viewHolder;
    private PersonalCarPresenter presenter;


    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.my_carport));

        // Inflated before the binding step so the views exist when the holder is filled.
        View.inflate(this, R.layout.view_personal_car, (FrameLayout) findViewById(R.id.container));
        viewHolder = new PersonalCarViewHolder();

        PersonalCarBindingViews bindingViews = new PersonalCarBindingViews(this, viewHolder);
        bindingViews.binding();

        TextView rightBtnText = viewHolder.getRightButtonText();
        rightBtnText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) rightBtnText, View.VISIBLE);

        PersonalCarViewImpl personalCarView = new PersonalCarViewImpl(this, viewHolder);

        // The presenter is built before the click wiring below, which takes its edit action.
        presenter = new PersonalCarPresenter(this, personalCarView);
        presenter.getMyGarageInfo();

        binding.clicks(viewHolder.getRightButtonText(), presenter.getEditAction());
    }

    public void showInput() {
        // Focus is requested first because the keyboard is shown for the focused field.
        viewHolder.getDeviceIdUnBind().requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(viewHolder.getDeviceIdUnBind(), 0);
    }

    public void hideInput() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding is skipped when the input service is unavailable.
        if (imm != null) {
            imm.hideSoftInputFromWindow(viewHolder.getDeviceIdUnBind().getWindowToken(), 0);
        }
    }
}
