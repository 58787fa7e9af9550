/*
 * Builds the view result for an ID card back-side check, a new object whose only field set is the
 * success flag, always true.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.CardBackViewData;

/**
 *  身份证背面校验转换
 */
public class CardBackConvert {
    public CardBackConvert() {

    }

    public CardBackViewData convertData(){
        CardBackViewData data = new CardBackViewData();
        data.setSuccesful(true);
        return data;

    }
}
