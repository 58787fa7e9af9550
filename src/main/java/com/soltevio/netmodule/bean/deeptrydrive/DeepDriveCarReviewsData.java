/*
 * Holds a nested response payload in which vehicle and order fields sit beside a list of tabs,
 * each tab holds comment modules, and each module holds tags, images and score entries. Lombok's
 * @Data generates the accessors, equals, hashCode and toString for every nested bean, and each
 * bean implements Serializable.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

public class DeepDriveCarReviewsData extends ResponseDataBean<DeepDriveCarReviewsData.PayloadBean> {

    @Data
    public static class PayloadBean implements Serializable {

        /**
         * List itself is not Serializable, so serializing this bean works only when every list
         * field holds a serializable List implementation with serializable elements.
         */
        private List<CommentTabBean> commentTabs;
        private int editCommentTabIndex;

        private String orderNo;
        private String vehicleId;
        private String vehicleSeriesId;
        private String firstImage;
        private String vehicleName;
        private String tipsContent;
        private String discountTip;
        /**
         * Being primitive, overFlag reads false until set, so an unset value looks the same as an
         * explicit false.
         */
        private boolean overFlag;
    }

    @Data
    public static class CommentTabBean implements Serializable{
        private List<CommentModuleBean> commentModules;
        private int tabIndex;
    }

    @Data
    public static class CommentModuleBean implements Serializable {
        private int commentType;
        private String title;
        private String inputContent;
        private String placeHolder;
        private int multipleFlag;
        private int requiredFlag;
        private double score;
        private List<String> gradingCopy;
        private List<CommentTagBean> tag;
        private List<String> imgs;
        private List<CommentsScoreBean> commentsScoreResults;
    }

    @Data
    public static class CommentTagBean implements Serializable {
        private String labelName;
        private int selectFlag;
        private int contentFlag;
        private String inputContent;
        private String placeHolder;
        private String title;
    }

    @Data
    public static class CommentsScoreBean implements Serializable{
        private int requiredFlag;
        private String title;
        private double score;
    }
}
