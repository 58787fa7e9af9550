package com.brarolix.map.event;

/**
 * 定位完成事件
 */
public class MapLocationFinishEvent {
}
