/*
 * Renders map marker icons as bitmap descriptors and keeps them in one shared, memory-bounded LRU
 * cache keyed by mark type and the number drawn on the icon. Each mark type code sits at the same
 * index in the code array as its background image in the resource array, and get uses that index
 * to build an icon on a cache miss. initData prebuilds icons on a background thread: counts 10
 * down to 0 for numbered types, and only count 0 for the others. get and add share the class lock,
 * so lookups and inserts never interleave. MapMarkView is the image view that paints the count as
 * white text over the background before the map library turns it into a bitmap.
 */
package com.rental.map.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.LruCache;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.rental.map.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * All state is static, so every caller in the process shares one cache.
 */
public final class MapMarkCacheManager {
    /**
     * Highest count prebuilt by initData; counts 0 through 10 give 11 passes.
     */
    private static final int IconMaxNum = 10;

    /**
     * Mark type codes. Each is two digits and unique, and createKey relies on that width to keep
     * keys apart. A new code must also be added to both arrays at matching positions.
     */
    public static final int MarkType_Select_SameReturnEnable = 10;//可选的同城送官方车
    public static final int MarkType_Select_AnyWhereReturnEnable = 12;//可选的玩去耍官方车

    public static final int MarkType_Select_SameReturnDisable = 13;//不可选的同城送官方车
    public static final int MarkType_Select_AnyWhereReturnDisable = 14;//不可选的玩去耍官方车
    public static final int MarkType_Select_AnyWhereReturnDisable_WithDispatch = 94;//不可选的玩去耍官方车，派车

    public static final int MarkType_Select_SameReturnWithDispatch = 15;//同城送官方车，派车
    public static final int MarkType_Select_AnyWhereReturnWithDispatch = 16;//玩去耍官方车，派车

    public static final int MarkType_Select_SameReturnWithRedPackage = 17;//同城送官方车，红包
    public static final int MarkType_Select_AnyWhereReturnWithRedPackage = 18;//玩去耍官方车，红包

    public static final int MarkType_Select_SameReturn_RedPackageAndDispatch = 19;//同城送官方车，派车 红包
    public static final int MarkType_Select_AnyWhereReturn_RedPackageAndDispatch = 20;//玩去耍官方车，派车 红包


    public static final int MarkType_Select_SameReturnWithVehicleRemind = 21;//同城送官方车，带有车辆间隔提醒
    public static final int MarkType_Select_AnyWhereReturnWithVehicleRemind = 22;//玩去耍官方车，带有车辆间隔提醒

    public static final int MarkType_notSupportRentalReservation = 88;//不支持城市预约的标签
    public static final int MarkType_notSupportTestDrive = 93;//不支持试驾的标签


    public static final int MarkType_Return_Enable_SameReturn = 50;//可选的 同城送 还车点
    public static final int MarkType_Return_Enable_AnyWhereReturn = 51;//可选的 玩去耍 还车点

    public static final int MarkType_Return_Enable_SameReturnWithDispatch = 52;//可选的 同城送 还车点 并派车
    public static final int MarkType_Return_Enable_AnyWhereReturnWithDispatch = 53;//可选的 玩去耍 还车点 并派车

    public static final int MarkType_Return_SameReturnWithRedPackage = 54;//同城送 还车点 红包
    public static final int MarkType_Return_AnyWhereReturnWithRedPackage = 55;//玩去耍 还车点 红包

    public static final int MarkType_Return_SameReturn_RedPackageAndDispatch = 56;//可选的 同城送 还车点 并派车 红包
    public static final int MarkType_Return_AnyWhereReturn_RedPackageAndDispatch = 57;//可选的 玩去耍 还车点 并派车 红包

    public static final int MarkType_Take = 76;//取车点
    public static final int MarkType_Take_Normal = 30;//取车点 普通车
    public static final int MarkType_Take_RedPackage = 31;//取车点 红包车

