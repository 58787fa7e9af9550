/*
 * Plain holder describing how a charge rate is shown: a degree type taken from three constants,
 * plus the money and degree strings that type uses. PriceRuleData fills it. DEFAULT_DEGREE uses
 * the default and service money, DEGREE_WITH_SERVICE uses min, max and service money, and
 * DEGREE_WITH_OUT_SERVICE uses only min and max.
 */
package com.rental.chargeorder.model.data;

public class CostDegree {

    public final static int DEFAULT_DEGREE = 1;
    public final static int DEGREE_WITH_SERVICE = 2;
    public final static int DEGREE_WITH_OUT_SERVICE = 3;

    /**
     * PriceRuleData always sets one of the three constants. A fresh instance holds 0, which
     * matches none of them.
     */
    private int degreeType;
    /**
     * Fields that the chosen type does not use stay null, because PriceRuleData sets only the ones
     * that type needs.
     */
    private String defaultMoney;
    private String serviceMondy;
    private String minDegree;
    private String maxDegree;

    public int getDegreeType() {
        return degreeType;
    }

    public void setDegreeType(int degreeType) {
        this.degreeType = degreeType;
    }

    public String getMinDegree() {
        return minDegree;
    }

    public void setMinDegree(String minDegree) {
        this.minDegree = minDegree;
    }

    public String getMaxDegree() {
        return maxDegree;
    }

    public void setMaxDegree(String maxDegree) {
        this.maxDegree = maxDegree;
    }

    public String getDefaultMoney() {
        return defaultMoney;
    }

    public void setDefaultMoney(String defaultMoney) {
        this.defaultMoney = defaultMoney;
    }

    public String getServiceMondy() {
        return serviceMondy;
    }

    public void setServiceMondy(String serviceMondy) {
        this.serviceMondy = serviceMondy;
    }
}
