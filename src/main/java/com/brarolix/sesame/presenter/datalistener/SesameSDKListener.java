/*
 * Handles the SDK callback: a result bundle carrying a sign starts the ID update, while an error
 * or a cancel only calls complete on the view.
 */
package com.brarolix.sesame.presenter.datalistener;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.brarolix.sesame.view.ISesameIdUpdater;
import com.brarolix.sesame.view.ISesameView;

public class SesameSDKListener implements ICreditListener {
	private static final String SIGN = "sign";
	private static final String PARAMS = "params";
	private ISesameIdUpdater updater;
	private ISesameView view;

	public SesameSDKListener(ISesameView view, ISesameIdUpdater updater) {
		this.view = view;
		this.updater = updater;
	}

	@Override
	public void onComplete(Bundle result) {
		// A null bundle, or one without a sign, ends here with no view change; params is passed on
		// even if the bundle lacks it, as null.
		if (result != null) {
			if (result.getString(SIGN) == null) {
				return;
			}
			updater.requestUpdateId(result.getString(PARAMS), result.getString(SIGN));
			view.showLoading();
		}
	}

	@Override
	public void onError(Bundle bundle) {
		view.complete();
	}
	
	@Override
	public void onCancel() {
		view.complete();
	}
	
}
