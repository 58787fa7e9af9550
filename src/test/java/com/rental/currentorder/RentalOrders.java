package com.rental.currentorder;

import android.app.Application;

import com.google.gson.JsonObject;
import com.soltevio.framework.utils.SharePreferencesUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Test support: a signed-in user and an order made the way the app makes it, through the backend. */
public final class RentalOrders {

    private RentalOrders() {
    }

    public static void signIn(Application app) {
        SharePreferencesUtil.put(app, "islogin", 1);
        SharePreferencesUtil.put(app, "phoneNo", "13800000000");
        SharePreferencesUtil.put(app, "switch_city_id", "3");
        SharePreferencesUtil.put(app, "local_city_id", "3");
    }

    /** Rents the vehicle as the branch card's rent button does; returns the backend's answer. */
    public static JsonObject rent(String vehicleId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("vehicleId", vehicleId);
        return call("POST", "hkr-os/api/v5/order/book", body.toString());
    }

    /** Books model 501 at branch 101 with package 601, an hour from now, as the booking screen does; returns the order id. */
    static String book() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("branchSid", "101");
        body.addProperty("bookVehicleModelId", "501");
        body.addProperty("billingTemplateId", "601");
        body.addProperty("estimatedPickupTime", System.currentTimeMillis() + 3600000L);
        return call("POST", "carsale-bff-app/reservation/api/v2/order/book", body.toString())
                .getAsJsonObject("payload").get("orderId").getAsString();
    }

    public static JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hkr.api.base_url") + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new com.google.gson.JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }
}
