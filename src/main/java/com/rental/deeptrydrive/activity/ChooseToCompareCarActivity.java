/*
 * Shows a screen for choosing a car to compare. `init` inflates the layout into the base container
 * and binds it into a holder. The holder then goes to a view implementation and presenter, whose
 * `requestData` call starts the load.
 */
package com.rental.deeptrydrive.activity;

import android.content.Intent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.presenter.ChooseToCompareCarPresenter;
import com.rental.deeptrydrive.view.binging.ChooseToCompareCarBinding;
import com.rental.deeptrydrive.view.holder.ChooseToCompareCarHolder;
import com.rental.deeptrydrive.view.impl.ChooseToCompareCarImpl;
import com.rental.theme.activity.JStructsBase;

@Route("chooseToCompareCarActivity")
public class ChooseToCompareCarActivity extends JStructsBase{
	@Override
	protected void init() {
		title.setText("选择对比车辆");
		View view = View.inflate(this, R.layout.activity_choose_compare_car, container);
		initViews(view);
	}

	private void initViews(View view) {
		// The holder is bound to the inflated view before it is handed to the view implementation
		// in `initData`.
		ChooseToCompareCarHolder holder = new ChooseToCompareCarHolder();
		new ChooseToCompareCarBinding(holder, view).binding();
		initData(holder);
	}

	private void initData(ChooseToCompareCarHolder holder) {
		ChooseToCompareCarImpl chooseToCompareCar = new ChooseToCompareCarImpl(this, holder);
		ChooseToCompareCarPresenter presenter = new ChooseToCompareCarPresenter(this, chooseToCompareCar);
		presenter.requestData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 together with `RESULT_OK` closes this chooser; any other code, or
		// a cancelled result, leaves it open.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			finish();
		}
	}
}
