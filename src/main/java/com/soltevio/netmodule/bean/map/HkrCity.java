/*
 * Models a response whose payload is a list of city records, with Lombok generating the accessors
 * for each record.
 */
package com.soltevio.netmodule.bean.map;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.tools.FieldMeta;

import java.util.List;

import lombok.Data;

public class HkrCity extends ResponseDataBean<List<HkrCity.PayLoad>> {
    @Data
    public class PayLoad{
        private String id;
        private String code;
        private String name;
        private String pictureUrl;
        private String remarks;
        /**
         * The FieldMeta annotation attaches a default telephone string to this field.
         */
        @FieldMeta(defaultString = "400-000-0000")
        private String serviceTel;
        /**
         * Primitive fields hold 0 until set, unlike the String fields, which stay null.
         */
        private int autoValidationFlag;
        private double longitude; // 经度
        private double latitude;  // 纬度
    }
}
