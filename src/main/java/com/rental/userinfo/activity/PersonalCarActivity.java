/*
 * Shows the user's garage page. init inflates the layout into the base page's container and binds
 * its views into one shared holder. It then builds a view implementation and a presenter around
 * that holder, asks the presenter to load the garage info, and wires the right-hand title text to
 * the presenter's edit action. The holder is also read by the two keyboard helpers, so they only
 * work after init has run.
 */
package com.rental.userinfo.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.userinfo.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.userinfo.presenter.PersonalCarPresenter;
import com.rental.userinfo.view.binding.PersonalCarBindingViews;
import com.rental.userinfo.view.holder.PersonalCarViewHolder;
import com.rental.userinfo.view.impl.PersonalCarViewImpl;

@Route("personalCar")
public class PersonalCarActivity extends JStructsBase {

    public static final String DEVICE_ID = "deviceId";
    private PersonalCarViewHolder personalCarViewHolder;
    private PersonalCarPresenter personalCarPresenter;

    @Override
    protected void init() {

        title.setText(getResources().getString(R.string.my_carport));
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        View.inflate(this, R.layout.view_personal_car, container);

        // The holder is filled by the binding step before the view implementation and presenter
        // receive it, so they see views that are already bound.
        personalCarViewHolder = new PersonalCarViewHolder();
        PersonalCarBindingViews bindingViews = new PersonalCarBindingViews(this, personalCarViewHolder);
        bindingViews.binding();

        TextView rightText = personalCarViewHolder.getRightButtonText();
        // The direct visibility change is also reported to the GrowingIO agent so its view
        // tracking matches what is shown.
        rightText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightText, View.VISIBLE);

        PersonalCarViewImpl personalCarView = new PersonalCarViewImpl(this, personalCarViewHolder);
        personalCarPresenter = new PersonalCarPresenter(this, personalCarView);

        // The load is requested only after the presenter exists, since it reports back through the
        // view implementation built above.
        personalCarPresenter.getMyGarageInfo();

        // Each tap on the right-hand text runs the action the presenter supplies, so what editing
        // does is decided by the presenter.
        binding.clicks(personalCarViewHolder.getRightButtonText(), personalCarPresenter.getEditAction());

    }

    /**
     * Focus moves to the device-id field first because the input method manager shows the keyboard
     * for that view.
     */
    public void showInput(){
        personalCarViewHolder.getDeviceIdUnBind().requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(personalCarViewHolder.getDeviceIdUnBind(), 0);
    }

    public void hideInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and the hide is skipped in that case; the field's
        // window token identifies the window whose keyboard is closed.
        if(imm != null){
            imm.hideSoftInputFromWindow(personalCarViewHolder.getDeviceIdUnBind().getWindowToken(), 0);
        }
    }


}
