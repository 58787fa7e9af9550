/*
 * Maps four constants, each with a Chinese label and an int code from 1 to 4, and resolves a code
 * back to its constant.
 */
package com.rental.theme.enu;

public enum UserIdentifyTitleRightTextType {
    SKIP("跳过", 1),
    ARTIFICIAL_CERTIFICATION("人工认证",2),
    GIVEUP_CERTIFICATION("放弃认证",3),
    NONE("不显示",4);

    private String name;
    private int code;

    /**
     * Codes run 1 to 4 in declaration order; get depends on each code being unique.
     */
    private UserIdentifyTitleRightTextType(String name,int code){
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
     * Walks values() in order and returns the first constant whose code matches the argument. An
     * unmatched code falls back to ARTIFICIAL_CERTIFICATION (code 2) rather than NONE or null, so
     * get(0) and get(99) both return ARTIFICIAL_CERTIFICATION.
     */
    public static UserIdentifyTitleRightTextType get(int code){

        UserIdentifyTitleRightTextType[] userIdentifyTitleRightTextTypes = UserIdentifyTitleRightTextType.values();
        for(int index = 0;index != userIdentifyTitleRightTextTypes.length;++index){
            if(userIdentifyTitleRightTextTypes[index].code==code){
                return userIdentifyTitleRightTextTypes[index];
            }
        }
        return ARTIFICIAL_CERTIFICATION;
    }
}
