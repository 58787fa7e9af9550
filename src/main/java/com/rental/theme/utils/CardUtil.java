package com.rental.theme.utils;

import android.text.TextUtils;

/**
 * Identity card numbers.
 */
public class CardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    /**
     * True for an 18-character resident identity number whose check character matches.
     */
    public static boolean checkCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo) || !cardNo.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (cardNo.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(cardNo.charAt(17)) == CHECKS.charAt(sum % 11);
    }
}
