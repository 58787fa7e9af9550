// Stand-in for the Pangle (TT) ad SDK (not served here): loads no ad; only the members this app calls.
package com.bytedance.sdk.openadsdk;

/** What init hands back; this build's manager offers no ads. */
public interface TTAdManager {
}