    public static final int MarkType_Return = 77;//还车点
    public static final int MarkType_Return_SameReturn = 80;//端点同城还车点
    public static final int MarkType_Return_SameReturnWithDispatch = 81;//端点同城还车点,派车
    public static final int MarkType_Return_AnyWhereReturnWithDispatch = 82;//端点玩去耍还车点,派车
    public static final int MarkType_Return_ParkingSpace = 83;//停车场还车点



    public static final int MarkType_Unable = 70;//不可选的官方车

    public static final int MarkType_TakeAndReturn = 71;//通用往返自拍标签
    public static final int MarkType_Car_Normal = 72;//购物车过程中的车辆自拍标签
    public static final int MarkType_Car_RedPackage = 73;//购物车过程中的车辆自拍红包标签
    public static final int MarkType_Charge_Normal = 74;//经营车自拍标签
    public static final int MarkType_Charge_Charge = 75;//充电车自拍标签


    public static final int MarkType_Pin = 78;//层标签

    public static final int MarkType_Trip_Plan_Destination = 79;//行程规划 目的地标签

    public static final int MarkType_supportRentalReservation = 84;//支持城市预约的标签
    public static final int MarkType_supportRentalReservation_SameReturn = 85;//支持城市预约的标签,同城还车
    public static final int MarkType_supportRentalReservation_Dispatch = 86;//支持城市预约的标签,派车
    public static final int MarkType_supportRentalReservation_SameReturnWithDispatch = 87;//支持城市预约的标签,同城还车,派车

    public static final int MarkType_supportTestDrive = 89;//支持试驾的标签
    public static final int MarkType_supportTestDrive_SameReturn = 90;//支持试驾的标签,同城还车
    public static final int MarkType_supportTestDrive_Dispatch = 91;//支持试驾的标签,派车
    public static final int MarkType_supportTestDrive_SameReturnWithDispatch = 92;//支持试驾的标签,同城还车,派车

    public static final int MarkType_ParkingSpace_WithDispatch = 95;//停车场点 带有派车

