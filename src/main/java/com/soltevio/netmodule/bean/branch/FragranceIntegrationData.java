/*
 * Plain holder that pairs a FragranceData with a FragranceCostData. It can be built empty or with
 * both values set, and its fields are public, so callers read and replace them directly.
 */
package com.soltevio.netmodule.bean.branch;

public class FragranceIntegrationData {
    public FragranceData fragranceData;
    public FragranceCostData fragranceCostData;

    public FragranceIntegrationData() {
    }

    public FragranceIntegrationData(FragranceData fragranceData, FragranceCostData fragranceCostData) {
        this.fragranceData = fragranceData;
        this.fragranceCostData = fragranceCostData;
    }
}
