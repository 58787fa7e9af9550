/*
 * Builds the paging query as a map and sends it to one of two review endpoints. Both return
 * DeepTryDriveEvaluationData, whose payload reaches the listener on the main thread.
 */
package com.rental.deeptrydrive.model;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveEvaluationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.enu.EvaluationType;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a page of the reviews of a series: the reviews of single test drives, or, for
 * EVALUATION_MULTIPLE, the comparison reviews.
 */
public class DeepTryDriveAllEvaluationModel extends BaseModel {

    public DeepTryDriveAllEvaluationModel(Context context) {
        super(context);
    }

    /**
     * type is compared with EvaluationType.EVALUATION_MULTIPLE.name(), so only the exact string
     * "EVALUATION_MULTIPLE" picks the horizontal endpoint; null or any other value falls to the
     * single-review one.
     */
    public void request(OnGetDataListener<DeepTryDriveEvaluationData.PayloadBean> listener, String vehicleSeriesId, int currentPage, int pageSize, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("vehicleSeriesId", vehicleSeriesId);
        // The page numbers are boxed to Integer when put in the map.
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        (EvaluationType.EVALUATION_MULTIPLE.name().equals(type) ? api.deepTryDriveAllHorizontalEvaluation(map) : api.deepTryDriveAllEvaluation(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<DeepTryDriveEvaluationData, DeepTryDriveEvaluationData.PayloadBean>(listener, DeepTryDriveEvaluationData::getPayload));
    }
}
