/*
 * Throttles repeated clicks with two independent windows, 500 ms and 1000 ms, each tracked by its
 * own static timestamp. The methods are static synchronized, so calls from any thread share one
 * lock and one timestamp per window.
 */
package com.rental.personal.utils;

public final class BtnUtil {
	
	private static long lastClickTime;
	public static final long HALF_SECOND = 500;
	public static final long ONE_SECOND = 1000;
	public static long lastClickTimeOneSecond;

	
	private BtnUtil() {}
	
	/**
	 * 是否快速点击,点击间隔默认500毫秒
	 * @return true 快速，不可点击，false 可点击 
	 */
	public static synchronized boolean isFastClick() {
	    long time = System.currentTimeMillis();   
	    // The timestamp starts at 0, so the first call is always allowed. Rejected clicks leave
	    // lastClickTime unchanged, so the window counts from the last accepted click: accepted at
	    // 1000, then 1300 is rejected, then 1600 is accepted.
	    if ( time - lastClickTime < HALF_SECOND) {   
	   		return true;   
	    }   
	    lastClickTime = time;   
	    return false;   
	}
	
	/**
	 * 是否快速点击,点击间隔默认1000毫秒
	 * @return true 快速，不可点击，false 可点击 
	 */
	public static synchronized boolean isFastClickOneSecend() {
	    long time = System.currentTimeMillis();
		if ( time - lastClickTimeOneSecond < ONE_SECOND) {
	        return true;   
	    }   
	    lastClickTimeOneSecond = time;
	    return false;   
	} 

}
