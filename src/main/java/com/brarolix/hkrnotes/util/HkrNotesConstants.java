/*
 * Holds int constants for the notes screen in a class that cannot be instantiated; RENTAL, CHARGE
 * and LAST_MONTH all equal 3.
 */
package com.brarolix.hkrnotes.util;

public final class HkrNotesConstants {

	private HkrNotesConstants() {
		throw new IllegalAccessError("Utility class");
	}
	public static final int MIDDLE_MONTH_FIST = 1;
	public static final int RENTAL = 3;
	public static final int MIDDLE_MONTH_TWO = 2;
	public static final int CHARGE = 3;
	public static final int LEFT_MONTH = 0;
	public static final int LAST_MONTH = 3;
}
