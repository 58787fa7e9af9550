package com.rental.currentorder.custom;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One item of the return-car check list: its title, picture, position, failure text and whether it is masked.
 */
@Data
@Accessors(chain = true)
public class ReturnCarCheckItemViewBean {
    private String descriptTitle;
    private int imageId;
    private int position;
    private String failureStr;
    private boolean showMask;
}
