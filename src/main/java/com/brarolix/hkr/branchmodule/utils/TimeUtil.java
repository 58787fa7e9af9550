/*
 * Returns code plus one, zero-padded to schemaNum digits: (41, 4) gives "0042".
 */
package com.brarolix.hkr.branchmodule.utils;

public final class TimeUtil {

    public static synchronized String autoGenericCode(int code, int schemaNum)
    {
        return String.format("%0"+schemaNum+"d", code+1);
    }

}
