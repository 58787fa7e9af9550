package com.soltevio.netmodule;

/**
 * Keeps the auth token: interceptors read it for each request and save the one a response hands
 * back, with the server's time offset.
 */
public interface IAuthTokenRefresh {
    String getAuthToken();

    void saveAuthToken(String token, long offset);
}
