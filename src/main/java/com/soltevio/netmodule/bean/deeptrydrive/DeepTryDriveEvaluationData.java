/*
 * Wraps one page of comments: PayloadBean pairs the paging counters with that page's
 * CommentResultBean items, the same element type the detail page uses.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * 评论详情
 */
public class DeepTryDriveEvaluationData extends ResponseDataBean<DeepTryDriveEvaluationData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private int currentPage;
        private int totalPages;
        private int totalCount;
        private List<CommentResultBean> list;
    }
}