    /**
     * Index-aligned with MarkTypeResArray: both hold 48 entries, and the code at position k is
     * drawn with the image at position k. This order is also the order initData builds icons in.
     */
    public static final int[] MarkTypeCodeArray = new int[]{
            MapMarkCacheManager.MarkType_Select_SameReturnEnable,
            MapMarkCacheManager.MarkType_Select_AnyWhereReturnEnable,
            MapMarkCacheManager.MarkType_Select_SameReturnDisable,
            MapMarkCacheManager.MarkType_Select_AnyWhereReturnDisable,
            MapMarkCacheManager.MarkType_Select_SameReturnWithDispatch,
            MapMarkCacheManager.MarkType_Select_AnyWhereReturnWithDispatch,
            MapMarkCacheManager.MarkType_Select_SameReturnWithRedPackage,
            MapMarkCacheManager.MarkType_Select_AnyWhereReturnWithRedPackage,
            MapMarkCacheManager.MarkType_Select_SameReturn_RedPackageAndDispatch,
            MapMarkCacheManager.MarkType_Select_AnyWhereReturn_RedPackageAndDispatch,
            MapMarkCacheManager.MarkType_Unable,
            MapMarkCacheManager.MarkType_Take_Normal,
            MapMarkCacheManager.MarkType_Take_RedPackage,
            MapMarkCacheManager.MarkType_Return_Enable_SameReturn,
            MapMarkCacheManager.MarkType_Return_Enable_AnyWhereReturn,
            MapMarkCacheManager.MarkType_Return_Enable_SameReturnWithDispatch,
            MapMarkCacheManager.MarkType_Return_Enable_AnyWhereReturnWithDispatch,
            MapMarkCacheManager.MarkType_Return_SameReturnWithRedPackage,
            MapMarkCacheManager.MarkType_Return_AnyWhereReturnWithRedPackage,
            MapMarkCacheManager.MarkType_Return_SameReturn_RedPackageAndDispatch,
            MapMarkCacheManager.MarkType_Return_AnyWhereReturn_RedPackageAndDispatch,
            MapMarkCacheManager.MarkType_TakeAndReturn,
            MapMarkCacheManager.MarkType_Car_Normal,
            MapMarkCacheManager.MarkType_Car_RedPackage,
            MapMarkCacheManager.MarkType_Charge_Normal,
            MapMarkCacheManager.MarkType_Charge_Charge,
            MapMarkCacheManager.MarkType_Take,
            MapMarkCacheManager.MarkType_Return,
            MapMarkCacheManager.MarkType_Pin,
            MapMarkCacheManager.MarkType_Select_SameReturnWithVehicleRemind,
            MapMarkCacheManager.MarkType_Select_AnyWhereReturnWithVehicleRemind,
            MapMarkCacheManager.MarkType_Trip_Plan_Destination,
            MapMarkCacheManager.MarkType_Return_SameReturn,
            MapMarkCacheManager.MarkType_Return_SameReturnWithDispatch,
            MapMarkCacheManager.MarkType_Return_AnyWhereReturnWithDispatch,
            MapMarkCacheManager.MarkType_Return_ParkingSpace,
            MapMarkCacheManager.MarkType_supportRentalReservation,
            MapMarkCacheManager.MarkType_notSupportRentalReservation,
            MapMarkCacheManager.MarkType_supportTestDrive,
            MapMarkCacheManager.MarkType_notSupportTestDrive,
            MapMarkCacheManager.MarkType_supportRentalReservation_SameReturn,
            MapMarkCacheManager.MarkType_supportRentalReservation_Dispatch,
            MapMarkCacheManager.MarkType_supportRentalReservation_SameReturnWithDispatch,
            MapMarkCacheManager.MarkType_supportTestDrive_SameReturn,
            MapMarkCacheManager.MarkType_supportTestDrive_Dispatch,
            MapMarkCacheManager.MarkType_supportTestDrive_SameReturnWithDispatch,
            MapMarkCacheManager.MarkType_Select_AnyWhereReturnDisable_WithDispatch,
            MapMarkCacheManager.MarkType_ParkingSpace_WithDispatch
    };
    /**
     * Background images, looked up by the index indexOf finds in MarkTypeCodeArray. Some images
     * repeat, e.g. positions 0 and 13 both use marker_same_return, so different codes share
     * artwork while keeping separate cache entries.
     */
    public static final int[] MarkTypeResArray = new int[]{
            R.mipmap.marker_same_return,
            R.mipmap.marker_freedom_return,
            R.mipmap.icon_mark_same_return_disable,
            R.mipmap.icon_mark_anywhere_return_disable,
            R.mipmap.marker_same_return_with_rmb,
            R.mipmap.marker_freedom_return_with_rmb,
            R.mipmap.marker_same_return_for_redpacket,
            R.mipmap.marker_freedom_return_for_redpacket,
            R.mipmap.marker_same_return_with_rmb_for_redpacket,
            R.mipmap.marker_freedom_return_with_rmb_for_redpacket,
            R.mipmap.marker_unable,
            R.mipmap.marker_car,
            R.mipmap.marker_car_for_redpacket,
            R.mipmap.marker_same_return,
            R.mipmap.marker_freedom_return,
            R.mipmap.marker_same_return_with_rmb,
            R.mipmap.marker_freedom_return_with_rmb,
            R.mipmap.marker_same_return_for_yellowpacket,
            R.mipmap.marker_freedom_return_for_yellowpacket,
            R.mipmap.marker_same_return_with_rmb_for_yellowpacket,
            R.mipmap.marker_freedom_return_with_rmb_for_yellowpacket,
            R.mipmap.marker_half,
            R.mipmap.car,
            R.mipmap.marker_car_redpackage,
            R.mipmap.chagrge_stub_marker,
            R.mipmap.charge_complete_stub_marker,
            R.mipmap.marker_start_branch,
            R.mipmap.marker_end_branch,
            R.mipmap.map_pin,
            R.mipmap.marker_same_return_vehicle_remind,
            R.mipmap.marker_freedom_return_vehicle_remind,
            R.mipmap.marker_destination,
            R.mipmap.marker_end_branch_same_return,
            R.mipmap.marker_end_branch_same_return_with_rmb,
            R.mipmap.marker_end_branch_freedom_return_with_rmb,
            R.mipmap.parking_space_marker,
            R.mipmap.marker_support_reservation,
            R.mipmap.marker_not_support_reservation,
            R.mipmap.marker_support_testdrive,
            R.mipmap.marker_not_support_testdrive,
            R.mipmap.marker_support_reservation_same_return,
            R.mipmap.marker_support_reservation_rmb,
            R.mipmap.marker_support_reservation_same_return_with_rmb,
            R.mipmap.marker_support_testdrive_same_return,
            R.mipmap.marker_support_testdrive_rmb,
            R.mipmap.marker_support_testdrive_same_return_with_rmb,
            R.mipmap.icon_mark_anywhere_return_with_dispatch,
            R.mipmap.marker_parking_space_with_dispatch
    };
    /**
     * Cache budget in bytes, an eighth of the heap ceiling, since sizeOf counts bitmap bytes. With
     * a 256 MB heap limit it allows 32 MB of icons before the least recently used ones are
     * evicted.
     */
    private static final int mMarkViewCachePoolSize = (int) (Runtime.getRuntime().maxMemory() / 8);
    private static final MarkViewCachePool mMarkViewCachePool = new MarkViewCachePool(mMarkViewCachePoolSize);
    private static final String TAG = MapMarkCacheManager.class.getSimpleName();


