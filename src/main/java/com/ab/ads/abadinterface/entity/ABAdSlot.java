/*
 * Describes one ad request: timeout, placement ids per ad source, target container, ad count,
 * size, orientation and reward details. Values are normally set on the Builder and copied into the
 * slot by the private constructor, which also substitutes an empty map for a missing placement map
 * and clamps orientation. The public no-arg constructor skips both steps and leaves the context
 * null, since only the Builder can set it. The slot stays mutable through its setters afterwards.
 */
package com.ab.ads.abadinterface.entity;

import android.content.Context;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.enums.AdPlatform;

import java.util.HashMap;
import java.util.Map;

public class ABAdSlot {
    /**
     * Default when setTimeout is never called; getTimeout and getTimeOut both read this same
     * field.
     */
    private int timeout = 5000;
    private String abPlatformId;
    private Context mContext;
    /**
     * Keyed by AdPlatform; the builder's map reference is stored as is, so slots built from one
     * Builder share the same map object.
     */
    private Map<AdPlatform, String> unionPlacementMap;
    private ViewGroup container;
    /**
     * Defaults to 1 both here and in the Builder.
     */
    private int adCount = 1;
    private boolean isExpress;
    private int updateTime;
    private float width;
    private float height;
    private int orientation;
    private ABRewardInfo rewardInfo;

    public ABAdSlot(){}

    /**
     * Copies each builder value through the public setters, except timeout and context, which are
     * assigned directly.
     */
    private ABAdSlot(Builder builder) {
        timeout = builder.timeout;
        setAbPlatformId(builder.abPlatformId);
        setUnionPlacementMap(builder.unionPlacementMap);
        setContainer(builder.container);
        setAdCount(builder.adCount);
        setExpress(builder.isExpress);
        setUpdateTime(builder.updateTime);
        setWidth(builder.width);
        setHeight(builder.height);
        setOrientation(builder.orientation);
        setRewardInfo(builder.rewardInfo);
        mContext = builder.mContext;

        // Runs after the copy, so a Builder without setUnionPlacementMap still yields a non-null
        // map; a later setUnionPlacementMap(null) can make it null again.
        if (unionPlacementMap == null) {
            unionPlacementMap = new HashMap<>();
        }
        // only 1 and 2 are valid orientations; anything else falls back to 1
        if (orientation != 1 && orientation != 2) {
            // The Builder's default of 0 lands here, so a slot built without setOrientation
            // reports 1.
            orientation = 1;
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Alias of getTimeout; setTimeOut is the only way to change the field after construction.
     */
    public int getTimeOut() {
        return timeout;
    }

    public void setTimeOut(int timeOut) {
        this.timeout = timeOut;
    }

    public String getAbPlatformId() {
        return abPlatformId;
    }

    public void setAbPlatformId(String abPlatformId) {
        this.abPlatformId = abPlatformId;
    }

    public Map<AdPlatform, String> getUnionPlacementMap() {
        return unionPlacementMap;
    }

    public void setUnionPlacementMap(Map<AdPlatform, String> unionPlacementMap) {
        this.unionPlacementMap = unionPlacementMap;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public boolean isExpress() {
        return isExpress;
    }

    public void setExpress(boolean express) {
        isExpress = express;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public ABRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(ABRewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public static final class Builder {
        private int timeout = 5000;
        private String abPlatformId;
        private Map<AdPlatform, String> unionPlacementMap;
        private ViewGroup container;
        private Context mContext;
        private int adCount = 1;
        private boolean isExpress;
        private int updateTime;
        private float width;
        private float height;
        private int orientation;
        private ABRewardInfo rewardInfo;

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setAbPlatformId(String abPlatformId) {
            this.abPlatformId = abPlatformId;
            return this;
        }

        public Builder setUnionPlacementMap(Map<AdPlatform, String> unionPlacementMap) {
            this.unionPlacementMap = unionPlacementMap;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setIsExpress(boolean isExpress) {
            this.isExpress = isExpress;
            return this;
        }

        public Builder setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setRewardInfo(ABRewardInfo rewardInfo) {
            this.rewardInfo = rewardInfo;
            return this;
        }

        /**
         * ABAdSlot has no context setter, so this is the only way to give a slot one.
         */
        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new slot but reuses the builder's map and
         * reward info references.
         */
        public ABAdSlot build() {
            return new ABAdSlot(this);
        }
    }
}
