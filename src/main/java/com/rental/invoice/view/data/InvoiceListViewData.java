/*
 * Holds one invoice list row as plain strings (id, booking time, vehicle model name, vno and
 * actual payment), read and written through accessors that do no conversion or checks.
 */
package com.rental.invoice.view.data;

public class InvoiceListViewData {
    private String id;
    private String bookTime;
    private String vehicleModelName;
    private String vno;
    /**
     * The amount is kept as text, so any formatting or arithmetic is left to the code that reads
     * it.
     */
    private String actualPayment;


    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getVno() {
        return vno;
    }

    public void setVno(String vno) {
        this.vno = vno;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
