/*
 * Keeps local copies of server data in one SQLite file behind a process-wide singleton. Every
 * table pairs a key column with a data column that holds the bean as Gson JSON, and reads parse
 * that JSON back through queryList and queryOne. List writers run in one transaction and use
 * insert-or-replace, so sending a row again with the same key overwrites it. The guide table holds
 * one row under a fixed id; resetOperateGuide and the payload insert read that row first so its
 * shown flags survive. cleanDatabase closes the helper and deletes the file, and the next
 * getInstance builds a new helper.
 */
package com.rental.persistencelib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.map.FutureSwitch;
import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;
import com.soltevio.netmodule.bean.user.UserOperationGuideData;
import com.rental.persistencelib.bean.CityData;
import com.rental.persistencelib.bean.FutureSwitchData;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.persistencelib.bean.RentalShopData;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store: cities, rental shops, per-city feature switches, the operation guides,
 * search history and cached ads. Each row keeps its bean as JSON beside the columns it is looked
 * up by.
 */
public class DBManager {
    private static final String DB_NAME = "hkr_rental.db";
    /**
     * onUpgrade is empty, so raising this version by itself changes no table.
     */
    private static final int DB_VERSION = 1;
    private static final String T_CITY = "city";
    private static final String T_SHOP = "rental_shop";
    private static final String T_SWITCH = "future_switch";
    private static final String T_GUIDE = "operate_guide";
    private static final String T_HISTORY = "select_return_branch_search_history";
    private static final String T_ADVERTISE = "advertise";
    /**
     * The single key of the guide table; every guide read and write uses it, so at most one guide
     * row exists.
     */
    private static final String GUIDE_ROW = "1";

    /**
     * getInstance and cleanDatabase are both synchronized on the class, so building and dropping
     * the instance cannot interleave.
     */
    private static DBManager instance;
    private final DBHelper helper;
    private final Gson gson = new Gson();

