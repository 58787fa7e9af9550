/*
 * Decides from the lock's name, key and module type whether Bluetooth locking can be offered. Each
 * check has a string form and a presenter form; the presenter form reads
 * V4CurrentRentalOrderViewData from presenter.getV4ViewData() and answers false when that is null.
 * The module checks test the type first and then the name and key, so a Sitech or SuCan lock needs
 * all three fields. The unlock checks just call the lock checks, so locking and unlocking are
 * always offered together.
 */
package com.rental.currentorder.util;

import android.text.TextUtils;

import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;

/**
 * Whether the order's vehicle can be locked or unlocked over Bluetooth: it needs the lock's name
 * and key, and for the Sitech and SuCan locks the lock module type (as the control records count
 * it: 128 Sitech, 512 SuCan).
 */
public class BlueToothUtil {

    public static final String MODULE_SITECH = "128";
    public static final String MODULE_SUCAN = "512";

    private BlueToothUtil() {
    }

    public static boolean isBlueToothCanBeUse(String name, String key) {
        // TextUtils.isEmpty is true for null as well as "", so a missing name and an empty name
        // both give false.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(key);
    }

    public static boolean isBlueToothCanBeUse(V4OrderCardPresenter presenter) {
        V4CurrentRentalOrderViewData data = presenter.getV4ViewData();
        return data != null && isBlueToothCanBeUse(data.getBlueToothName(), data.getBlueToothKey());
    }

    public static boolean isSitechBlueToothLockCanBeUse(String name, String key, String type) {
        // Example: name "A", key "K" and type "512" give false here but true in the SuCan check.
        return MODULE_SITECH.equals(type) && isBlueToothCanBeUse(name, key);
    }

    public static boolean isSitechBlueToothLockCanBeUse(V4OrderCardPresenter presenter) {
        V4CurrentRentalOrderViewData data = presenter.getV4ViewData();
        return data != null && isSitechBlueToothLockCanBeUse(data.getBlueToothName(), data.getBlueToothKey(), data.getBlueToothType());
    }

    public static boolean isSitechBlueToothUnLockCanBeUse(V4OrderCardPresenter presenter) {
        return isSitechBlueToothLockCanBeUse(presenter);
    }

    public static boolean isSucanBlueToothLockCanBeUse(String name, String key, String type) {
        return MODULE_SUCAN.equals(type) && isBlueToothCanBeUse(name, key);
    }

    public static boolean isSucanBlueToothLockCanBeUse(V4OrderCardPresenter presenter) {
        V4CurrentRentalOrderViewData data = presenter.getV4ViewData();
        return data != null && isSucanBlueToothLockCanBeUse(data.getBlueToothName(), data.getBlueToothKey(), data.getBlueToothType());
    }

    public static boolean isSucanBlueToothUnLockCanBeUse(V4OrderCardPresenter presenter) {
        return isSucanBlueToothLockCanBeUse(presenter);
    }
}
