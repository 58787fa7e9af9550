/*
 * Models a paged list response: ResponseDataBean is bound to PayloadBean, which carries four
 * paging counters and a list of ListBean entries, each giving a vehicle's ids, names, image and
 * prices. Values go in through setters and come out through getters with no validation, so nothing
 * ties the counters to each other or to the list's size. Both nested classes override toString,
 * and PayloadBean's output embeds every entry's own text.
 */
package com.soltevio.netmodule.bean.deepdrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class GetDeepDriveListData extends ResponseDataBean<GetDeepDriveListData.PayloadBean>{
    public static class PayloadBean {
        /**
         * The paging counters are primitive ints: they cannot be null and read 0 until set, so a
         * missing value and a real 0 look the same.
         */
        private int currentPage;

        private int totalPages;

        private int totalCount;

        private int pageSize;

        /**
         * Null until setList is called, so code looping over getList() must handle null as well as
         * an empty list.
         */
        private List<ListBean> list;

        /**
         * Example: currentPage 2, totalPages 3, totalCount 25, pageSize 10 and two entries print
         * PayloadBean{currentPage=2, totalPages=3, totalCount=25, pageSize=10,
         * list=[ListBean{...}, ListBean{...}]}; a null list prints list=null.
         */
        @Override
        public String toString() {
            return "PayloadBean{" +
                    "currentPage=" + currentPage +
                    ", totalPages=" + totalPages +
                    ", totalCount=" + totalCount +
                    ", pageSize=" + pageSize +
                    ", list=" + list +
                    '}';
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Returns the stored reference itself, so changes made through it alter this bean's list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Any of these fields may be null, since nothing here requires them to be set.
         */
        public static class ListBean {
            private String plateNo;// 车牌
            private String programId;// 附加产品方案id
            private String vehicleId;// car_vehicle车辆档案id
            private String carLine;
            private String carType;
            /**
             * Typed as Object, so it holds whatever value was assigned; check its runtime type
             * before casting.
             */
            private Object image;
            /**
             * Fee, deposit and guide price are Strings, so parse them (for example with new
             * BigDecimal) before any arithmetic; their format is not checked here.
             */
            private String testDriveFee;//	试驾费
            private String testDriveDeposit;//	试驾押金
            private String guidePrice;

            /**
             * String fields print inside single quotes but image does not, so a null String shows
             * as 'null' while a null image shows as null.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "programId='" + programId + '\'' +
                        ", vehicleId='" + vehicleId + '\'' +
                        ", carLine='" + carLine + '\'' +
                        ", carType='" + carType + '\'' +
                        ", image=" + image +
                        ", testDriveFee='" + testDriveFee + '\'' +
                        ", testDriveDeposit='" + testDriveDeposit + '\'' +
                        ", guidePrice='" + guidePrice + '\'' +
                        '}';
            }

            public String getPlateNo() {
                return plateNo;
            }

            /**
             * Like every setter here, stores the argument as given, null included, with no
             * trimming or validation.
             */
            public void setPlateNo(String plateNo) {
                this.plateNo = plateNo;
            }

            public String getProgramId() {
                return programId;
            }

            public void setProgramId(String programId) {
                this.programId = programId;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public String getCarLine() {
                return carLine;
            }

            public void setCarLine(String carLine) {
                this.carLine = carLine;
            }

            public String getCarType() {
                return carType;
            }

            public void setCarType(String carType) {
                this.carType = carType;
            }

            public Object getImage() {
                return image;
            }

            public void setImage(Object image) {
                this.image = image;
            }

            public String getTestDriveFee() {
                return testDriveFee;
            }

            public void setTestDriveFee(String testDriveFee) {
                this.testDriveFee = testDriveFee;
            }

            public String getTestDriveDeposit() {
                return testDriveDeposit;
            }

            public void setTestDriveDeposit(String testDriveDeposit) {
                this.testDriveDeposit = testDriveDeposit;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            public void setGuidePrice(String guidePrice) {
                this.guidePrice = guidePrice;
            }
        }
    }
}
