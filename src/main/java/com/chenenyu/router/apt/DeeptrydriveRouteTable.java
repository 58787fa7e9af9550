/*
 * Registers nine screens of the deep-try-drive package with the router. handle adds each key and
 * its activity class to the caller's map, and overwrites any entry already stored under the same
 * key.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.deeptrydrive.activity.ChooseToCompareCarActivity;
import com.rental.deeptrydrive.activity.CompareCarDetailActivity;
import com.rental.deeptrydrive.activity.CompareCarDetailReviewsActivity;
import com.rental.deeptrydrive.activity.DeepDriveCarReviewsActivity;
import com.rental.deeptrydrive.activity.DeepDriveSubscribeActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveAllEvaluationActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveCarDetailActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveEvaluationDetailActivity;

import java.util.Map;

public class DeeptrydriveRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // This key says "Comments" while the class is DeepDriveCarReviewsActivity. When tracing
        // who opens this screen, search by the key string, not by the class name.
        routes.put("deepDriveCarComments", DeepDriveCarReviewsActivity.class);
        routes.put("deepTryDriveAllEvaluationActivity", DeepTryDriveAllEvaluationActivity.class);
        // "compareCarDetailReviewsActivity" and "compareCarDetailActivity" share a prefix but are
        // distinct keys, so neither lookup can reach the other's activity.
        routes.put("compareCarDetailReviewsActivity", CompareCarDetailReviewsActivity.class);
        routes.put("compareCarDetailActivity", CompareCarDetailActivity.class);
        routes.put("deepTryDriveActivity", DeepTryDriveActivity.class);
        routes.put("deepTryDriveCarDetailActivity", DeepTryDriveCarDetailActivity.class);
        routes.put("deepTryDriveEvaluationDetailActivity", DeepTryDriveEvaluationDetailActivity.class);
        routes.put("deepDriveSubscribeActivity", DeepDriveSubscribeActivity.class);
        routes.put("chooseToCompareCarActivity", ChooseToCompareCarActivity.class);
    }
}
