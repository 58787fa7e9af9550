/*
 * Single callback that receives a URL string for showing help.
 */
package com.brarolix.hkr.branchmodule.view;

public interface IBranchCardHelp {
    void showHelp(String url);
}
