/*
 * Holds the inputs for one ad load run: the callback that gets results, how many ads to load, the
 * slot parameters, a deque of ad factories, a load-order list, the ad type and whether it is a
 * linkage load. Instances are made only through Builder, whose fields the private constructor
 * copies. There are no setters, so the values are fixed after build, though the deque and list are
 * the caller's own objects and can still change.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;

import java.util.Deque;
import java.util.List;

/*
 * 功能描述: Config class
 */
public class ABLogicConfig {

    // 回调接口 泛型是 对应不同的广告参数
    private ABLogicReturnDataCallback mCallBack;
    // 需要加载的广告数量
    private int adCount;
    // 传参
    private ABAdSlot adSlot;
    // ssp广告堆栈工厂实例
    private Deque<ABAdFactory> mABAdFactoryDeque;
    // 按照排好序的集合
    private List<Integer> mSortLists;
    // 广告类型[提前初始化]
    private int adType = -1;
    // 是否属于联投
    private boolean isLinkage;

    /**
     * adapter加载数据的顺序
     */
    public List<Integer> getSortLists() {
        // Returned exactly as given to the builder, possibly null; no copy is made.
        return mSortLists;
    }


    public boolean isLinkage() {
        return isLinkage;
    }


    public ABLogicReturnDataCallback getCallBack() {
        return mCallBack;
    }

    public int getAdCount() {
        return adCount;
    }

    public ABAdSlot getAdSlot() {
        return adSlot;
    }

    public Deque<ABAdFactory> getABAdFactoryDeque() {
        return mABAdFactoryDeque;
    }

    /**
     * 表示广告类型
     */
    public int getAdType() {
        // Although the field starts at -1, the constructor always copies the builder's adType,
        // which is 0 unless adType or setAdType was called.
        return adType;
    }


    private ABLogicConfig(Builder builder) {
        this.mCallBack = builder.mCallBack;
        this.adCount = builder.adCount;
        this.adSlot = builder.adSlot;
        this.mABAdFactoryDeque = builder.mABAdFactoryDeque;
        this.adType = builder.adType;
        this.mSortLists = builder.mSortLists;
        // 联投属性
        this.isLinkage = builder.isLinkage;
    }

    /**
     * Each value has two equivalent setters, a bare-name one and a set-prefixed one, except
     * isLinkage, which only has setIsLinkage and defaults to false. Nothing is validated, so unset
     * references stay null.
     */
    public static final class Builder {
        private ABLogicReturnDataCallback mCallBack;
        private int adCount;
        private ABAdSlot adSlot;
        private Deque<ABAdFactory> mABAdFactoryDeque;

        private int adType;

        private List<Integer> mSortLists;

        // 配置联投参数
        private boolean isLinkage;

        public Builder mCallBack(ABLogicReturnDataCallback mCallBack) {
            this.mCallBack = mCallBack;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder adSlot(ABAdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder mABAdFactoryDeque(Deque<ABAdFactory> mABAdFactoryDeque) {
            this.mABAdFactoryDeque = mABAdFactoryDeque;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder mSortLists(List<Integer> mSortLists) {
            this.mSortLists = mSortLists;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new config from the builder's current
         * values.
         */
        public ABLogicConfig build() {
            return new ABLogicConfig(this);
        }

        public Builder setMCallBack(ABLogicReturnDataCallback mCallBack) {
            this.mCallBack = mCallBack;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setAdSlot(ABAdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setMABAdFactoryDeque(Deque<ABAdFactory> mABAdFactoryDeque) {
            this.mABAdFactoryDeque = mABAdFactoryDeque;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setMSortLists(List<Integer> mSortLists) {
            this.mSortLists = mSortLists;
            return this;
        }


        public Builder setIsLinkage(boolean isLinkage) {
            this.isLinkage = isLinkage;
            return this;
        }
    }
}
