/*
 * A plain mutable holder filled through setters with no validation, so fields stay null (or 0 for
 * type) until they are set.
 */
package com.rental.invoice.view.data;

/**
 * One row of the invoice history list: apply time, title, amount, apply state code and id.
 */
public class InvoiceHistoryViewData {
    private String date;
    private String content;
    /**
     * Kept as text, so any formatting of the amount is done before it is set.
     */
    private String disbursements;
    /**
     * An int, unlike the text fields; a row whose state was never set reports 0.
     */
    private int type;
    private String id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDisbursements() {
        return disbursements;
    }

    public void setDisbursements(String disbursements) {
        this.disbursements = disbursements;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
