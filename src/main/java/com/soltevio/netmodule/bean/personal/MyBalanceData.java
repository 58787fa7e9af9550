/*
 * Describes the response of the balance query: the payload nests a DataBean of totals and a list
 * of per-entry BalanceDetailVOListBean records, alongside paging counters for the list. Lombok's
 * @Data supplies the accessors, equals, hashCode and toString used to read and compare these
 * objects once they are filled.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 我的余额 数据实体
 */
public class MyBalanceData extends ResponseDataBean<MyBalanceData.PayloadBean> {


    /**
     * commonResult  骑行金
     * totalResult  总额
     * benefitResult  不可用
     * giftResult 赠送金
     * balanceDetailVOList  余额明细
     * balanceExpireDesc   骑行金到期失效时间
     */
    @Data
    @ToString
    @EqualsAndHashCode
    public static class DataBean {

        /**
         * All money values are kept as strings exactly as received, so callers must parse them
         * before doing arithmetic or comparing amounts.
         */
        private String commonResult;
        private String totalResult;
        private String benefitResult;
        private String giftResult;
        /**
         * Detail rows for the current page only; the page position and totals for paging are
         * carried by the enclosing PayloadBean.
         */
        private List<BalanceDetailVOListBean> balanceDetailVOList;
        private String balanceExpireDesc;
    }

    @Data
    @ToString
    @EqualsAndHashCode
    public static class BalanceDetailVOListBean {
        private String userId;
        //变化资金数值 +2000
        private String commonChange;
        //赠送资金
        private String benefitChange;
        //获取资金
        private String giftChange;
        //保存资金数值 10.00
        private String commonResult;
        //保存骑行金
        private String benefitResult;
        //获取的赠送金
        private String giftResult;
        //支付时间 2019-09-02 17:28:40
        private String createdAt;
        //资金变化具体详情说明 “骑行订单字母代码+项目订单号”
        private String desc;
        //赠送金额
        private String descMoney;
        /**
         * Per-row total, held as a string like the other amounts and not derived here from the
         * change or result fields.
         */
        private String detailTotalMoney;
    }

    /**
     * data  数据
     * currentPage  当前页数
     * totalCount  消息总数量
     * totalPages  数据分页处理
     */
    @Data
    @ToString
    @EqualsAndHashCode
    public static class PayloadBean {

        private DataBean data;
        private int currentPage;
        private int totalCount;
        private int totalPages;
        /**
         * Because the name starts with is, Lombok generates isCanLoadMore() and setCanLoadMore(),
         * so the accessor-derived property name is canLoadMore.
         */
        private boolean isCanLoadMore;
    }
}
