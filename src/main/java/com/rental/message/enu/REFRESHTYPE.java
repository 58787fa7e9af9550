package com.rental.message.enu;

/**
 * Which request failed: a full refresh or loading the next page.
 */
public enum REFRESHTYPE {
    REFRESH,
    LOADMORE
}
