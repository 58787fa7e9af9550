// Stand-in for the GDT ad SDK (not served here): loads no ad; only the members this app calls.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADStatusChanged();

    void onADError(AdError adError);
}
