/*
 * Models a share-detail response: ResponseDataBean is bound to PayloadBean, which pairs a
 * qrCodeUrl string with one EvaluateBean. EvaluateBean holds an order number, a header image, a
 * status, a list of ImgsBean name and url pairs, and nine rated categories, each stored as a text
 * evaluation plus an Integer star rating. All members are plain fields reached through getters and
 * setters, with no validation, defaults or toString.
 */
package com.soltevio.netmodule.bean.deepdrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class GetShareDetailByOrderNoData extends ResponseDataBean<GetShareDetailByOrderNoData.PayloadBean>{


    /**
     * Both fields start null; evaluate in particular must be null-checked before its getters are
     * used, because nothing here creates it.
     */
    public static class PayloadBean {
        /**
         * Stored as a plain String; nothing here checks that it is a well-formed URL.
         */
        private String qrCodeUrl;
        /**
         * A single nested object rather than a list, so one payload carries one evaluation or
         * none.
         */
        private EvaluateBean evaluate;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public EvaluateBean getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(EvaluateBean evaluate) {
            this.evaluate = evaluate;
        }

        public static class EvaluateBean {
            /**
             * Kept as a String, so compare ids with equals, not ==.
             */
            private String id;// 主键id
            private String orderNo;

            private String carImg;// 试乘试驾评价分享展示头图
            private String useEvaluation;// 评价
            /**
             * Ratings are boxed Integers, so an unset rating is null rather than 0; assigning one
             * to an int unboxes it and throws NullPointerException when it is null.
             */
            private Integer use;// 评价星级
            private String appearanceEvaluation;// 评价
            private Integer appearance;// 评价星级
            private String ornamentsEvaluation;// 评价
            private Integer ornaments;// 评价星级
            private String spaceEvaluation;// 评价
            private Integer space;// 评价星级
            private String comfortEvaluation;// 评价
            private Integer comfort;// 评价星级
            private String consumptionEvaluation;// 评价
            private Integer consumption;// 评价星级
            private String manipulateEvaluation;// 评价
            private Integer manipulate;// 评价星级
            private String powerEvaluation;// 评价
            private Integer power;// 评价星级
            private String configurationEvaluation;// 评价
            private Integer configuration;// 评价星级
            /**
             * An Integer with no allowed values defined here; the request bean keeps its status as
             * a String, so moving a value between them needs String.valueOf or Integer.valueOf
             * after a null check.
             */
            private Integer status;
            /**
             * Null until setImgs is called; getImgs returns this same list reference, not a copy.
             */
            private List<ImgsBean> imgs;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUseEvaluation() {
                return useEvaluation;
            }

            public void setUseEvaluation(String useEvaluation) {
                this.useEvaluation = useEvaluation;
            }

            public String getAppearanceEvaluation() {
                return appearanceEvaluation;
            }

            public void setAppearanceEvaluation(String appearanceEvaluation) {
                this.appearanceEvaluation = appearanceEvaluation;
            }

            public String getOrnamentsEvaluation() {
                return ornamentsEvaluation;
            }

            public void setOrnamentsEvaluation(String ornamentsEvaluation) {
                this.ornamentsEvaluation = ornamentsEvaluation;
            }

            public String getSpaceEvaluation() {
                return spaceEvaluation;
            }

            public void setSpaceEvaluation(String spaceEvaluation) {
                this.spaceEvaluation = spaceEvaluation;
            }

            public String getComfortEvaluation() {
                return comfortEvaluation;
            }

            public void setComfortEvaluation(String comfortEvaluation) {
                this.comfortEvaluation = comfortEvaluation;
            }

            public String getConsumptionEvaluation() {
                return consumptionEvaluation;
            }

            public void setConsumptionEvaluation(String consumptionEvaluation) {
                this.consumptionEvaluation = consumptionEvaluation;
            }

            public String getManipulateEvaluation() {
                return manipulateEvaluation;
            }

            public void setManipulateEvaluation(String manipulateEvaluation) {
                this.manipulateEvaluation = manipulateEvaluation;
            }

            public String getPowerEvaluation() {
                return powerEvaluation;
            }

            public void setPowerEvaluation(String powerEvaluation) {
                this.powerEvaluation = powerEvaluation;
            }

            public String getConfigurationEvaluation() {
                return configurationEvaluation;
            }

            public void setConfigurationEvaluation(String configurationEvaluation) {
                this.configurationEvaluation = configurationEvaluation;
            }

            /**
             * Example: to copy this rating into RequestAddEvaluationListenerBean, which keeps
             * ratings as Strings, 4 becomes "4" via String.valueOf(4); String.valueOf on a null
             * Integer gives the text "null", so test for null first.
             */
            public Integer getUse() {
                return use;
            }

            public void setUse(Integer use) {
                this.use = use;
            }

            public Integer getAppearance() {
                return appearance;
            }

            public void setAppearance(Integer appearance) {
                this.appearance = appearance;
            }

            public Integer getOrnaments() {
                return ornaments;
            }

            public void setOrnaments(Integer ornaments) {
                this.ornaments = ornaments;
            }

            public Integer getSpace() {
                return space;
            }

            public void setSpace(Integer space) {
                this.space = space;
            }

            public Integer getComfort() {
                return comfort;
            }

            public void setComfort(Integer comfort) {
                this.comfort = comfort;
            }

            public Integer getConsumption() {
                return consumption;
            }

            public void setConsumption(Integer consumption) {
                this.consumption = consumption;
            }

            public Integer getManipulate() {
                return manipulate;
            }

            public void setManipulate(Integer manipulate) {
                this.manipulate = manipulate;
            }

            public Integer getPower() {
                return power;
            }

            public void setPower(Integer power) {
                this.power = power;
            }

            public Integer getConfiguration() {
                return configuration;
            }

            public void setConfiguration(Integer configuration) {
                this.configuration = configuration;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            /**
             * Returns null when no status was set; compare with equals, or unbox only after a null
             * check, since == on Integers compares references outside the small cached range.
             */
            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public String getCarImg() {
                return carImg;
            }

            public void setCarImg(String carImg) {
                this.carImg = carImg;
            }

            public List<ImgsBean> getImgs() {
                return imgs;
            }

            public void setImgs(List<ImgsBean> imgs) {
                this.imgs = imgs;
            }

            /**
             * A separate type from RequestAddEvaluationListenerBean.ImgsBean despite identical
             * fields, so one cannot be passed where the other is expected; copy name and url
             * across one by one. It has no toString, so printing imgs shows class names and hash
             * codes.
             */
            public static class ImgsBean {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUrl() {
                    return url;
                }

                /**
                 * Stores any String, null included.
                 */
                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
