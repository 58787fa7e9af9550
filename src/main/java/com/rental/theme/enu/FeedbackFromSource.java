/*
 * Sources from which feedback is entered, each with a display name and an int code.
 */
package com.rental.theme.enu;

/**
 * @describe:造成进入反馈的来源枚举类
 */

public enum FeedbackFromSource {
    FROM_FLAG_NAME("页面来源", 1024),
    FROM_FEEDBACK("反馈", 1), // 反馈
    FROM_ISSUE_UPLOAD("问题上报", 2);

    private String name;
    private int code;

    FeedbackFromSource(String name, int type){
        this.name = name;
        this.code = type;
    }

    /**
     * Searches the values by code and falls back to FROM_FEEDBACK for unknown codes. For example,
     * get(2) gives FROM_ISSUE_UPLOAD and get(5) gives FROM_FEEDBACK.
     */
    public static FeedbackFromSource get(int code){
        FeedbackFromSource[] enums = FeedbackFromSource.values();
        for(FeedbackFromSource em:enums){
            if(em.code == code){
                return em;
            }
        }

        return FROM_FEEDBACK;
    }

    public String getName(){
        return name;
    }

    public int getCode(){
        return code;
    }
}
