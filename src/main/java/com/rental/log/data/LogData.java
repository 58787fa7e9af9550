/*
 * Public-field model of one log record: type, time, message, the user's phone number, platform
 * details, request and response data, and rental-shop context. Nested static classes group each of
 * these sections.
 */
package com.rental.log.data;

public class LogData {
    public ExtendedParameters extendedParameters;
    public String type;
    public User user;
    public String time;
    public Platform platform;
    public Data data;
    public String message;


    public static class Data{
        public String requestUrl;
        public String response;
        public String body;
        public String header;
        public String headerOffset;
        public String responseHeader;
    }

    public static class Platform {
        public String osModel;
        public String network;
        public String sysVersion;
        public String source;
        public String appVersion;
    }

    public static class User {
        public String phoneNo;
    }

    public static class ExtendedParameters {
        public String userLat;
        public String userLng;
        public String rentalShopNo;
        public String rentalShopId;
        public int bluetooth;
        public int userGPS;
        public int rentalShopReturnMode;
    }
}
