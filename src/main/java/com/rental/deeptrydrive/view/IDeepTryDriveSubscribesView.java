/*
 * Callbacks DeepTryDriveSubscribePresenter uses to toggle a loader, show error messages, and
 * deliver booking dates, initial car data and submit success.
 */
package com.rental.deeptrydrive.view;

import com.soltevio.netmodule.bean.deeptrydrive.SubscribeDateData;
import com.soltevio.netmodule.bean.deeptrydrive.SubscribeInitData;
import com.soltevio.netmodule.bean.order.EmptyData;

public interface IDeepTryDriveSubscribesView {
    void addLoding();

    void removeLoding();

    void showToast(String msg);

    void showDate(SubscribeDateData data);

    void InitData(SubscribeInitData data);

    void submitSucc(EmptyData data);
}
