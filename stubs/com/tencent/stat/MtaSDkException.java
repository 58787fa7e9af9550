// Stand-in for the Tencent MTA analytics SDK (not served here): only the members this app calls.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
