/*
 * Holds one vehicle series entry as string fields plus a selection flag; Lombok's @Data supplies
 * accessors, and Serializable allows Java serialization.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import java.io.Serializable;

import lombok.Data;

@Data
public class SeriesListBean implements Serializable {

    private String id;
    private String imgUrl;
    private String vehicleName;
    private String salePriceNum;
    private String lowestTestNum;
    private String score;
    private String commentCount;
    private String vehicleSeriesId;
    // 是否选择的车型条目
    private boolean isCheck;
}
