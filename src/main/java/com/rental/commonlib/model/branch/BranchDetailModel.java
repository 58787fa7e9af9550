/*
 * Fetches a rental shop's style tags off the main thread and hands them to an OnGetDataListener on
 * the main thread, packed into a BranchInfo. A usable response reaches success(); a rejected or
 * empty response reaches fail() with the response code as a string. A request error reaches fail()
 * with an empty string, which callers read as a network failure.
 */
package com.rental.commonlib.model.branch;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.RentalShopTag;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.rental.theme.model.BaseModel;
import com.rental.theme.model.BranchInfo;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BranchDetailModel extends BaseModel{
    public BranchDetailModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<BranchInfo> callback, String id) {
        api.getRentalShopTags(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RentalShopTag>() {
                    @Override
                    public void onCompleted() {
                        callback.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty message, unlike the numeric codes sent from onNext, marks a
                        // request that errored rather than one the server rejected.
                        callback.fail(null, "");
                    }

                    @Override
                    public void onNext(RentalShopTag rentalShopTag) {
                        // An empty payload is treated as a failure, so success() never gets a
                        // BranchInfo without a first tag to read branchId from.
                        if (isRequestSuccess(rentalShopTag) && !rentalShopTag.getPayload().isEmpty()){
                            InitDataUtil.convertData(rentalShopTag.getPayload());
                            BranchInfo b = new BranchInfo();
                            List<RentalShopTag.PayLoad> resultList = (List) rentalShopTag.getPayload();
                            // The branch id is taken from the first tag; the empty check above is
                            // what makes get(0) valid here.
                            b.branchId = resultList.get(0).getRentalShopId();
                            b.rentalshopActivityStyleTag = resultList;
                            callback.success(b);
                        }else{
                            callback.fail(null,Integer.toString(rentalShopTag.getCode()));
                        }
                    }
                });
    }
}
