/*
 * Lists rental order states, each with a display name and a numeric code; the codes are distinct
 * powers of two.
 */
package com.rental.theme.enu;

public enum RentalOrderStatus {

    WAIT_RENTAL("预约",1),//预约
    RENTALING("待还车",2),//出租中
    WAIT_PAY("待支付",4),//待支付
    FINISH("已完成",8),//完成
    CANCEL("取消",16),//取消
    OVERTIME("超时",32),//超时
    STOP_COST("终止计费",64),//终止计费
    LOG_OFF("注销",128);//注销

    private String name;

    private int code;

    RentalOrderStatus(String name,int code) {
        this.name=name;
        this.code=code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over values(); a code matching no constant, such as 3 or 0, returns OVERTIME
     * rather than null.
     */
    public static RentalOrderStatus get(int code){
        RentalOrderStatus[] enums=RentalOrderStatus.values();
        int i=0;
        while (i!=enums.length){
            if(enums[i].code==code){
                return enums[i];
            }
            i++;
        }
        return OVERTIME;
    }
}
