package com.rental.currentorder.event;

/**
 * 用以标记等待动作
 */
public class OrderCardEvent {

    /**
     * Values for command; its default 0 matches neither.
     */
    public static final int LOCATION = 1; //等待 - 位置
    public static final int SERVICE = 2;  //等待 - 服务

    /**
     * @see OrderCardEvent#LOCATION or {#SERVICE}
     */
    public int command = 0;
}
