package com.ab.ads.abadinterface;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.enums.AdCreativeType;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdNativeListener;

import java.util.List;
import java.util.Map;

/**
 * 描述：信息流
 * 包括动态数据(如标题 内容 图片)和事件交互接口 两大部分
 * 在有标题的情况下统一使用title字段，在有内容的情况下统一使用desc字段
 */
public interface ABNativeAd extends BaseAttributeInterface {

    /**
     * 获取广告的标题
     *
     * @return
     */
    String getTitle();

    /**
     * 获取广告的内容
     *
     * @return
     */
    String getDesc();

    /**
     * 获取Icon的地址，没有时为null或空字符串
     *
     * @return
     */
    String getIconUrl();

    /**
     * 获取广告的图片列表,
     * 如果是单图的情况列表里面只有一张图片
     * 如果是三图的情况列表里面有三张图片
     *
     * @return
     */
    List<Image> getImageList();

    /**
     * 返回 native 的 Creative type
     *
     * @return
     */
    AdCreativeType getCreativeType();

    /**
     * How the user interacts with this ad, alongside getCreativeType for its format. Heading text
     * always comes from getTitle and body text from getDesc, whatever platform supplied the ad.
     * getAudioUrl returns the video address, and both null and an empty string mean there is no
     * video, so callers must check for both.
     */
    AdInteractType getInteractType();

    /**
     * 返回广告的视频地址，如果不是视频广告返回为null或空字符串
     *
     * @return
     */
    String getAudioUrl();

    /**
     * 恢复暂停的视频广告。
     */
    void resume();

    /**
     * 获取具体的 NativeVideoView
     *
     * @param activity
     * @param config
     * @return
     */
    View getVideoView(Activity activity, ABAdNativeVideoPolicy config);

    /**
     * 注册广告交互事件
     *
     * @param container 广告容器承载view
     * @param clickView 可点击view
     * @param adNative  回调接口
     */
    void registerViewForInteraction(ViewGroup container, Map<ClickType, View> clickView, ABAdNativeListener adNative, ViewGroup clickContainer);

    /**
     * 创意唯一id
     *
     * @return
     */
    String getCreativeUid();

    /**
     * 返回广告的位置
     *
     * @return
     */
    String getPlacementId();

    /**
     * 停止和销毁视频播放
     */
    void destroyNativeAd();
}
