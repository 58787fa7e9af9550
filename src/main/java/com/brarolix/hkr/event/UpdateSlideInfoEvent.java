package com.brarolix.hkr.event;

/**
 * 更新侧滑信息
 *
 */
public class UpdateSlideInfoEvent
	{}
