package com.brarolix.hkr.commonlibrary.component.order;

//设置过后的选择时间
public interface ITimerPickerEvent {

    //正确的时间改变
    void afterSelectPickerTime(int time);

    //错误，左时间大于右时间
    void withLeftTimeGreaterThanRightTime();

    //错误，左时间小于右时间（可能没有必要）
    void withLeftTimeLessThanRightTime();
}
