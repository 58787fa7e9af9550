package com.rental.currentorder.util;

import com.soltevio.netmodule.bean.order.reservation.BlueToothInfoResultData;

/**
 * Which Bluetooth lock a booked order's vehicle has, from its Bluetooth info: Sitech, SuCan, or
 * the plain lock (any other module that has a name and key).
 */
public class BlueToothReserVationUtil {

    private BlueToothReserVationUtil() {
    }

    private static boolean usable(BlueToothInfoResultData data) {
        return data != null && BlueToothUtil.isBlueToothCanBeUse(data.getBlueToothName(), data.getBlueToothKey());
    }

    public static boolean isLockForSitech(BlueToothInfoResultData data) {
        return usable(data) && BlueToothUtil.MODULE_SITECH.equals(data.getBlueToothType());
    }

    public static boolean isLockForSucan(BlueToothInfoResultData data) {
        return usable(data) && BlueToothUtil.MODULE_SUCAN.equals(data.getBlueToothType());
    }

    public static boolean isLockForLinian(BlueToothInfoResultData data) {
        return usable(data) && !isLockForSitech(data) && !isLockForSucan(data);
    }

    public static boolean isUnLockForSitech(BlueToothInfoResultData data) {
        return isLockForSitech(data);
    }

    public static boolean isUnLockForSucan(BlueToothInfoResultData data) {
        return isLockForSucan(data);
    }

    public static boolean isUnLockForLinian(BlueToothInfoResultData data) {
        return isLockForLinian(data);
    }
}
