/*
 * Event object that carries one operation value, either OPEN (1) or STOP (2), and defaults to 0,
 * which matches neither.
 */
package com.brarolix.currentorder.event;

public class BLEPrepareEvent {

    public static final int OPEN = 1;
    public static final int STOP = 2;
    //操作: 1.开始 2.结束
    public int operation = 0 ;
}
