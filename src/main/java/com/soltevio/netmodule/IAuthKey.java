package com.soltevio.netmodule;

/**
 * Gives the app's certificate text for the current network environment.
 */
public interface IAuthKey {
    String getAuthKey();
}
