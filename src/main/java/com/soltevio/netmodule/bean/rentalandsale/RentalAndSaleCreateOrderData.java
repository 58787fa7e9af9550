/*
 * Holds the payload of a create-order response, with ResponseDataBean typed to the static
 * PayloadBean. PayloadBean keeps the creation time and trade number as strings and the deposit as
 * a float, and each accessor reads or writes its field directly.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class RentalAndSaleCreateOrderData extends ResponseDataBean<RentalAndSaleCreateOrderData.PayloadBean> {

    /**
     * payload : {"createDateTime":"2018-01-28 07:41:36","financeProductGuaranteeDeposit":1000,"tradeNo":"8a9011f318cbf3650118cc2ba4ff0001"}
     * status : 100
     */
    public static class PayloadBean {
        /**
         * createDateTime : 2018-01-28 07:41:36
         * financeProductGuaranteeDeposit : 1000.0
         * tradeNo : 8a9011f318cbf3650118cc2ba4ff0001
         */

        private String createDateTime;
        /**
         * A float holds whole amounts such as the sample's 1000 exactly, up to 16,777,216, but not
         * most decimals: 0.1 has no exact float value, so sums of fractional deposits can drift.
         */
        private float financeProductGuaranteeDeposit;
        private String tradeNo;

        /**
         * Text in the sample's yyyy-MM-dd HH:mm:ss form; nothing in this class parses it.
         */
        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public float getFinanceProductGuaranteeDeposit() {
            return financeProductGuaranteeDeposit;
        }

        public void setFinanceProductGuaranteeDeposit(float financeProductGuaranteeDeposit) {
            this.financeProductGuaranteeDeposit = financeProductGuaranteeDeposit;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }
    }
}
