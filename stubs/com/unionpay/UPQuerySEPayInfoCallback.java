// Stand-in for the UnionPay payment SDK (not served here): only the members this app calls.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int cardNumbers, Bundle extraData);

    void onError(String action, String result, String dataOrUrl, String extraData);
}
