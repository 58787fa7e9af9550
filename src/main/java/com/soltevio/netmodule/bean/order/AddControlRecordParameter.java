package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
//新增控车记录参数
public class AddControlRecordParameter {
    private String operator;//操作人
    private String operatorId;//操作人id
    /**
     * operationTime is a boxed Long and stays null until set, while the int fields below default
     * to 0.
     */
    private Long operationTime;//发起操作时间，时间戳
    private String vin;//vin号
    private String plateNumber;//车牌号
    //控制模块类型
    private String controlModuleType;
    private int command;//指令
    private int controlType;//控车类型
    private int operationSystem;//操作系统
    private int controlResult;//远控结果
    private String failReason;//控车失败原因
    private String failCode;//控车失败code

}
