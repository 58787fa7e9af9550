package com.rental.invoice.view.data;

/**
 * The invoice form the create page sends as JSON to confirmToPay.
 */
public class InvoiceFormData {
}
