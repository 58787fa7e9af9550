/*
 * Request parameters for a drive report. They hold the vehicle pictures and, for each of nine
 * aspects (appearance, decoration, space, comfort, oilConsumption, manipulate, power,
 * configuration, experience), a content text and a point value. All values are strings.
 */
package com.soltevio.netmodule.bean.deepdrive;

import lombok.Data;

@Data
public class DriveReportParam {
    /**
     * A single string; packing several pictures into it is left to the caller.
     */
    private String vehiclePictures;
    private String appearanceContent;
    private String appearancePoint;
    private String decorationContent;
    private String decorationPoint;
    private String spaceContent;
    private String spacePoint;
    private String comfortContent;
    private String comfortPoint;
    private String oilConsumptionContent;
    private String oilConsumptionPoint;
    private String manipulateContent;
    private String manipulatePoint;
    private String powerContent;
    private String powerPoint;
    private String configurationContent;
    private String configurationPoint;
    private String experienceContent;
    private String experiencePoint;
}
