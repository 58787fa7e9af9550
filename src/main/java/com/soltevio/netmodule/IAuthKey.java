package com.soltevio.netmodule;

/**
 * Gives the certificate text the client's TLS setup is built with.
 */
public interface IAuthKey {
    String getAuthKey();
}
