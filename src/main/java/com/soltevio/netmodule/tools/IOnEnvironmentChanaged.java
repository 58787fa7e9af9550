package com.soltevio.netmodule.tools;

/**
 * Told when the server reports another environment than the last response did.
 */
public interface IOnEnvironmentChanaged {
    void onEnvironmentChanged(String environmentFlag);
}
