/*
 * Carries a server response listing vehicle violation records. The payload bean builds on
 * PayloadListBase and adds the record list, and each record in that list is a PeccancyList with
 * plain setters and getters over its fields. Nothing is converted on the way in or out: dates,
 * money, codes and the other values stay as the strings or ints that were set, and callers
 * interpret them.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.PayloadListBase;
import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

/**
 * 车辆违章信息
 */
public class PeccancyData extends ResponseDataBean<PeccancyData.PayloadBean> {

    /**
     * Adds only the record list on top of what PayloadListBase provides.
     */
    public static class PayloadBean extends PayloadListBase {


        /**
         * Stays null until set, so callers must check for null as well as for an empty list before
         * iterating.
         */
        private List<PeccancyList> list;


        /**
         * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
         * other holder of this bean.
         */
        public List<PeccancyList> getList() {
            return list;
        }

        /**
         * Keeps the given reference, so later edits to the caller's list show up here too.
         */
        public void setList(List<PeccancyList> list) {
            this.list = list;
        }

        /**
         * One violation record; setters come first and getters after, each mapping to one field
         * with no validation.
         */
        public static class PeccancyList {
            /**
             * dataSource : 0
             * status : 0
             * handleMeasure : 1
             * remarks : null
             * code : 8103
             * deleted : 0
             * handled : 2
             * updatedBy : 10000
             * city : 成都
             * noticed : 0
             * id : 5895
             * updatedAt : 2019-08-18 05:38:00.0
             * level : 0
             * area : 高新区
             * createdBy : 10000
             * vdate : null
             * overdue : 0
             * createdAt : 2019-07-24 15:32:25.0
             * vin : null
             * money : 0
             * province : 四川
             * fen : 6
             * act : 在机动车道内停放、行驶的机动车，驾驶人离开车辆或者虽未离开车辆但不在现场或不能立即驶离，妨碍其他车辆、行人通行的处60元以下罚款
             */

            private int dataSource;
            /**
             * status, handled, noticed and overdue are plain ints compared as raw numbers, such as
             * 0 and 2 in the sample; this class gives them no named constants.
             */
            private int status;
            private int handleMeasure;
            /**
             * hphm is absent from the sample above but is read and written like the other fields.
             */
            private String hphm;
            private String remarks;
            /**
             * code is a String although the sample shows a number, so compare it as text: "8103"
             * rather than 8103.
             */
            private String code;
            private int deleted;
            private int handled;
            private String updatedBy;
            private String city;
            private int noticed;
            /**
             * id is an int, for example 5895 in the sample.
             */
            private int id;
            private String updatedAt;
            private int level;
            private String area;
            private String createdBy;
            /**
             * vdate and vin can be null, as in the sample, and their getters then return null.
             */
            private String vdate;
            private int overdue;
            private String createdAt;
            private String vin;
            /**
             * money and fen are Strings even though the sample values are 0 and 6, so arithmetic
             * needs parsing first, e.g. Integer.parseInt("6") gives 6.
             */
            private String money;
            private String province;
            private String fen;
            /**
             * act holds the full violation description text and can be long.
             */
            private String act;

            /**
             * Each setter overwrites its field directly, so calling one twice keeps only the last
             * value.
             */
            public void setDataSource(int dataSource) {
                this.dataSource = dataSource;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setHandleMeasure(int handleMeasure) {
                this.handleMeasure = handleMeasure;
            }

            public void setHphm(String hphm) {
                this.hphm = hphm;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public void setHandled(int handled) {
                this.handled = handled;
            }

            public void setUpdatedBy(String updatedBy) {
                this.updatedBy = updatedBy;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setNoticed(int noticed) {
                this.noticed = noticed;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setCreatedBy(String createdBy) {
                this.createdBy = createdBy;
            }

            public void setVdate(String vdate) {
                this.vdate = vdate;
            }

            public void setOverdue(int overdue) {
                this.overdue = overdue;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setFen(String fen) {
                this.fen = fen;
            }

            public void setAct(String act) {
                this.act = act;
            }

            /**
             * Getters return the stored values unchanged; int fields return 0 if never set.
             */
            public int getDataSource() {
                return dataSource;
            }

            public int getStatus() {
                return status;
            }

            public int getHandleMeasure() {
                return handleMeasure;
            }

            public String getHphm() {
                return hphm;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getCode() {
                return code;
            }

            public int getDeleted() {
                return deleted;
            }

            public int getHandled() {
                return handled;
            }

            public String getUpdatedBy() {
                return updatedBy;
            }

            public String getCity() {
                return city;
            }

            public int getNoticed() {
                return noticed;
            }

            public int getId() {
                return id;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public int getLevel() {
                return level;
            }

            public String getArea() {
                return area;
            }

            public String getCreatedBy() {
                return createdBy;
            }

            public String getVdate() {
                return vdate;
            }

            public int getOverdue() {
                return overdue;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getVin() {
                return vin;
            }

            public String getMoney() {
                return money;
            }

            public String getProvince() {
                return province;
            }

            public String getFen() {
                return fen;
            }

            /**
             * Returns the violation text, or null if it was never set.
             */
            public String getAct() {
                return act;
            }
        }
    }
}
