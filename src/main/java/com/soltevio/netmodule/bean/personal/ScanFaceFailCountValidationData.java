/*
 * Holds the face-scan failure check response: today's attempt count and a ban flag, both kept as
 * strings.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public class ScanFaceFailCountValidationData extends ResponseDataBean<ScanFaceFailCountValidationData.PayloadBean>{


    /**
     * payload : {"count":"3","banFlag":"2"}
     */

    @Data
    @ToString
    @EqualsAndHashCode
    public static class PayloadBean {
        /**
         * banFlag            是否禁止（1：是，2：否）
         * count            今日操作次数
         */

        private String count;
        /**
         * Compare as text, for example "1".equals(banFlag), since the flag is never parsed to a
         * number.
         */
        private String banFlag;
    }
}
