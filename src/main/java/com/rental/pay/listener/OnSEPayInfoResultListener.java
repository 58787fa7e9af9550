/*
 * Callback that receives the device maker's pay info once it is read.
 */
package com.rental.pay.listener;

import com.rental.pay.data.SEPayInfo;

public interface OnSEPayInfoResultListener {
    void onResult(SEPayInfo sePayInfo);
}
