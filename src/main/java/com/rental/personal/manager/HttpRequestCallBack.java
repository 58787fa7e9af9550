package com.rental.personal.manager;

/**
 * Answer of a face check service request: the body on HTTP success, else the status and raw body.
 */
public interface HttpRequestCallBack {
    void onSuccess(String response);

    void onFailure(int statusCode, byte[] body);
}
