package com.rental.theme.enu;

/**
 * Kinds of map markers. A marker carries its kind's title, so a click is told apart by the title.
 */
public enum MarkerType {
    MARKER_TYPE_CITY("city"),
    MARKER_TYPE_SHOP("shop"),
    MARKER_TYPE_CURRENT_SHOP("currentShop"),
    MARKER_TYPE_VEHICLE("vehicle"),
    MARKER_TYPE_DESTINATION("destination");

    private final String title;

    MarkerType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The kind whose title this is; an unknown title counts as a shop.
     */
    public static MarkerType get(String title) {
        for (MarkerType type : values()) {
            if (type.title.equals(title)) {
                return type;
            }
        }
        return MARKER_TYPE_SHOP;
    }
}
