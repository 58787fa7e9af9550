/*
 * Holds a vehicle-comparison response as plain data: the outer class sets ResponseDataBean's type
 * argument to PayloadBean, which nests series, tips keyed by string, and comment items holding
 * titled vehicle groups.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;
import java.util.Map;

import lombok.Data;

public class CompareCarDetailData  extends ResponseDataBean<CompareCarDetailData.PayloadBean> {


    @Data
    public static class PayloadBean {


        private String id;
        private String userId;
        private long createTime;
        private List<VehicleSeriesBean> vehicleSeries;
        private Map<String, TipsBean> tips;
        private List<CommentItemBean> commentItems;
        /**
         * Held as Integer, while Vehicle and VehicleSeriesBean carry series ids as String, so
         * matching them needs a conversion.
         */
        private List<Integer> vehicleSeriesIds;
    }
    @Data
    public static class CommentItemBean {

        private int commentType;
        private boolean required;
        private String content;
        private String contentHolder;
        private String title;
        private boolean showContent;
        private List<CompareItemBean> compareItems;


    }
    @Data
    public  static class CompareItemBean {


        private String title;

        private List<Vehicle> vehicles;


    }

    @Data
    public static class Vehicle{
        private String seriesId;
        private String sort;
        private String name;
    }

    @Data
    public static class VehicleSeriesBean {

        private String vehicleName;
        private String vehicleSeriesId;
        private String vehicleImg;
    }
}
