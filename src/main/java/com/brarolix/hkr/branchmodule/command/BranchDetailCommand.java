/*
 * Plain holder for a vehicle id and a pile id, both empty by default, plus an int message code.
 */
package com.brarolix.hkr.branchmodule.command;

public class BranchDetailCommand {
    public static final int SHOW_RENTAL_DIALOG = 0x001;
    public static final int SHOW_CHARGE_DIALOG = 0x002;

    public String vehicleId = "";
    public String pileId = "";
    public int msg;
}
