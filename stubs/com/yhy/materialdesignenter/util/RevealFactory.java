// Stand-in for the MaterialDesignEnter library (not served here): only the members this app calls.
package com.yhy.materialdesignenter.util;

/** Settings of the reveal animations. */
public class RevealFactory {
    /** Length of a reveal, in milliseconds. */
    public int duration = 500;
}
