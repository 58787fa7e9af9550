/*
 * Generic callback giving a loaded list of items, or an error code and message.
 */
package com.ab.ads.abadinterface;

import java.util.List;

/*
 * 功能描述: Data callback
 */
public interface ABLogicFetchDataCallback<T> {

    void onLoadSuccess(List<T> lists);

    void onLoadFail(int code, String message);

}
