package com.soltevio.netmodule.bean.order;

import lombok.Data;

/**
 * Unlike the other order beans here, this does not implement Serializable.
 */
@Data
public class TurnOnFragranceParam {
    private int scent;//// 车内香氛（0: 关闭 1:香氛1 2 :香氛2)
    private String scentName;//// 香氛名称
}
