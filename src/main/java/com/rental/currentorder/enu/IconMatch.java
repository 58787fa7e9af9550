/*
 * Maps string keys to string resource ids, so a key from data can be turned into the text shown
 * for an icon.
 */
package com.rental.currentorder.enu;

import com.rental.currentorder.R;

public enum IconMatch {
    ICON1("selfBusiness", R.string.icon1),
    ICON2("cooperation", R.string.icon2),
    ICON3("bluetooth", R.string.icon3),
    ICON4("plug", R.string.icon4),
    ICON5("scan", R.string.icon5),
    ICON6("money", R.string.icon6);

    private String name;
    private int res;

    IconMatch(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }

    /**
     * Calls equals on the constant's name, so a null key does not throw. Matching is
     * case-sensitive, and null or unmatched keys give ICON1.
     */
    public static IconMatch get(String key) {
        for (IconMatch iconMatch : IconMatch.values()) {
            if (iconMatch.getName().equals(key)) {
                return iconMatch;
            }
        }
        return ICON1;
    }

}
