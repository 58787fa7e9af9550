package com.soltevio.netmodule.constant;

/**
 * Server time minus local time in ms, from the last response's "offset" header; -1 when unknown.
 */
public class HeaderContext {
    public static long headerOffset = -1L;
}
