package com.soltevio.netmodule;

/**
 * App-wide reactions to the server: exitLogin is called when the server no longer accepts the
 * user's token.
 */
public interface IGlobalManager {
    void exitLogin();
}
