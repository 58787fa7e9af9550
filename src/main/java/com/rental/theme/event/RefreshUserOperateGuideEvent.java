package com.rental.theme.event;

/**
 * Refresh the user operation guides.
 */
public class RefreshUserOperateGuideEvent {
}
