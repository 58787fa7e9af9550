/*
 * Carries a close flag that InvoiceCreateFragment sets to true before posting it on EventBus.
 */
package com.rental.invoice.event;

public class CloseInvoiceEvent {
    public boolean close;
}