    /**
     * Stores a rendered icon under the same key get reads. Because it is synchronized on the class
     * like get, initData's worker thread and map callers never touch the pool at the same moment.
     */
    public synchronized static BitmapDescriptor add(int markType, int content, BitmapDescriptor bitmap) {
        // A view the map library could not render gives no descriptor, and the cache holds no nulls.
        if (bitmap == null) {
            return null;
        }
        String key = createKey(markType, content);
        // LruCache.put returns the value previously stored under the key, so the result is the
        // replaced descriptor, or null for a new key, not the one passed in; both callers here
        // ignore it.
        return mMarkViewCachePool.put(key, bitmap);
    }


    /**
     * Returns the cached icon for a type and count, building and caching it on a miss. It returns
     * null when the type is not in MarkTypeCodeArray.
     */
    public static synchronized BitmapDescriptor get(int markType, int content, Context context) {
        boolean showCount = true;
        // Icon-only types, whose image is drawn without a number. initData repeats the same list,
        // and the two must match, or a prebuilt entry would show or hide the number differently
        // from one built here.
        if (markType == MapMarkCacheManager.MarkType_TakeAndReturn
                || markType == MapMarkCacheManager.MarkType_Car_Normal
                || markType == MapMarkCacheManager.MarkType_Car_RedPackage
                || markType == MapMarkCacheManager.MarkType_Charge_Normal
                || markType == MapMarkCacheManager.MarkType_Charge_Charge

                || markType == MapMarkCacheManager.MarkType_Take_Normal
                || markType == MapMarkCacheManager.MarkType_Take_RedPackage

                || markType == MapMarkCacheManager.MarkType_Take
                || markType == MapMarkCacheManager.MarkType_Return
                || markType == MapMarkCacheManager.MarkType_Pin

                || markType == MapMarkCacheManager.MarkType_Select_SameReturnWithVehicleRemind
                || markType == MapMarkCacheManager.MarkType_Select_AnyWhereReturnWithVehicleRemind

                || markType == MapMarkCacheManager.MarkType_Trip_Plan_Destination

                || markType == MapMarkCacheManager.MarkType_Return_SameReturn
                || markType == MapMarkCacheManager.MarkType_Return_SameReturnWithDispatch
                || markType == MapMarkCacheManager.MarkType_Return_AnyWhereReturnWithDispatch
                || markType == MapMarkCacheManager.MarkType_Return_ParkingSpace

                || markType == MapMarkCacheManager.MarkType_supportRentalReservation
                || markType == MapMarkCacheManager.MarkType_notSupportRentalReservation

                || markType == MapMarkCacheManager.MarkType_supportTestDrive
                || markType == MapMarkCacheManager.MarkType_notSupportTestDrive

                || markType == MapMarkCacheManager.MarkType_supportRentalReservation_SameReturn
                || markType == MapMarkCacheManager.MarkType_supportRentalReservation_Dispatch
                || markType == MapMarkCacheManager.MarkType_supportRentalReservation_SameReturnWithDispatch

                || markType == MapMarkCacheManager.MarkType_supportTestDrive_SameReturn
                || markType == MapMarkCacheManager.MarkType_supportTestDrive_Dispatch
                || markType == MapMarkCacheManager.MarkType_supportTestDrive_SameReturnWithDispatch
                || markType == MapMarkCacheManager.MarkType_ParkingSpace_WithDispatch) {
            showCount = false;
        }

        // Disabled types collapse every count to 0 and show it, so they share one cache entry per
        // type; e.g. get(13, 7, ctx) reads key "130", the same as get(13, 0, ctx).
        if (markType == MapMarkCacheManager.MarkType_Select_SameReturnDisable
                || markType == MapMarkCacheManager.MarkType_Select_AnyWhereReturnDisable
                || markType == MapMarkCacheManager.MarkType_Select_AnyWhereReturnDisable_WithDispatch) {
            content = 0;
            showCount = true;
        }

        // The key is the code followed by the count, e.g. type 50 with count 7 gives "507". For
        // icon-only types the caller's count is kept, so get(78, 5, ctx) reads "785", not the
        // "780" entry initData built, and builds its own on first use.
        String key = createKey(markType, content);
        BitmapDescriptor bitmap = mMarkViewCachePool.get(key);
        // A miss also covers entries evicted by the LRU limit; those are rebuilt the same way.
        if (bitmap == null) {
            // Linear search over the 48 codes, run only on a miss.
            int index = indexOf(MapMarkCacheManager.MarkTypeCodeArray, markType);
            if (index < 0) {
                try {
                    // Thrown and caught at once only to log the message. The method returns null
                    // instead of propagating, and nothing is cached, so every later call with this
                    // type logs again.
                    throw new Exception("MarkType Error,The MarkType(" + markType + ") Not Exit Inner MarkTypeCodeArray!");
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    return null;
                }
            }

            // A fresh view per miss. It is not attached to any layout here, only rendered by
            // fromView below.
            MapMarkView markContainer = new MapMarkView(context);
            if (showCount) {
                // display is false, so no invalidate is requested, and fromView draws the view
                // itself. formatContent shortens counts longer than three characters, e.g. 1234
                // becomes "12...".
                markContainer.setContent(String.valueOf(content));
            } else {
                markContainer.setContentVisibility(false, false);
            }
            // Uses the aligned resource, so the two arrays must stay in step or a type gets
            // another type's image.
            markContainer.setBackgroundResource(MapMarkCacheManager.MarkTypeResArray[index]);
            // fromView renders the view into a descriptor. If it is null, add does nothing, and
            // the next call for this key tries again.
            bitmap = BitmapDescriptorFactory.fromView(markContainer);
            // Cached under the adjusted content, so disabled types land on their shared count-0
            // key.
            MapMarkCacheManager.add(markType, content, bitmap);
        }

        return bitmap;
    }

