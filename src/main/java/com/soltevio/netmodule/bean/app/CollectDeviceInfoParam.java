package com.soltevio.netmodule.bean.app;

import lombok.Data;

@Data
public class CollectDeviceInfoParam {
    /**
     * Codes are strings here, e.g. "2" for the Android broker side.
     */
    private String cpType; // 端类型(0.android和 1.IOS用户端 2.android和 3.IOS经济人端)
    private String sbNo; // 设备号(收集硬件参数，机器码)
    private String sbOs; // 设备系统版本
    private String tel; // 手机号
    private String tsType; // 推送类型 1：个推 2：极光推送
}
