package com.rental.currentorder.model.data;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Card row of the order's take and return shops.
 */
@Data
@Accessors(chain = true)
public class V4OrderShopData extends BaseSlideListItemData {
    private String startShopName;
    private String endShopName;
    private int orderStatus;
}
