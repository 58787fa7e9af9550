/*
 * Maps an answer state to code 0 or 1 with a label, and get resolves a code to its constant.
 */
package com.brarolix.histotyorder.enu;

/**
 * 回答状态
 *
 */

public enum ReportAnswerStatus {
    REPORT_ANSWER("未回答", 0),
    REPORT_UNANSWERED("已回答", 1);
    private String name;
    private int code;

    ReportAnswerStatus(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public static ReportAnswerStatus get(int code) {
        ReportAnswerStatus[] arr = ReportAnswerStatus.values();
        for (int i = 0; i != arr.length; i++) {
            if (arr[i].code == code) {
                return arr[i];
            }
        }
        // Any code other than 0 or 1 falls back to REPORT_UNANSWERED, the code 1 constant.
        return ReportAnswerStatus.REPORT_UNANSWERED;
    }
}
