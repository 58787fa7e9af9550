/*
 * Turns a map keyed by AdSourceType codes into one keyed by AdPlatform, covering the Pangolin,
 * Tencent and Baidu sources.
 */
package com.rental.popularize.utils;

import com.ab.ads.abadinterface.enums.AdPlatform;
import com.rental.popularize.enu.AdSourceType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * @des 联合广告平台公用Util类
 */
public class AdSourceUtils {
  public static Map<AdPlatform,String> getUnionAdIdMap(Map<Integer,String> adIdMap) {
    Map<AdPlatform, String> unionAdIdMap = new HashMap<>();
    // Null or empty input yields a new empty map rather than null, so callers can use the result
    // directly.
    if (adIdMap == null || adIdMap.isEmpty()) return unionAdIdMap;
    AdSourceType[] adSourceTypes = AdSourceType.values();
    // The loop walks the enum rather than the input, so input keys that match no listed source are
    // ignored and the result holds at most three entries.
    for (AdSourceType adSourceType : adSourceTypes) {
      switch (adSourceType) {
        case SOURCE_PANGOLIN:
          // Null values are skipped; any other value, even an empty string, is copied across
          // unchanged.
          if (adIdMap.get(adSourceType.getCode()) != null)
            unionAdIdMap.put(AdPlatform.kTTPlatform, Objects.requireNonNull(adIdMap.get(adSourceType.getCode())));
          break;
        case SOURCE_TENCENT:
          if (adIdMap.get(adSourceType.getCode()) != null)
            unionAdIdMap.put(AdPlatform.kGDTPlatform, Objects.requireNonNull(adIdMap.get(adSourceType.getCode())));
          break;
        case SOURCE_BAIDU:
          if (adIdMap.get(adSourceType.getCode()) != null)
            unionAdIdMap.put(AdPlatform.kBDPlatform, Objects.requireNonNull(adIdMap.get(adSourceType.getCode())));
          break;
      }
    }
    return unionAdIdMap;
  }
}