    /**
     * Count-0 lookup, the key under which initData prebuilds icon-only and disabled types.
     */
    public synchronized static BitmapDescriptor get(int markType, Context context) {
        return get(markType, 0, context);
    }

    /**
     * Only subscription happens under the class lock; the building runs later on a new thread, and
     * each add inside it takes the lock separately. get calls from the main thread can run between
     * icons and may build a key first, in which case add replaces it.
     */
    public synchronized static void initData(Context context) {
        // range(0, IconMaxNum + 1) emits 0 to 10. Each value is one pass that builds icons for one
        // count across all codes, and each pass result is delivered on the main thread.
        Observable
                .range(0, MapMarkCacheManager.IconMaxNum + 1)
                .map(new Func1<Integer, Object>() {
                    @Override
                    public Object call(Integer j) {
                        // Reverses the order, so counts are built 10, 9, ..., 0 and the last pass
                        // is count 0.
                        int i = MapMarkCacheManager.IconMaxNum - j;

                        for (int k = 0; k < MapMarkCacheManager.MarkTypeCodeArray.length; k++) {
                            MapMarkView markContainer = new MapMarkView(context);
                            boolean hideCount = false;
                            // Disabled types get only the count-0 pass, matching get, which forces
                            // their count to 0.
                            if (MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Select_SameReturnDisable
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Select_AnyWhereReturnDisable
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Select_AnyWhereReturnDisable_WithDispatch) {

                                if (i != 0) {
                                    continue;
                                }
                                // The number is drawn, so disabled icons show "0", matching get.
                                hideCount = false;
                            } else if (MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_TakeAndReturn
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Car_Normal
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Car_RedPackage
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Charge_Normal
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Charge_Charge

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Take_Normal
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Take_RedPackage

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Take
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Return
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Pin

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Select_SameReturnWithVehicleRemind
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Select_AnyWhereReturnWithVehicleRemind

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Trip_Plan_Destination

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Return_SameReturn
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Return_SameReturnWithDispatch
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Return_AnyWhereReturnWithDispatch
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_Return_ParkingSpace

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_supportRentalReservation
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_notSupportRentalReservation

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_supportTestDrive
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_notSupportTestDrive

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_supportRentalReservation_SameReturn
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_supportRentalReservation_Dispatch
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_supportRentalReservation_SameReturnWithDispatch

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_supportTestDrive_SameReturn
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_supportTestDrive_Dispatch
                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_supportTestDrive_SameReturnWithDispatch

                                    || MapMarkCacheManager.MarkTypeCodeArray[k] == MapMarkCacheManager.MarkType_ParkingSpace_WithDispatch) {

                                // Icon-only types likewise get only the count-0 pass, with the
                                // number hidden. Every other type is built for all 11 counts, so a
                                // full run stores 17 × 11 + 3 + 28 = 218 icons, budget permitting.
                                if (i != 0) {
                                    continue;
                                }
                                hideCount = true;
                            }

                            // Numbered types reach here with hideCount false and draw i, e.g. "10"
                            // on the first pass.
                            if (!hideCount) {
                                markContainer.setContent(String.valueOf(i));
                            } else {
                                markContainer.setContentVisibility(false, false);
                            }

                            markContainer.setBackgroundResource(MapMarkCacheManager.MarkTypeResArray[k]);
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markContainer);
                            // Same key get computes for this type and count, so later lookups hit.
                            MapMarkCacheManager.add(MapMarkCacheManager.MarkTypeCodeArray[k], i, bitmap);
                        }
                        // The returned count tells the subscriber which pass finished.
                        return i;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        int o1 = (Integer) o;
                        // Count 0 is the final pass, so the statistics are logged once, after all
                        // icons are built: bytes in use, byte limit and total puts.
                        if (o1 == 0) {
                            Log.e(TAG, "mMarkViewCachePool:" + mMarkViewCachePool.size() + "/" + mMarkViewCachePool.maxSize() + "/" + mMarkViewCachePool.putCount());
                        }
                    }
                });
    }

    /**
     * Concatenation with no separator. Keys stay distinct because every code has exactly two
     * digits, so the count is everything after the first two characters. A three-digit code could
     * collide, e.g. 10 with 11 and 101 with 1 both give "1011".
     */
    private static String createKey(int markType, int content) {
        return "" + markType + content;
    }

    /**
     * Linear scan. It returns the first index holding des, or -1, and works on unsorted arrays.
     */
    private static int indexOf(int[] srcArray, int des) {
        for (int i = 0; i < srcArray.length; i++) {
            if (des == srcArray[i]) {
                return i;
            }
        }
        return -1;
    }


    /**
     * LRU store that weighs entries by bitmap bytes rather than by number of entries.
     */
    private static final class MarkViewCachePool extends LruCache<String, BitmapDescriptor> {
        public MarkViewCachePool(int maxSize) {
            super(maxSize);
        }

        /**
         * Adds nothing to the default; an evicted descriptor is simply dropped from the map.
         */
        @Override
        protected void entryRemoved(boolean evicted, String key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }

        @Override
        protected BitmapDescriptor create(String key) {
            // LruCache's default create returns null, so get sees null on a miss and builds the
            // icon itself.
            return super.create(key);
        }


        @Override
        protected int sizeOf(String key, BitmapDescriptor value) {
            // Entries without a bitmap weigh 0 and never count toward the byte limit.
            if (value != null && value.getBitmap() != null) {
                return value.getBitmap().getByteCount();
            }
            return 0;
        }
    }

    /**
     * Image view whose background is the marker art and which paints a short white count centred
     * over it.
     */
    public static class MapMarkView extends AppCompatImageView {
        private String content = null;
        /**
         * When false, onDraw paints only the background.
         */
        private boolean showContentEnable = true;
        /**
         * Default text size in pixels: 14 dp converted with the system density.
         */
        private int textSize = dip2px(14f);


        public MapMarkView(Context context) {
            super(context);
        }

        /**
         * textSize is given in dp and converted to pixels here, e.g. 12 at density 2.0 becomes 24.
         */
        public MapMarkView(Context context, int textSize) {
            super(context);
            this.textSize = dip2px(textSize);
        }

        public MapMarkView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MapMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Stores the shortened text; a redraw is requested only when display is true.
         */
        public void setContent(String content, boolean display) {
            this.content = formatContent(content);
            if (display) {
                invalidate();
            }
        }

        public void setContent(String content) {
            setContent(content, false);
        }

        /**
         * enable decides whether onDraw paints text; display requests a redraw, as in setContent.
         */
        public void setContentVisibility(boolean enable, boolean display) {
            showContentEnable = enable;
            if (display) {
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Text is painted after the background, so it sits on top.
            if (showContentEnable) {
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);

                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.FILL);

                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(textSize);
                float textLength = mPaint.measureText(String.valueOf(content));
                // Horizontal centring splits the leftover width evenly, e.g. a width of 120 and a
                // 30-pixel-wide text start at 45.
                float startX = (getWidth() - textLength) / 2;
                // The baseline sits a quarter of the text size below the vertical middle. Both
                // divisions are integer, e.g. height 101 and textSize 42 give 50 + 10 = 60.
                float startY = (getHeight() / 2 + textSize / 4);
                canvas.drawText(content, startX, startY, mPaint);
            }
        }

        /**
         * Uses the system display metrics, not the view's context.
         */
        private int dip2px(float dpValue) {
            final float scale = Resources.getSystem().getDisplayMetrics().density;
            // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 14 dp at density 2.75
            // gives 38.5 + 0.5 = 39.
            return (int) (dpValue * scale + 0.5f);
        }

        /**
         * Null and empty strings pass through unchanged. Strings of up to three characters are
         * kept, and longer ones become their first two characters plus "...", e.g. "100" stays and
         * "1000" becomes "10...".
         */
        private String formatContent(String content) {
            if (!TextUtils.isEmpty(content)) {
                if (content.length() > 3) {
                    content = content.substring(0, 2) + "...";
                }
            }
            return content;
        }
    }


}
