/*
 * Lombok bean adding nested searchText and isResult values to DataGrabUserBean, with inherited
 * fields included in equality.
 */
package com.soltevio.netmodule.bean.map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TripPlanSearchGrabBean extends DataGrabUserBean {
    private ExtendedParameters extendedParameters;
    
    @Data
    public static class ExtendedParameters {
        private String searchText;
        private String isResult;
    }
}
