/*
 * Plans a route in Gaode or Baidu maps from the lat/lon held in a MapNavigationInfo to its
 * destination PoiData. It uses the installed app when isAvilible lists its package, and otherwise
 * a browser URL. Unlike Navigation, the origin is the info's own lat/lon and poiname rather than
 * the user's position. Baidu coordinates go through gcj2bd first, here with double input. The
 * Gaode app and browser methods catch failures, while openBaiDuMap catches nothing.
 */
package com.rental.branch.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.rental.theme.component.JMessageNotice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Navigation1 {

    /**
     * Null origin fields get the same defaults as in Navigation: empty names and "0" coordinates.
     * The destination fields have no such default.
     */
    public boolean openGaoDeMap(Context context, MapNavigationInfo navigationInfo) {

        String sourceApplication = "";
        if (navigationInfo.getPosition() != null && navigationInfo.getPosition().getAddress() != null) {
            sourceApplication = navigationInfo.getPosition().getAddress();
        }
        String poiname = "";
        if (navigationInfo.getPoiname() != null) {
            poiname = navigationInfo.getPoiname();
        }
        String lat = "0";
        if (navigationInfo.getLat() != null) {
            lat = navigationInfo.getLat();
        }
        String lon = "0";
        if (navigationInfo.getLon() != null) {
            lon = navigationInfo.getLon();
        }

        try {
            // A false return means the package manager does not list Gaode.
            if (!isAvilible(context, "com.autonavi.minimap")) {
                return false;
            }
            // slat/slon take the origin from lat/lon, and dlat/dlon/dname come from destination. A
            // null destination throws here; the exception is printed below and false is
            // returned.
            Intent intent = Intent.getIntent("amapuri://route/plan/?sid=&slat=" + lat + "&slon=" + lon +
                    "&sname=" + Uri.encode(poiname) +
                    "&did=&dlat=" + navigationInfo.getDestination().getLat() + "&dlon=" + navigationInfo.getDestination().getLng() +
                    "&dname=" + Uri.encode(navigationInfo.getDestination().getName()) + "&dev=0&t=2");
            context.startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void openBrowserGaoDeMap(Context context, MapNavigationInfo navigationInfo) {
        try {
            // The check tests lat/lon, which the URL below uses along with destination. A null
            // destination ends in the failure notice.
            if (navigationInfo.getLon() != null && !"".equals(navigationInfo.getLon())
                    && navigationInfo.getLat() != null && !"".equals(navigationInfo.getLat())) {

                // The origin is lat,lon followed by poiname in brackets; the end is the
                // destination's lat,lng and name.
                Uri uri = Uri.parse("http://m.amap.com/?" +
                        "from=" + navigationInfo.getLat() + "," + navigationInfo.getLon() + "(" + navigationInfo.getPoiname() + ")" +
                        "&to=" + navigationInfo.getDestination().getLat() + "," + navigationInfo.getDestination().getLng() + "(" + navigationInfo.getDestination().getName() + ")" + "&type=2&opt=0");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            } else {
                JMessageNotice tip = new JMessageNotice(context, "高德地图路线规划失败");
                tip.show();
            }
        } catch (Exception e) {
            JMessageNotice tip = new JMessageNotice(context, "高德地图路线规划失败");
            tip.show();
        }
    }

    public void openBrowserBaiDuMap(Context context, MapNavigationInfo navigationInfo) {
        try {
            // Only the origin strings are checked. A null destination, or an origin string that is
            // not a number, throws into the catch and shows the Baidu failure notice.
            if (navigationInfo.getLon() != null && !"".equals(navigationInfo.getLon())
                    && navigationInfo.getLat() != null && !"".equals(navigationInfo.getLat())) {
                // Both points go in as {lon, lat} and come back in that order, so index 1 is
                // written first to give lat,lon.
                double[] currentPoint = gcj2bd(new double[]{Double.parseDouble(navigationInfo.getLon()), Double.parseDouble(navigationInfo.getLat())});
                double[] targetPoint = gcj2bd(new double[]{navigationInfo.getDestination().getLng(), navigationInfo.getDestination().getLat()});
                Uri uri = Uri.parse("http://api.map.baidu.com/direction?" +
                        "origin=latlng:" + currentPoint[1] + "," + currentPoint[0] + "|name:" + navigationInfo.getPoiname() +
                        "&destination=latlng:" + targetPoint[1] + "," + targetPoint[0] + "|name:" + navigationInfo.getDestination().getName() +
                        "&mode=walking&region= &output=html&src=kora|kora");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            } else {
                JMessageNotice tip = new JMessageNotice(context, "百度地图路线规划失败");
                tip.show();
            }
        } catch (Exception e) {
            JMessageNotice tip = new JMessageNotice(context, "百度地图路线规划失败");
            tip.show();
        }
    }


    /**
     * Nothing here is caught. A null or non-numeric lat/lon, a null destination or a failed
     * startActivity throws out of the method.
     */
    public boolean openBaiDuMap(Context context, MapNavigationInfo navigationInfo) {
        if (!isAvilible(context, "com.baidu.BaiduMap")) {
            return false;
        }
        double[] currentPoint = gcj2bd(new double[]{Double.parseDouble(navigationInfo.getLon()), Double.parseDouble(navigationInfo.getLat())});
        double[] targetPoint = gcj2bd(new double[]{navigationInfo.getDestination().getLng(), navigationInfo.getDestination().getLat()});
        Intent i1 = new Intent();
        // Both ends are converted by gcj2bd, and the URI declares coord_type=bd09ll alongside
        // them. The intent sets only this data URI, with no action or package.
        i1.setData(Uri.parse("baidumap://map/direction?" +
                "origin=" + currentPoint[1] + "," + currentPoint[0] +
                "&destination=" + targetPoint[1] + "," + targetPoint[0] +
                "&coord_type=bd09ll&mode=walking" +
                "&src=andr.baidu.openAPIdemo"));
        context.startActivity(i1);
        return true;
    }

    /**
     * 高德到百度经纬度装换
     *
     * @param p
     */
    public double[] gcj2bd(double[] p) {
        // Same formula as Navigation.gcj2bd, but with double input, so the coordinates are not
        // rounded to float first; {0, 0} maps to {0.0065, 0.006}.
        double[] getp = {0, 0};
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = p[0];
        double y = p[1];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        getp[0] = z * Math.cos(theta) + 0.0065;
        getp[1] = z * Math.sin(theta) + 0.006;
        return getp;
    }

    /**
     * 判断apk是否安装
     *
     * @param uri 包名
     * @return true 已安装，false 未安装
     */
    public boolean isInstallByread(String uri) {
        // Checks the file system for /data/data plus the name, independent of PackageManager.
        return new File("/data/data/" + uri).exists();
    }

    /**
     * 判断app是否安装
     *
     * @param context
     * @param packageName
     * @return true 安装，false 未安装
     */
    public boolean isAvilible(Context context, String packageName) {
        // A null context means not installed. The lookup below matches the exact package string
        // among all installed packages, and a null list yields false.
        if (context == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
