/*
 * Turns an advertisement reply into Advertise view objects. onNext copies each list entry when the
 * reply code is 0 and passes the list to success; any other code calls fail. onError calls fail
 * with null and an empty message, and onCompleted forwards complete.
 */
package com.brarolix.hkr.observer;

import com.soltevio.netmodule.bean.system.AdvertisementBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.view.data.Advertise;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class AdvertiseModeObserver implements Observer<AdvertisementBean> {

    private OnGetDataListener<List<Advertise>> listener;
    /**
     * Created once per observer and never cleared, so every onNext appends to the same list; each
     * request needs its own observer.
     */
    private List<Advertise> viewDatas;

    public AdvertiseModeObserver(OnGetDataListener<List<Advertise>> listener) {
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
    public void onNext(AdvertisementBean data) {

        // Only code 0 counts as success. An empty server list still succeeds and yields an empty
        // list.
        if (data.getCode() == 0) {
            List<AdvertisementBean.Data> listData = data.getPayload().getList();

            for (AdvertisementBean.Data d: listData) {
                Advertise ad = new Advertise();
                ad.setId(d.getId());
                ad.setFullPicUrl(d.getFullPicUrl());
                // Both the full and strip picture urls are kept, along with details, name, sort
                // order and status.
                ad.setStripPicUrl(d.getStripPicUrl());

                ad.setDetails(d.getDetails());
                ad.setName(d.getName());
                ad.setSort(d.getSort());
                ad.setStatus(d.getStatus());

                viewDatas.add(ad);
            }



            listener.success(viewDatas);
        } else {
            listener.fail(null,"");
        }
    }
}
