/*
 * Carries one flag, fixed at construction and never changed afterwards, that receivers read
 * through isRelaodEnable.
 */
package com.rental.theme.event;

/**
 * Reload (relaodEnable) the valuation packages.
 */
public class ReloadValuationPackageEvent {
    private final boolean relaodEnable;

    public ReloadValuationPackageEvent(boolean relaodEnable) {
        this.relaodEnable = relaodEnable;
    }

    public boolean isRelaodEnable() {
        return relaodEnable;
    }
}
