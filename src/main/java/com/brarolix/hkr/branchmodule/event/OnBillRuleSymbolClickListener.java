/*
 * Callback that hands the listener the clicked item as an untyped object.
 */
package com.brarolix.hkr.branchmodule.event;

public interface OnBillRuleSymbolClickListener {
    void onSymbolClicked(Object obj);
}
