/*
 * Watches an EditText and, after each edit, enables a button when the text has exactly the given
 * length, otherwise greys it out. If an agreement CheckBox was passed, the button is enabled only
 * while that box is checked. It also shows a delete icon only while the field has any text.
 */
package com.rental.login.com;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.rental.login.R;

public class ButtonTextWatcher implements TextWatcher {

	private View login;

	private EditText inputCodeNumber;

	private int length;

	private ImageView mDelete;

	/**
	 * Stays null unless the five-argument constructor is used; null means no agreement check at
	 * all.
	 */
	private CheckBox mCkbAgreement = null;
	
	public ButtonTextWatcher(EditText inputCodeNumber,View login,int length,ImageView delete){

		this.login = login;
		this.inputCodeNumber = inputCodeNumber;
		this.length = length;
		this.mDelete = delete;
	}
	
	public ButtonTextWatcher(EditText inputCodeNumber,View login,int length,ImageView delete,
			CheckBox ckb_agreement){

		this.login = login;
		this.inputCodeNumber = inputCodeNumber;
		this.length = length;
		this.mDelete = delete;
		this.mCkbAgreement = ckb_agreement;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		checkLogin();
	}

	private void checkLogin() {
		// Exact match only: with length 11, both 10 and 12 characters fall to the else branch.
		// With the box unchecked at 11 characters, the button is left as it was.
		if (inputCodeNumber.getText().toString().length() == length) {
			if(mCkbAgreement == null){
				login.setClickable(true);
				login.setBackgroundResource(R.drawable.bg_button_default);
			}else{
				if(mCkbAgreement.isChecked()){
					login.setClickable(true);
					login.setBackgroundResource(R.drawable.bg_button_default);
				}
			}
			
		} else {
			// With an agreement box the button stays clickable, so that a tap can tell the user
			// what is missing.
			if(mCkbAgreement == null){
				login.setClickable(false);
			}
			login.setBackgroundResource(R.drawable.bg_button_unclick);
		}

		// The delete icon is optional; without one, only the button is updated.
		if (mDelete != null) {
			if (inputCodeNumber.getText().toString().length() > 0) {
				mDelete.setVisibility(View.VISIBLE);
			} else {
				mDelete.setVisibility(View.GONE);
			}
		}
	}

}
