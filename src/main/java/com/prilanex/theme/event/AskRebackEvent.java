/*
 * Carries the result of a return-related query as public fields that the sender fills in directly;
 * there are no accessors and no validation.
 */
package com.prilanex.theme.event;

public class AskRebackEvent {
    public boolean succeed;
    public String railList;
    public String branchNo;
    public String branchId;
    /**
     * 网点名称
     */
    public String branchName;
    /**
     * 返回方式
     */
    public int returnMode;
    /**
     * 选点状态
     */
    public int flag;
    /**
     * 判断是否有本地网点
     */
    public boolean hasLocal;
    /**
     * 车辆轨道状态
     */
    public int relationship;
    public int branchType;
}
