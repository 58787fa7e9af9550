/*
 * Splits Alipay's raw pay result on ';' and keeps the text between "key={" and the last '}' of
 * each part as resultStatus, memo or result. Parts with any other prefix are ignored. An empty
 * input leaves all three fields null.
 */
package com.rental.pay.thirdpay.ali;

import android.text.TextUtils;

/**
 * The result string Alipay's PayTask.pay returns, "resultStatus={..};memo={..};result={..}",
 * split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * For example, part "memo={ok}" with key "memo" gives "ok". A part without the "key={" prefix,
     * or with no '}' after it, gives "".
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf("}");
        if (!part.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
