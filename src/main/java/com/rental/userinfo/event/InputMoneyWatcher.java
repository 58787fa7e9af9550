/*
 * Watches the payment amount field and re-evaluates the submit button after every edit. The button
 * becomes green and clickable only when the text is non-empty and the presenter reports that a pay
 * type was chosen; otherwise it turns grey and unclickable. Text of exactly "0" also triggers a
 * prompt and clears the input.
 */
package com.rental.userinfo.event;

import android.text.Editable;
import android.text.TextWatcher;

import com.rental.theme.utils.JudgeNullUtil;
import com.rental.userinfo.presenter.SelfPaymentPresenter;
import com.rental.userinfo.view.ISelfPayView;

public class InputMoneyWatcher implements TextWatcher {

    private SelfPaymentPresenter presenter;
    private ISelfPayView view;
    private static final String ZERO = "0";

    public InputMoneyWatcher(SelfPaymentPresenter presenter, ISelfPayView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkButtonSelect(s.toString());
    }

    public void checkButtonSelect(String money){
        // This first check looks at the view's current input and only sets the colour. The second
        // check, on the edited text, always runs afterwards, so it decides both the final colour
        // and clickability.
        if (view.getInputMoney().length() > 0 && presenter.isAlreadySelectType()){
            view.turnSubmitButtonGreen();
        }else{
            view.turnSubmitButtonGray();
        }

        if (JudgeNullUtil.isObjectNotNull(money) && money.length() > 0
                && presenter.isAlreadySelectType()){
            view.turnSubmitButtonGreen();
            view.setSubmitClickAble();
        }else{
            view.turnSubmitButtonGray();
            view.setSubmitUnClickAble();
        }

        // Only the exact string "0" triggers the prompt and the reset, so "0.0" or "00" are left
        // as typed.
        if (ZERO.equals(money)) {
            view.showPleaseIntPutRightMoney();
            view.resetInput();
        }
    }
}
