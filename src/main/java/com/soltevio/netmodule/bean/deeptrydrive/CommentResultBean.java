/*
 * Holds one record's fields as strings, plus lists of score entries, image strings and tag
 * entries; Lombok's @Data generates getters, setters, equals, hashCode and toString.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CommentResultBean implements Serializable {
    private String vehicleId;
    private String headPortrait;
    private String vehicleSeriesId;
    private String userName;
    private String createTime;
    private String vehicleName;
    private String salePrice;
    private String fraction;
    private String titleContent;
    private String commentsResult;
    private String orderNo;
    /**
     * This list and commentsScoreResults share one entry type, and nothing here links the two.
     */
    private List<CommentsScoreResultsBean> commentsResults;
    private List<CommentsScoreResultsBean> commentsScoreResults;
    private List<String> imgs;
    private List<String> bigImgs;
    private List<TagBean> tags;
    private String id;

    /**
     * Nested types implement Serializable so their elements do not block serializing the outer
     * bean.
     */
    @Data
    public static class CommentsScoreResultsBean implements Serializable {
    private String title;
    private String content;
    private String score;
}

    @Data
    public static class TagBean implements Serializable {
        private String title;
        private String labelNames;
    }

}
