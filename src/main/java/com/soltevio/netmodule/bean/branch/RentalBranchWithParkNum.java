/*
 * Pairs a branch response with a park-number response so both results travel as one value. Lombok
 * adds the accessors.
 */
package com.soltevio.netmodule.bean.branch;

import lombok.Data;

@Data
public class RentalBranchWithParkNum {
    private RentalBranchData rentalBranchData;
    private ParkNumData parkNumData;

    public RentalBranchWithParkNum() {
    }

    /**
     * Sets both responses at once; neither is checked for null.
     */
    public RentalBranchWithParkNum(RentalBranchData rentalBranchData, ParkNumData parkNumData) {
        this.rentalBranchData = rentalBranchData;
        this.parkNumData = parkNumData;
    }
}
