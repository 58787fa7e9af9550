/*
 * Response bean whose payload holds a list of test-drive vehicle entries, each read through Lombok
 * getters.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The type argument binds ResponseDataBean to the nested PayloadBean.
 */
public class TestDriveVehicleData extends ResponseDataBean<TestDriveVehicleData.PayloadBean> {
    @Data
    public static class PayloadBean implements Serializable {

        /**
         * Not initialised here, so it stays null until it is set.
         */
        private List<TestDriveVehicleListBean> list;
    }

    @Data
    public static class TestDriveVehicleListBean implements Serializable {
        /**
         * id：车辆id
         * imgUrl：图片
         * vehicleName：系列名称
         * salePriceNum：综合售价
         * lowestTestNum：最低试驾费
         * score：评分
         * commentCount：评论条数
         * vehicleSeriesId：车系id
         */
        private String id;
        private String imgUrl;
        private String vehicleName;
        /**
         * Prices, fees, scores and counts arrive as strings, so sorting or arithmetic needs
         * parsing first.
         */
        private String salePriceNum;
        private String lowestTestNum;
        private String score;
        private String commentCount;
        private String vehicleSeriesId;

    }
}
