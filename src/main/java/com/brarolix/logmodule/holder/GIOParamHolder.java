/*
 * Static shop-exists flag and a fixed nearby-shop search spacing constant.
 */
package com.brarolix.logmodule.holder;

public class GIOParamHolder {
    public static boolean isShopExist;
    public static final float MaxShopScope=600f;//搜索附近网点间距
}
