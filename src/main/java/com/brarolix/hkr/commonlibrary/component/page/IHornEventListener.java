package com.brarolix.hkr.commonlibrary.component.page;

//喇叭按钮的监听
public interface IHornEventListener {

    //本地寻车
    void onLocalClick();

    //远程寻车
    void onServiceClick();
}
