/*
 * Lists the ad sources, each with a display description and an integer code from 0 to 5, read
 * through getDesc and getCode.
 */
package com.rental.popularize.enu;

/**
 * 获取广告来源
 */
public enum AdSourceType {

    SOURCE_TRIPARTITE("自营",0),SOURCE_TENCENT("腾讯",1),SOURCE_BAIDU("百度",2),SOURCE_BELLALOR("BellaLor", 3),SOURCE_PANGOLIN("穿山甲",4), SOURCE_DRABENIX("DrabeNix", 5);

    private String  desc;
    private   int   code;
     AdSourceType(String  descript,int code){
         this.desc = descript;
         this.code=code;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }
}
