/*
 * Lombok bean adding a nested orderId and subType to DataGrabUserBean; equality also compares the
 * inherited fields.
 */
package com.soltevio.netmodule.bean.map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TempAuthGuideDataGrabBean extends DataGrabUserBean {
    private ExtendedParameters extendedParameters;

    @Data
    public static class ExtendedParameters {
        private String orderId;
        private String subType;
    }
}
