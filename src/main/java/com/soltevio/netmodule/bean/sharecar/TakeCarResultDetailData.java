package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

/**
 * A passenger's share-car order (its status, driver, vehicle, route and amount), as the order
 * status and order detail requests answer it.
 */
public class TakeCarResultDetailData extends ResponseDataBean<MatchPassengerData> {
}
