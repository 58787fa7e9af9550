/*
 * Plain public-field holder for one scanned pile's card, with no accessors or checks, so readers
 * take the fields exactly as set: statuses as raw ints, prices, power and coordinates as strings.
 */
package com.rental.scan.view.data;

/**
 * A scanned charging pile as its card shows it (filled by QrPileObserver).
 */
public class ChargeViewData {
    public String sedevid;
    public String name;
    public String shopName;
    public String pictureUrl;
    public int useStatus;
    public int operationStatus;
    public int deviceStatus;
    public int status;
    public int lineStatus;
    public boolean hasElePileType;
    public boolean hasBillingInfo;
    public boolean hasServiceMoney;
    public boolean hasData;
    public String pileNo;
    public String kind;
    public String interFaceNormalName;
    public String power;
    public String min;
    public String max;
    public String serviceMoney;
    public String defaultMoney;
    public String pileId;
    public String branchLat;
    public String branchLng;
}
