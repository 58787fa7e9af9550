package com.soltevio.netmodule.tools;

/**
 * Called on the request's thread when a request could not reach the server.
 */
public interface OnNetConnectError {
    void doAfterError();
}
