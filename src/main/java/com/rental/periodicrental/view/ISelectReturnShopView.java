package com.rental.periodicrental.view;

import com.soltevio.netmodule.bean.branch.RentalShopInfoData;

/**
 * Screen contract for picking a return shop. The implementation sends back whatever drive path was
 * last stored, so call setPathFromStartToEnd before sendReturnShopInfo.
 */
public interface ISelectReturnShopView {

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();

    /**
     * 结束当前页面
     */
    void finish();

    /**
     * 打开联系客服页面
     */
    void openCustomService();

    /**
     * 重新定位
     */
    void location();

    /**
     * 车站到终点的路径描述
     *
     * @param distance  距离
     * @param time      时间
     */
    void setPathFromStartToEnd( String distance,  String time );

    /**
     * 显示车站到终点步行距离和所需时间
     * @param distance 里程
     * @param time 所需时间
     */
    void setWalkPathFromStartToEnd( float distance, long time );

    /**
     * 显示门店信息卡片
     * @param payloadBean 门店数据
     */
    void showContent( RentalShopInfoData.PayloadBean payloadBean );

    /**
     * 显示错误信息
     *
     * @param errorMessage
     */
    void showError( String errorMessage );

    /**
     * 隐藏门店信息卡片
     */
    void hideShopInfoCard();

    /**
     * 返回门店信息到上个界面
     */
    void sendReturnShopInfo();
}
