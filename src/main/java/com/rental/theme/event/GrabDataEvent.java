package com.rental.theme.event;

/**
 * 类描述：抓取数据埋点事件
 */

public class GrabDataEvent {
}
