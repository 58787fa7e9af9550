package com.drabenix.ads;

/**
 * Given to AdHubs.init by an app that wants to limit what the SDK may use; the SDK here asks it
 * nothing.
 */
public abstract class DrabenixCustomController {
}
