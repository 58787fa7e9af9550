package com.soltevio.netmodule.client;

/**
 * Result of one request: success with the data, or fail with what arrived (may be null) and a
 * message; complete is called when the request is over.
 */
public interface OnGetDataListener<T> {
    void success(T data);

    void fail(T data, String message);

    void complete();
}
