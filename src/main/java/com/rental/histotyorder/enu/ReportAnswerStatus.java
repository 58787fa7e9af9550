/*
 * Two answer states with codes 0 and 1, each with a fixed Chinese label.
 */
package com.rental.histotyorder.enu;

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

    /**
     * Only 0 maps to REPORT_ANSWER; 1 and every other code return REPORT_UNANSWERED.
     */
    public static ReportAnswerStatus get(int code) {
        for (ReportAnswerStatus rentalStatus : values()) {
            if (rentalStatus.code == code) {
                return rentalStatus;
            }
        }
        return REPORT_UNANSWERED;
    }


}
