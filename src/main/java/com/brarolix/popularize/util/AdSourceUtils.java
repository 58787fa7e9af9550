/*
 * Turns a map of ad network IDs keyed by integer source code into a map keyed by AdPlatform. The
 * lookup goes through the AdSourceType constants. Baidu, Tencent and Pangolin are each sent to
 * their own platform. Null or empty input gives back a new empty map rather than null.
 */
package com.brarolix.popularize.util;

import com.ab.ads.abadinterface.enums.AdPlatform;
import com.brarolix.popularize.enu.AdSourceType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdSourceUtils {

    public static Map<AdPlatform,String> getUnionAdIdMap(Map<Integer,String> unionAdIdMap){
        //value 是广告联盟广告的id
        Map<AdPlatform,String> dataMap = new HashMap<>();
        // The result is always a fresh HashMap, so callers can add to it even when nothing was
        // mapped.
        if (unionAdIdMap == null || unionAdIdMap.isEmpty()){
            return dataMap;
        }
        // Keys in the input that match no case here are dropped silently.
        for (AdSourceType type : AdSourceType.values()){//遍历下广告类型，并根据不同广告联盟取不同广告id
            switch (type){
                case SOURCE_BAIDU:
                    // Entries whose value is null are skipped, so the requireNonNull below cannot
                    // throw.
                    if (unionAdIdMap.get(type.getCode()) != null){
                        dataMap.put(AdPlatform.kBDPlatform,Objects.requireNonNull(unionAdIdMap.get(type.getCode())));
                    }
                    break;
                case SOURCE_TENCENT:
                    if (unionAdIdMap.get(type.getCode()) != null){
                        dataMap.put(AdPlatform.kGDTPlatform,Objects.requireNonNull(unionAdIdMap.get(type.getCode())));
                    }
                    break;
                case SOURCE_PANGOLIN:
                    if (unionAdIdMap.get(type.getCode()) != null){
                        dataMap.put(AdPlatform.kTTPlatform,Objects.requireNonNull(unionAdIdMap.get(type.getCode())));
                    }
                    break;
                    // Any other source type adds nothing.
                    default:
                        break;
            }
        }
        return dataMap;
    }
}
