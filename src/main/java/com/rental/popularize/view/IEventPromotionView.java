/*
 * Declares how views show event promotion icons, the slide menu promotion list and ad info, and
 * how they open a promotion's target. Page-code and business-line string constants go with the
 * calls to choose which promotions a page shows.
 */
package com.rental.popularize.view;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.netmodule.bean.route.TargetBean;
import com.soltevio.netmodule.bean.system.EventPromotionData;

public interface IEventPromotionView {
    String EVENT_PROMOTION_PAGE_CODE_MAIN= "1026001000";
    String EVENT_PROMOTION_PAGE_CODE_SLIDE_MENU= "1026002000";
    String EVENT_PROMOTION_PAGE_CODE_USER_INFO= "1004001000";
    String EVENT_PROMOTION_PAGE_CODE_WAIT_TAKE_VEHICLE= "1015001000001";
    String EVENT_PROMOTION_PAGE_CODE_USING_VEHICLE= "1015001000022";
    String EVENT_PROMOTION_PAGE_CODE_WAITTING_PAY= "1015001000049";
    String EVENT_PROMOTION_PAGE_CODE_RENTAL= "1022001000";


    /**
     * Business-line codes are passed as strings to the businessLine parameters below.
     */
    String BUSINESS_LINE_COMMON= "0";
    String BUSINESS_LINE_RENTAL= "1";
    String BUSINESS_LINE_RESERVATION= "16";
    String BUSINESS_LINE_TEST_DRIVER= "32";
    /**
     * Joins the rental, reservation and test driver codes with commas and leaves out the common
     * code.
     */
    String BUSINESS_LINE_ALL= "1,16,32";



    /**
     * @param adIconArea 广告变成区域
     * @param pageCode 页面code
     * @param businessLine 事业线
     * */
    void updateEventPromotionIcon(LinearLayout adIconArea, String pageCode, String businessLine);


    /**
     * @param adIconArea 广告变成区域
     * @param payload 数据
     * @param businessLine 事业线
     * */
    void updateEventPromotionIconForVehicleListPage(LinearLayout adIconArea, EventPromotionData.PayLoad payload, String businessLine);


    /**
     * @param title 广告标题
     * @param recyclerView 广告列表
     * */
    void updateSlideMenuEventPromotionList(TextView title, RecyclerView recyclerView);


    /**
     * @param isLoginSuccessful 是否登陆成功过
     * */
    void hideEventPromotionIcon(boolean isLoginSuccessful);


    /**
     * Refreshes ad info with no arguments, so the implementation must already hold whatever it
     * needs.
     */
    void updateAdInfo();


    /**
     * Takes the TargetBean of a tapped promotion. How the page is opened is left to the
     * implementation.
     */
    void distributePage(TargetBean targetBean);
}
