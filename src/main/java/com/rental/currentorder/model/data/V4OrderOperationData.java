/*
 * Lombok generates the accessors; with chain = true each setter returns the row itself, so a row
 * can be built in one expression.
 */
package com.rental.currentorder.model.data;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import java.util.List;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Card row of the order's operation records.
 */
@Data
@Accessors(chain = true)
public class V4OrderOperationData extends BaseSlideListItemData {
    private List<V4RentalCurrentOrderInfoData.Operation> actionList;
}
