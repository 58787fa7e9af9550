/*
 * Flattens a two-level city reply into one list of CityViewData. When the code is 0, onNext walks
 * every payload group and every child in it, copies each child's fields into a view item, and
 * passes the list to success; otherwise it calls fail. onError calls fail with null and an empty
 * message, and onCompleted calls complete.
 */
package com.brarolix.hkr.observer;

import com.soltevio.netmodule.bean.map.City;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.view.data.CityViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class CityModelObserver implements Observer<City> {

    private OnGetDataListener<List<CityViewData>> listener;
    /**
     * Filled across onNext calls and never cleared, so each request needs its own observer.
     */
    private List<CityViewData> viewDatas;

    public CityModelObserver(OnGetDataListener<List<CityViewData>> listener) {
        this.listener = listener;
        viewDatas = new ArrayList<>();
    }

    @Override
    public void onCompleted() {
        listener.complete();

    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null,"");
    }

    @Override
    public void onNext(City city) {

        if (city.getCode() == 0) {
            // Only children become items, since the top-level entries act as groups. For example,
            // two groups with 3 and 2 children give 5 items.
            for (int i = 0; i < city.getPayload().size(); i++) {
                List<City.Children> childer = city.getPayload().get(i).getChildren();
                for (int j = 0; j < childer.size(); j++) {
                    CityViewData data = new CityViewData();
                    City.Children d = childer.get(j);
                    // A null id becomes the empty string, so cityId is never null; name, remarks
                    // and picture are copied as they are.
                    data.cityId = d.getId() == null ? "" : d.getId();
                    data.cityName = d.getName();
                    data.cityDeclare = d.getRemarks();
                    data.cityPic = d.getPictureUrl();
                    // A null or empty service phone falls back to a fixed default number.
                    if(d.getServiceTel()==null||"".equals(d.getServiceTel())){
                        data.serviceTell = "400-000-0000";
                    }else {
                        data.serviceTell = d.getServiceTel();
                    }
                    viewDatas.add(data);
                }
            }

            listener.success(viewDatas);
        } else {
            listener.fail(null,"");
        }
    }
}
