package com.ab.ads.abadinterface;

import com.ab.ads.platform.AdPlatform2;

/**
 * 提供获取某些SDK的的Factory平台的接口
 */
public interface ABFactoryPlatformInterface {

    /**
     * @return 平台名，详见 {@link AdPlatform2}
     */
    AdPlatform2 getPlatform();

}
