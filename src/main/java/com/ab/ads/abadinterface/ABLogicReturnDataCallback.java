package com.ab.ads.abadinterface;

/*
 * 功能描述: result of a load run through the platforms in order; T is the loaded ad type
 */
public interface ABLogicReturnDataCallback<T> {

    /**
     * The first platform that filled.
     */
    void onReturnData(T data);

    /**
     * Every platform failed; code and message are the last platform's.
     */
    void onReturnFail(int code, String message);
}
