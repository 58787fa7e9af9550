/*
 * Single callback that hands one car review payload to whoever performs the submit.
 */
package com.brarolix.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;

public interface IDeepDriveCarReviewOnClick {
    void submit(DeepDriveCarReviewsData.PayloadBean payloadBean);
}
