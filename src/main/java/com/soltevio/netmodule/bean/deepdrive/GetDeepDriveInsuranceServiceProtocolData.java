/*
 * Binds ResponseDataBean to a nested PayloadBean that holds two plain strings, agreementImg and
 * style, whose accessors make no checks.
 */
package com.soltevio.netmodule.bean.deepdrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class GetDeepDriveInsuranceServiceProtocolData extends ResponseDataBean<GetDeepDriveInsuranceServiceProtocolData.PayloadBean>{


    /**
     * Has no toString, so printing it shows only the class name and a hash code.
     */
    public static class PayloadBean {
        private String agreementImg;
        private String style;

        public String getAgreementImg() {
            return agreementImg;
        }

        public void setAgreementImg(String agreementImg) {
            this.agreementImg = agreementImg;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }
}
