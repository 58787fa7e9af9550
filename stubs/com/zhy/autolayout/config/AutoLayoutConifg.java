// Stand-in for the AutoLayout library (not served here): only the members this app calls. Nothing is scaled.
package com.zhy.autolayout.config;

/** The class keeps the library's own spelling of its name. */
public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Sizes are taken as they are, so there is nothing to set up. */
    public AutoLayoutConifg useDeviceSize() {
        return this;
    }
}
