/*
 * Maps null, an empty string or the literal text "null" to the caller's fallback; other strings
 * pass through unchanged.
 */
package com.rental.personal.tools;

public final class StringTool {

    private StringTool(){

    }

    public static String replaceNull(String source,String defaultStr){
        if(source == null || "null".equals(source) || "".equals(source)){
            return defaultStr;
        }
        return source;
    }

}
