/*
 * Requests the branch list through RentalListModel using AppContext filters and the saved city id.
 * On success it shows the rows; on failure it shows the empty state and a network notice.
 */
package com.brarolix.hkr.branchmodule.presenter;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.hkr.branchmodule.model.RentalListModel;
import com.brarolix.hkr.branchmodule.view.ICharacterListView;
import com.brarolix.hkr.branchmodule.view.data.CharacterListViewData;

import java.util.List;

public class CharacterListPresenter {
	private Context context;
	private RentalListModel model;
	private ICharacterListView view;

	public CharacterListPresenter(Context context, ICharacterListView view) {
		this.context = context;
		this.view = view;
		this.model = new RentalListModel(context);
	}

	public void show(int kind) {
		// Kind 1 sends operate_flag "1" and drops the partner, interface and free-pile filters.
		// Any other kind sends no flag but keeps the AppContext filters, which the model omits
		// when they are null or empty.
		String flag = kind == 1 ? "1" : null;
		String partnerId = AppContext.pileFilterPartner;
		String interfaceNormal = AppContext.pileFilterInterface;
		String availablePile = AppContext.pileFilterFree;
		if (kind == 1) {
			partnerId = null;
			interfaceNormal = null;
			availablePile = null;
		}
		// The default passed here is an empty string, which the model leaves out of the request.
		String cityId = SharePreferencesUtil.get(context, "city_id", "").toString();

		model.request(new OnGetDataListener<List<CharacterListViewData>>() {

			@Override
			public void success(List<CharacterListViewData> response) {
				view.showList(response);
			}

			@Override
			public void fail(List<CharacterListViewData> response, String msg) {
				view.hasNoResult();
				view.showLazyServer();
			}

			@Override
			public void complete() {

			}
		}, flag, partnerId, interfaceNormal, availablePile, cityId);
	}
}
