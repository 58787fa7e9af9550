/*
 * Wraps a serializable list of style entries whose element type, AppStylesBean, is nested in
 * CardVehicleList.PayloadBean.
 */
package com.soltevio.netmodule.bean.branch;

import java.io.Serializable;
import java.util.List;

public class AppStyles implements Serializable {
    private List<CardVehicleList.PayloadBean.AppStylesBean> appStyles;

    public List<CardVehicleList.PayloadBean.AppStylesBean> getAppStyles() {
        return appStyles;
    }

    public void setAppStyles(List<CardVehicleList.PayloadBean.AppStylesBean> appStyles) {
        this.appStyles = appStyles;
    }
}
