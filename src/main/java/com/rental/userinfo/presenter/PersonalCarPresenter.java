/*
 * Loads the member's garage record, picks the bound or unbound page from its device id, and turns
 * the title button's click into either opening the id for editing or saving the typed id. pageType
 * is the shared state: getMyGarageInfo sets it from the server answer, and editAction reads and
 * flips it, so what a click does depends on whether a load has finished.
 */
package com.rental.userinfo.presenter;

import com.rental.userinfo.activity.PersonalCarActivity;
import com.rental.userinfo.enu.PersonalCarPageType;
import com.rental.userinfo.model.PersonalCarModel;
import com.rental.userinfo.view.impl.PersonalCarViewImpl;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.MyGarageData;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.functions.Action1;

/**
 * The member's car: shows the bound device id; the title's right button first opens the id for
 * editing, then saves the id typed.
 */
public class PersonalCarPresenter {
    private PersonalCarViewImpl view;
    private PersonalCarModel model;
    /**
     * Starts as UN_BIND_PAGE, so a click that comes before any load succeeds goes straight to
     * saving.
     */
    private PersonalCarPageType pageType = PersonalCarPageType.UN_BIND_PAGE;
    private Action1<Object> editAction;

    public PersonalCarPresenter(PersonalCarActivity activity, PersonalCarViewImpl view) {
        this.view = view;
        model = new PersonalCarModel(activity);
        editAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                // On the bound page the first click only opens editing, prefilled with the id now
                // shown; pageType flips so the next click saves.
                if (pageType == PersonalCarPageType.BIND_PAGE) {
                    pageType = PersonalCarPageType.UN_BIND_PAGE;
                    PersonalCarPresenter.this.view.showUploadPage(PersonalCarPresenter.this.view.getDeviceId());
                } else {
                    editMyGarageInfo();
                }
            }
        };
    }

    public void getMyGarageInfo() {
        view.showLoading();
        model.getMyGarageInfo(new OnGetDataListener<MyGarageData>() {
            @Override
            public void success(MyGarageData data) {
                // A null or empty id gives UN_BIND_PAGE, and any other id gives BIND_PAGE.
                pageType = data.getPayload().getDeviceId() == null || data.getPayload().getDeviceId().isEmpty()
                        ? PersonalCarPageType.UN_BIND_PAGE : PersonalCarPageType.BIND_PAGE;
                view.getMyGarageInfoSuccess(data);
            }

            @Override
            public void fail(MyGarageData data, String msg) {
                view.getMyGarageInfoFail(data, msg);
            }

            @Override
            public void complete() {
            }
        });
    }

    private void editMyGarageInfo() {
        view.showLoading();
        // The id is read from the edit field at the moment of the click; pageType is not changed
        // by this call or its answer.
        model.editMyGarageInfo(view.getEditDeviceId(), new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData data) {
                view.editMyGarageInfoSuccess(data);
            }

            @Override
            public void fail(EmptyData data, String msg) {
                view.editMyGarageInfoFail(data, msg);
            }

            @Override
            public void complete() {
            }
        });
    }

    public Action1<Object> getEditAction() {
        return editAction;
    }
}
