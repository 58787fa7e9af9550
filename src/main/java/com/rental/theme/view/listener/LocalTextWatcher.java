package com.rental.theme.view.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands only the text after each change to afterTextChange.
 */
public class LocalTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChange(s == null ? "" : s.toString());
    }

    public void afterTextChange(String s) {
    }
}
