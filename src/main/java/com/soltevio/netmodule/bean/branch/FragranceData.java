/*
 * Models a fragrance response whose payload is a list of entries, each pairing a name with a
 * number, with Lombok-generated accessors.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

public class FragranceData extends ResponseDataBean<List<FragranceData.PayloadBean>> {

    @Data
    public static class PayloadBean implements Serializable {
        private String name;
        private int number;
    }
}
