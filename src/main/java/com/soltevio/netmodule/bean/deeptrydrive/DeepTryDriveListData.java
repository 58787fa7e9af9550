/*
 * Response model whose generic payload holds paging counts, series and image lists, sort and
 * price-filter options, and display strings; Lombok @Data supplies accessors, equals, hashCode and
 * toString for every nested bean.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 深试列表model
 */

public class DeepTryDriveListData extends ResponseDataBean<DeepTryDriveListData.PayloadBean>{

    @Data
    public static class PayloadBean implements Serializable{

        private int currentPage;
        private int totalPages;
        private int totalCount;
        private List<SeriesListBean> seriesList;
        private List<LoopImgListBean> loopImgList;
        private List<CarSortEnumVoBean> carSortEnumVoList;
        private List<CarPriceFilterEnumVOBean> carPriceFilterEnumVOList;
        /**
         * Primitive ints default to 0 when never set, so a zero default code cannot be told apart
         * from an absent one.
         */
        private int carSortEnumDefaultCode;
        private String tdIndexCarStoreDisplayName;
        private int carPriceFilterEnumDefaultCode;
        private String tdIndexCarPriceFilterDisplayName;
        /**
         * Reuses the carousel item type for a single object, and indexHotCarItemVOList below
         * reuses it for a list.
         */
        private LoopImgListBean processInfoVo;
        private List<LoopImgListBean> indexHotCarItemVOList;
        private String horizontalIconUrl;

        @Data
        public static class LoopImgListBean implements Serializable{

            private String vehicleSeriesId;
            private String describe;
            private String id;
            private String imgUrl;
            private String jumpLink;
            private int sort;
            private int status;
            private String title;
            private int type;
            private String widthHeightRatio;
            /**
             * Each item can carry its own nested image entries, each with a sort value and an
             * optional video URL.
             */
            private List<ImgBean> img;

            @Data
            public static class ImgBean implements Serializable {

                private String imgUrl;
                private int sort;
                private int tag;
                private String videoUrl;
            }
        }

        @Data
        public static class CarSortEnumVoBean implements Serializable {

            private int sortCode;
            private String sortDisplayName;
            /**
             * Each sort option carries its own selected flag.
             */
            private boolean selected;
        }

        @Data
        public static class CarPriceFilterEnumVOBean implements Serializable {

            private int priceRangeCode;
            private String displayName;
            /**
             * Each price option also carries its own selected flag.
             */
            private boolean selected;
        }
    }
}
