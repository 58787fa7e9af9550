/*
 * Groups the settings fetched at app boot, namely feature switches, app style, ads, user operation
 * guide and share car config, into one bean.
 */
package com.soltevio.netmodule.bean.app;

import com.soltevio.netmodule.bean.map.FutureSwitch;
import com.soltevio.netmodule.bean.order.AppStyleData;
import com.soltevio.netmodule.bean.rentalandsale.ShareCarConfigData;
import com.soltevio.netmodule.bean.user.UserOperationGuideData;

import lombok.Data;

@Data
public class AppBootData {
    private FutureSwitch futureSwitch;
    private AppStyleData appStyle;
    private AdInfoData adInfoData;
    private UserOperationGuideData userOperationGuideData;     //租车入口按钮设置，认证经验配置
    private ShareCarConfigData shareCarConfigData;     //共享车配置
}
