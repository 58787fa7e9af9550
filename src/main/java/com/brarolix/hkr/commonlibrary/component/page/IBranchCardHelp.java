package com.brarolix.hkr.commonlibrary.component.page;

//帮助回调
public interface IBranchCardHelp {

    //关于取车网点的解释
    void showHelp(String hint);
}
