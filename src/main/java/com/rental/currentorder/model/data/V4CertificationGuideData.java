package com.rental.currentorder.model.data;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Row of a branch's vehicle list that shows the certification guide image; its type tells which
 * certification page a tap opens.
 */
@Data
@Accessors(chain = true)
public class V4CertificationGuideData extends BaseSlideListItemData {
    private String imgUrl;
    private int type;
}
