package com.rental.pay.command;

/**
 * The outcome of one payment, posted through EventBus (or handed to a callback) once the pay SDK
 * has answered: result is true only when the SDK reported the payment as done.
 */
public class PayCommand {
    public boolean result;
    public String price;
    public String paymentId;
    public String subject;
}
