package com.rental.currentorder.view.data;

import java.io.Serializable;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Result of a return-car check: the server code and message, each check item (see CheckResultType), whether the return went through, the order's status after it and whether an appeal is possible (1).
 */
@Data
@Accessors(chain = true)
public class ReturnCarViewData implements Serializable {
    private int code;
    private String message;
    private boolean returnSuccess;
    private int orderStatus;
    private int canAppeal;
    private int charging;
    private int returnRentalShop;
    private int light;
    private int engine;
    private int door;
    private int trunk;
    private String commandId;
    /** The appeal's business type (ReturnVerifyData's payload); null when the reply has none. */
    private Integer businessType;
}
