/*
 * Gathers the fields of one evaluation: an id, an order number, a status, a header image, a list
 * of ImgsBean name and url pairs, and nine rated categories, each held as a text evaluation plus a
 * star rating. Unlike the share-detail response, every rating and the status here are Strings. It
 * is a mutable holder with one getter and setter per field and a toString that prints all of them,
 * nested images included.
 */
package com.soltevio.netmodule.bean.deepdrive;

import java.util.List;

public class RequestAddEvaluationListenerBean {

    /**
     * Not filled in automatically; stays null unless the caller assigns it with setId.
     */
    private String id;// 主键id
    /**
     * Each ...Evaluation field pairs with the rating field of the same stem below, e.g.
     * useEvaluation with use.
     */
    private String useEvaluation;//	评价
    private String appearanceEvaluation;
    private String ornamentsEvaluation;
    private String spaceEvaluation;
    private String comfortEvaluation;
    private String consumptionEvaluation;
    private String manipulateEvaluation;
    private String powerEvaluation;
    private String configurationEvaluation;
    /**
     * Ratings are Strings, so a value such as "4" must be parsed with Integer.parseInt before
     * numeric use; parseInt throws NumberFormatException for null, "" or "4.5".
     */
    private String use;//	评价星级
    private String appearance;
    private String ornaments;
    private String space;
    private String comfort;
    private String consumption;
    private String manipulate;
    private String power;
    private String configuration;
    private String orderNo;//	订单号
    /**
     * Kept as a String, so checking for the codes noted here needs "1".equals(status), and a
     * response's Integer status must be converted first.
     */
    private String status;// 状态 0.暂存 1.保存分享
    private String carImg;// 试乘试驾评价分享展示头图
    /**
     * Null until setImgs is called; the getter hands back this same list, so adding to getImgs()
     * changes what this bean holds.
     */
    private List<ImgsBean> imgs;// 图片

    /**
     * Example: with one image the tail reads imgs=[ImgsBean{name='front', url='u1'}]; unset String
     * fields print as 'null' and a null list prints as imgs=null.
     */
    @Override
    public String toString() {
        return "RequestAddEvaluationListenerBean{" +
                "id='" + id + '\'' +
                ", useEvaluation='" + useEvaluation + '\'' +
                ", appearanceEvaluation='" + appearanceEvaluation + '\'' +
                ", ornamentsEvaluation='" + ornamentsEvaluation + '\'' +
                ", spaceEvaluation='" + spaceEvaluation + '\'' +
                ", comfortEvaluation='" + comfortEvaluation + '\'' +
                ", consumptionEvaluation='" + consumptionEvaluation + '\'' +
                ", manipulateEvaluation='" + manipulateEvaluation + '\'' +
                ", powerEvaluation='" + powerEvaluation + '\'' +
                ", configurationEvaluation='" + configurationEvaluation + '\'' +
                ", use='" + use + '\'' +
                ", appearance='" + appearance + '\'' +
                ", ornaments='" + ornaments + '\'' +
                ", space='" + space + '\'' +
                ", comfort='" + comfort + '\'' +
                ", consumption='" + consumption + '\'' +
                ", manipulate='" + manipulate + '\'' +
                ", power='" + power + '\'' +
                ", configuration='" + configuration + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", status='" + status + '\'' +
                ", carImg='" + carImg + '\'' +
                ", imgs=" + imgs +
                '}';
    }

    /**
     * Each accessor below reads or replaces one field directly, with no copying, trimming or
     * validation.
     */
    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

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
     * Returns the rating text exactly as stored, such as "5"; no range is enforced, so "0" or "9"
     * pass through unchanged.
     */
    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getAppearance() {
        return appearance;
    }

    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }

    public String getOrnaments() {
        return ornaments;
    }

    public void setOrnaments(String ornaments) {
        this.ornaments = ornaments;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getComfort() {
        return comfort;
    }

    public void setComfort(String comfort) {
        this.comfort = comfort;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public String getManipulate() {
        return manipulate;
    }

    public void setManipulate(String manipulate) {
        this.manipulate = manipulate;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any String; nothing limits it to the two codes listed at the field.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * Static nested, so it is built on its own with new
     * RequestAddEvaluationListenerBean.ImgsBean(); it mirrors the share-detail ImgsBean but is a
     * different type.
     */
    public static class ImgsBean {
        private String name;
        private String url;

        /**
         * Gives the per-image text that the outer toString embeds in its imgs list.
         */
        @Override
        public String toString() {
            return "ImgsBean{" +
                    "name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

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
         * Stores the URL text as given; no format check is made.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
