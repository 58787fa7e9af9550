/*
 * Keeps the exchange button and the delete icon in step with whether the code input holds any
 * text. Only afterTextChanged does work.
 */
package com.rental.coupon.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class InputWatcher implements TextWatcher{

    private EditText inputCode;
    private Button exchange;
    /**
     * Full opacity marks the button as usable, and 0.4 dims it.
     */
    private static final float CLICK_ABLE_ALPA = 1.0f;
    private static final float UNCLICK_ABLE_ALPA = 0.4f;
    private ImageView iconDelete;


    public InputWatcher(EditText inputCode, Button exchange, ImageView iconDelete) {
        this.inputCode = inputCode;
        this.exchange = exchange;
        this.iconDelete = iconDelete;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the EditText rather than s. Any non-empty text, even a single space, makes the
        // button clickable at alpha 1.0 and shows the delete icon. Clearing the text disables the
        // button, dims it and hides the icon.
        exchange.setClickable(inputCode.getText().toString().length() > 0 ? true : false);
        if (inputCode.getText().toString().length() > 0) {
            exchange.setAlpha(CLICK_ABLE_ALPA);
            iconDelete.setVisibility(View.VISIBLE);
        } else {
            exchange.setAlpha(UNCLICK_ABLE_ALPA);
            iconDelete.setVisibility(View.GONE);
        }
    }
}
