/*
 * Request parameters for placing a rental order: who orders, which vehicle and billing template,
 * and the fragrance options.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class RentalOrder {
    private String phoneNo;
    private String source;
    private String vehicleId;
    private String aerUseFlag;
    private String billingTemplateId;
    private String intentionBranchEid;
    /**
     * The int fields default to 0 when a caller does not set them, so an unset flag or rule id is
     * sent as 0.
     */
    private int delayTime;
    private int fragranceUseFlag;
    private int fragranceScent;
    private String fragranceScentName;
    private int fragranceCostRuleId;
}