    private DBManager(Context context) {
        // The helper keeps the application context, so the singleton holds no activity.
        helper = new DBHelper(context.getApplicationContext());
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    /**
     * Deletes the database file; the next getInstance starts an empty one.
     */
    public static synchronized void cleanDatabase(Context context) {
        // Setting instance to null makes the next getInstance build a fresh helper; a DBManager
        // reference kept from before still holds the closed one.
        if (instance != null) {
            instance.helper.close();
            instance = null;
        }
        // The file is deleted even when no instance exists in this process.
        context.getApplicationContext().deleteDatabase(DB_NAME);
    }

    // ---- cities

    public void insertCityList(List<CityData> cityList) {
        // The whole list is one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of this call. A null list throws at the
        // loop.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CityData city : cityList) {
                insertCity(db, city);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertCity(CityData city) {
        // A single insert outside a batch commits on its own.
        insertCity(helper.getWritableDatabase(), city);
    }

    private void insertCity(SQLiteDatabase db, CityData city) {
        ContentValues values = new ContentValues();
        values.put("id", city.getId());
        // A missing sort is stored as 0, so such a city sorts ahead of any positive value: sorts
        // null, 2 and 1 are stored as 0, 2 and 1 and read back in the order null, 1, 2.
        values.put("sort", city.getSort() == null ? 0 : city.getSort());
        values.put("data", gson.toJson(city));
        // The row is replaced when its id already exists, so the list can be refreshed without
        // clearing it first.
        db.insertWithOnConflict(T_CITY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<CityData> queryCityList() {
        // Ascending by the sort column; cities with equal sort come back in whatever order SQLite
        // returns them.
        return queryList(T_CITY, null, null, "sort", CityData.class);
    }

    public CityData queryCityById(String cityId) {
        // A null cityId returns null without a query, because queryOne checks its first argument.
        return queryOne(T_CITY, "id = ?", new String[]{cityId}, CityData.class);
    }

    public void clearAllCity() {
        helper.getWritableDatabase().delete(T_CITY, null, null);
    }

    // ---- rental shops

    /**
     * Stores shops from the server's shop base data; a shop flagged as deleted is removed.
     */
    public void insertRentalShopList(List<RentalShopBaseDataList.PayloadBean> shopList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (RentalShopBaseDataList.PayloadBean shop : shopList) {
                // A delFlag of 1 removes the stored row by shop id and stores nothing for that
                // entry; any other value stores the shop.
                if (shop.getDelFlag() == 1) {
                    db.delete(T_SHOP, "id = ?", new String[]{shop.getRentalShopId()});
                    continue;
                }
                RentalShopData data = new RentalShopData();
                data.setId(shop.getRentalShopId());
                data.setCityId(shop.getCityId());
                data.setName(shop.getName());
                data.setAddress(shop.getAddress());
                data.setLongitude(shop.getLongitude());
                data.setLatitude(shop.getLatitude());
                data.setReturnFlag(shop.getReturnFlag());
                data.setStatus(shop.getStatus());
                data.setOnlineType(shop.getOnlineType());
                data.setRentalShopNo(shop.getRentalShopNo());
                data.setReturnMode(shop.getReturnMode());
                data.setCarportTotalCount(shop.getCarportTotalCount());
                // Rail and tag lists are turned into JSON strings inside the shop bean, so the
                // data column holds JSON text nested within JSON.
                data.setRailList(gson.toJson(shop.getRailList()));
                data.setRentalShopTagList(gson.toJson(shop.getRentalShopTagList()));
                data.setDispatchFeeTag(shop.getDispatchFeeTag());
                ContentValues values = new ContentValues();
                // Only id and city_id are columns. Every other field can be read only by parsing
                // data.
                values.put("id", data.getId());
                values.put("city_id", data.getCityId());
                values.put("data", gson.toJson(data));
                db.insertWithOnConflict(T_SHOP, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<RentalShopData> queryRentalShopListByCityId(String cityId) {
        // The city_id index serves this lookup; no order is given, so shops come back in SQLite's
        // order.
        return queryList(T_SHOP, "city_id = ?", new String[]{cityId}, null, RentalShopData.class);
    }

    public RentalShopData queryRentalShopById(String shopId) {
        return queryOne(T_SHOP, "id = ?", new String[]{shopId}, RentalShopData.class);
    }

    public void clearAllRentalShop() {
        helper.getWritableDatabase().delete(T_SHOP, null, null);
    }

    // ---- feature switches

    public void insertFutureSwitchList(List<FutureSwitch.PayloadBean> switchList) {
        // A null list is ignored here, while the city and shop list writers would throw.
        if (switchList == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (FutureSwitch.PayloadBean bean : switchList) {
                FutureSwitchData data = new FutureSwitchData();
                // When switches is missing, the row still stores the city id with every switch
                // null and replaces any earlier switches of that city.
                FutureSwitch.SwitchesBean s = bean.getSwitches();
                data.setCityId(bean.getCityId());
                if (s != null) {
                    data.setRentalSwitch(s.getRentalSwitch());
                    data.setProvisionalPassSwitch(s.getProvisionalPassSwitch());
                    data.setReservationSwitch(s.getReservationSwitch());
                    data.setNewReservationSwitch(s.getNewReservationSwitch());
                    data.setCarSale(s.getCarSale());
                    data.setTestDrive(s.getTestDrive());
                    data.setChargeSwitch(s.getChargeSwitch());
                    data.setSesameCredit(s.getSesameCredit());
                    data.setRentalPreLicensing(s.getRentalPreLicensing());
                    data.setBookPreLicensing(s.getBookPreLicensing());
                    data.setRefund(s.getRefund());
                    data.setValuationPackage(s.getValuationPackage());
                    data.setCarReminder(s.getCarReminder());
                    data.setMaxKm(s.getMaxKm());
                    data.setDisinfection(s.getDisinfection());
                    data.setOperationGuide(s.getOperationGuide());
                    data.setDiscountPrepose(s.getDiscountPrepose());
                    data.setShareCarSwitch(s.getShareCarSwitch());
                }
                ContentValues values = new ContentValues();
                values.put("city_id", data.getCityId());
                values.put("data", gson.toJson(data));
                // Keyed on city_id, so the latest payload for a city wins.
                db.insertWithOnConflict(T_SWITCH, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public FutureSwitchData queryFutureSwitchByCityId(String cityId) {
        return queryOne(T_SWITCH, "city_id = ?", new String[]{cityId}, FutureSwitchData.class);
    }

    public void clearAllFutureSwitch() {
        helper.getWritableDatabase().delete(T_SWITCH, null, null);
    }

    // ---- operation guides (one row)

    /**
     * Never null: without a stored row the guide is empty and nothing has been shown.
     */
    public OperateGuideData queryOperateGuide() {
        OperateGuideData data = queryOne(T_GUIDE, "id = ?", new String[]{GUIDE_ROW}, OperateGuideData.class);
        return data == null ? new OperateGuideData() : data;
    }

    public void insertOperateGuideData(OperateGuideData data) {
        ContentValues values = new ContentValues();
        // The key is always the same, so this replaces the whole guide row, including the shown
        // flags inside data.
        values.put("id", GUIDE_ROW);
        values.put("data", gson.toJson(data));
        helper.getWritableDatabase().insertWithOnConflict(T_GUIDE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Takes the guide texts and images from the server; which guides were shown is kept.
     */
    public void insertOperateGuideData(UserOperationGuideData.PayloadBean payload) {
        if (payload == null) {
            return;
        }
        // Reading the stored row first keeps the shown flags; only the text and image fields below
        // are taken from the payload.
        OperateGuideData data = queryOperateGuide();
        data.setGoHintForRental(payload.getMapGoHint());
        data.setMapMarkOperationUrlForRental(payload.getMapImg());
        data.setReturnCourseHint(payload.getReturnCourseHint());
        data.setServiceHint(payload.getServiceHint());
        data.setUsingVehicleOperationUrlForRental(payload.getUsingImg());
        data.setWaitingTakeVehicleOperationHintWithHelpForRental(payload.getWaitPickupCarHint());
        data.setWaitingTakeVehicleOperationUrlForRental(payload.getWaitPickupCarImg());
        data.setVehicleListPageReturnImg(payload.getVehicleListPageReturnImg());
        data.setVehicleReturnHintOne(payload.getVehicleReturnHintOne());
        data.setVehicleReturnHintTwo(payload.getVehicleReturnHintTwo());
        data.setVehicleReturnHintThree(payload.getVehicleReturnHintThree());
        data.setVehicleReturnHintFour(payload.getVehicleReturnHintFour());
        data.setVehicleReturnHintFive(payload.getVehicleReturnHintFive());
        data.setVehicleConfirmPageRefreshImg(payload.getVehicleConfirmPageRefreshImg());
        data.setDestinationMapPageImg(payload.getDestinationMapPageImg());
        // The bean overload writes the merged guide back under GUIDE_ROW.
        insertOperateGuideData(data);
    }

    /**
     * Empties the guide texts and images before new ones are fetched, so no stale guide shows
     * when the fetch fails; which guides were shown is kept.
     */
    public void resetOperateGuide() {
        OperateGuideData old = queryOperateGuide();
        // The fresh bean gets only the nine shown flags copied below; each text and image field is
        // left as a new OperateGuideData has it.
        OperateGuideData data = new OperateGuideData();
        data.setIsShowedForGoHintOperation(old.getIsShowedForGoHintOperation());
        data.setIsShowedForMapMarkOperation(old.getIsShowedForMapMarkOperation());
        data.setIsShowedForReturnCourseHint(old.getIsShowedForReturnCourseHint());
        data.setIsShowedForReturnServiceHint(old.getIsShowedForReturnServiceHint());
        data.setIsShowedForUsingVehiclePageOperation(old.getIsShowedForUsingVehiclePageOperation());
        data.setIsShowedForWaitingVehicleOperationHintWithHelp(old.getIsShowedForWaitingVehicleOperationHintWithHelp());
        data.setIsShowedForWaitingVehiclePageOperation(old.getIsShowedForWaitingVehiclePageOperation());
        data.setIsShowedForVehicleListPageReturnImg(old.getIsShowedForVehicleListPageReturnImg());
        data.setIsShowedForDestinationMapPageImg(old.getIsShowedForDestinationMapPageImg());
        insertOperateGuideData(data);
    }

    /**
     * Forgets the guides and which of them were shown.
     */
    public void clearOperateGuide() {
        // Deletes every guide row; the next queryOperateGuide then returns a new bean.
        helper.getWritableDatabase().delete(T_GUIDE, null, null);
    }

    // ---- search history and ads

    /**
     * The user's return-shop search history, newest first. Each row stores its item class.
     */
    public List<BaseSlideListItemData> querySelectReturnBranchSearchHistoryList(String phoneNo) {
        List<BaseSlideListItemData> list = new ArrayList<>();
        // Only this phone number's rows, newest time first, with no limit, so the whole history is
        // read.
        Cursor cursor = helper.getReadableDatabase().query(T_HISTORY, new String[]{"type", "data"},
                "phone_no = ?", new String[]{phoneNo}, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                try {
                    // The stored class name is resolved by reflection. A row whose class cannot be
                    // found, or is not a BaseSlideListItemData, is skipped with a stack trace, and
                    // the rest of the list still loads.
                    Class<?> type = Class.forName(cursor.getString(0));
                    list.add((BaseSlideListItemData) gson.fromJson(cursor.getString(1), type));
                } catch (ClassNotFoundException | ClassCastException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Keeps a chosen place in the user's return-shop search history.
     */
    public void insertSelectReturnBranchSearchHistory(BaseSlideListItemData item, String phoneNo) {
        // A plain insert with no key: choosing the same place twice stores two rows, and both come
        // back in the history.
        ContentValues values = new ContentValues();
        values.put("phone_no", phoneNo);
        values.put("type", item.getClass().getName());
        values.put("data", gson.toJson(item));
        // The insert time in milliseconds drives the newest-first order of the query.
        values.put("time", System.currentTimeMillis());
        helper.getWritableDatabase().insert(T_HISTORY, null, values);
    }

    public void clearSelectReturnBranchSearchHistory(String phoneNo) {
        // Only this user's history is deleted; other phone numbers keep theirs.
        helper.getWritableDatabase().delete(T_HISTORY, "phone_no = ?", new String[]{phoneNo});
    }

    public void clearAdvertise() {
        helper.getWritableDatabase().delete(T_ADVERTISE, null, null);
    }

    // ---- helpers

    private <T> List<T> queryList(String table, String selection, String[] args, String orderBy, Class<T> type) {
        List<T> list = new ArrayList<>();
        // Reads only the data column and parses each row with Gson into type; a null selection
        // returns every row of the table.
        Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"data"}, selection, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), type));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private <T> T queryOne(String table, String selection, String[] args, Class<T> type) {
        // Every caller passes exactly one argument. When it is null, the method returns null
        // before querying instead of binding a null.
        if (args[0] == null) {
            return null;
        }
        List<T> list = queryList(table, selection, args, null, type);
        // Where several rows match, only the first is returned; the keyed tables hold at most one.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Creates the schema once, when the file is first opened.
     */
    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + T_CITY + " (id TEXT PRIMARY KEY, sort INTEGER, data TEXT)");
            db.execSQL("CREATE TABLE " + T_SHOP + " (id TEXT PRIMARY KEY, city_id TEXT, data TEXT)");
            // Index for the per-city shop lookup.
            db.execSQL("CREATE INDEX rental_shop_city ON " + T_SHOP + " (city_id)");
            db.execSQL("CREATE TABLE " + T_SWITCH + " (city_id TEXT PRIMARY KEY, data TEXT)");
            db.execSQL("CREATE TABLE " + T_GUIDE + " (id TEXT PRIMARY KEY, data TEXT)");
            // The history table has no primary key, so duplicate rows are allowed and insert never
            // replaces.
            db.execSQL("CREATE TABLE " + T_HISTORY + " (phone_no TEXT, type TEXT, data TEXT, time INTEGER)");
            db.execSQL("CREATE TABLE " + T_ADVERTISE + " (id TEXT PRIMARY KEY, data TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
