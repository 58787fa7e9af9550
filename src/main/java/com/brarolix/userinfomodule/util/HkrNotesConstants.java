/*
 * Only int constants, with no behavior. RENTAL, CHARGE and LAST_MONTH all equal 3, while
 * LEFT_MONTH, MIDDLE_MONTH_FIST and MIDDLE_MONTH_TWO hold 0, 1 and 2.
 */
package com.brarolix.userinfomodule.util;

public final class HkrNotesConstants {

    public static final int RENTAL = 3;

    public static final int CHARGE = 3;

    public static final int LAST_MONTH = 3;

    public static final int MIDDLE_MONTH_FIST = 1;

    public static final int MIDDLE_MONTH_TWO = 2;

    public static final int LEFT_MONTH = 0;

    /**
     * Throwing here stops an instance being made even when the private constructor is reached
     * through reflection.
     */
    private HkrNotesConstants() {
        throw new IllegalAccessError("Utility class");
    }

}
