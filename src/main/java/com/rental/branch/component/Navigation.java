/*
 * Opens a single place in Gaode or Baidu maps. It uses the installed app when isAvilible finds its
 * package, and otherwise a web URL in the browser. Each open method reads a MapNavigationInfo. The
 * app methods return false when nothing was launched, while the browser methods show a failure
 * notice instead of returning a result. Baidu coordinates go through gcj2bd first; Gaode URLs take
 * them unchanged.
 */
package com.rental.branch.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.rental.theme.component.JMessageNotice;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class Navigation {

    /**
     * Missing name fields become empty strings and missing coordinates become "0", so a null field
     * still yields a URI. The user's address goes into sourceApplication and the place name into
     * poiname, both URL-encoded. lat and lon are inserted as given.
     */
    public boolean openGaoDeMap(Context context, MapNavigationInfo navigationInfo) {

        String sourceApplication = "";
        if(navigationInfo.getPosition()!=null && navigationInfo.getPosition().getAddress()!=null){
            sourceApplication = navigationInfo.getPosition().getAddress();
        }
        String poiname = "";
        if(navigationInfo.getPoiname()!=null){
            poiname = navigationInfo.getPoiname();
        }
        String lat = "0";
        if(navigationInfo.getLat() !=null){
            lat = navigationInfo.getLat();
        }
        String lon = "0";
        if(navigationInfo.getLon() !=null){
            lon = navigationInfo.getLon();
        }

        try {
            // A false return means the package manager does not list the app and nothing was
            // launched.
            if(!isAvilible(context, "com.autonavi.minimap")){
                return false;
            }
            // Exceptions from parsing or launching are printed and false is returned.
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication="+Uri.encode(sourceApplication)+"&poiname="+Uri.encode(poiname)+"&lat="+lat+"&lon="+lon+"&dev=0");
            context.startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void openBrowserGaoDeMap(Context context, MapNavigationInfo navigationInfo) {
        try {
            // The URL needs both ends. The target lat/lon strings must be non-empty and the
            // position coordinates non-zero, or the failure notice shows. A null position throws
            // into the catch, which shows the same notice.
            if(navigationInfo.getLon() !=null && !"".equals(navigationInfo.getLon())
                    && navigationInfo.getLat() !=null && !"".equals(navigationInfo.getLat())
                    && navigationInfo.getPosition().getLat() !=0 && !"".equals(navigationInfo.getPosition().getLat())
                    && navigationInfo.getPosition().getLon() !=0 && !"".equals(navigationInfo.getPosition().getLon())) {

                // The origin comes from position, with its pname in brackets; the target comes
                // from lat/lon, with poiname.
                Uri uri = Uri.parse("http://m.amap.com/?" +
                        "from="+navigationInfo.getPosition().getLat()+","+navigationInfo.getPosition().getLon()+"("+navigationInfo.getPosition().getPname()+")" +
                        "&to="+navigationInfo.getLat()+","+navigationInfo.getLon()+"("+ navigationInfo.getPoiname()+")"+"&type=0&opt=0");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            } else {
                JMessageNotice tip = new JMessageNotice(context, "高德地图路线规划失败");
                tip.show();
            }
        } catch(Exception e) {
            JMessageNotice tip = new JMessageNotice(context, "高德地图路线规划失败");
            tip.show();
        }
    }

    public void openBrowserBaiDuMap(Context context, MapNavigationInfo navigationInfo) {
        try {
            if(navigationInfo.getLon() !=null && !"".equals(navigationInfo.getLon())
                    && navigationInfo.getLat() !=null && !"".equals(navigationInfo.getLat())
                    && navigationInfo.getPosition().getLat() !=0 && !"".equals(navigationInfo.getPosition().getLat())
                    && navigationInfo.getPosition().getLon() !=0 && !"".equals(navigationInfo.getPosition().getLon())) {
                // Points go in as {lon, lat} and gcj2bd returns them in the same order, so index 1
                // is written first to give lat,lon. The values pass through float; near 116
                // degrees, for example, float holds steps of about 0.0000076 degrees.
                double[] currentPoint = gcj2bd(new float[]{Float.parseFloat(navigationInfo.getPosition().getLon()+""), Float.parseFloat(navigationInfo.getPosition().getLat()+"")});
                double[] targetPoint = gcj2bd(new float[]{Float.parseFloat(navigationInfo.getLon()), Float.parseFloat(navigationInfo.getLat())});
                Uri uri = Uri.parse("http://api.map.baidu.com/direction?" +
                        "origin=latlng:"+currentPoint[1]+","+currentPoint[0]+"|name:"+navigationInfo.getPosition().getPname() +
                        "&destination=latlng:"+targetPoint[1]+","+targetPoint[0]+"|name:"+navigationInfo.getPoiname() +
                        "&mode=driving&region= &output=html&src=kora|kora");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            } else {
                JMessageNotice tip = new JMessageNotice(context, "百度地图路线规划失败");
                tip.show();
            }
        } catch(Exception e) {
            JMessageNotice tip = new JMessageNotice(context, "百度地图路线规划失败");
            tip.show();
        }
    }


    /**
     * Only the target is converted, and it is shown as a marker. Only URISyntaxException is
     * caught. A null or unparseable lat/lon, or a failed startActivity, therefore reaches the
     * caller as an exception.
     */
    public boolean openBaiDuMap(Context context, MapNavigationInfo navigationInfo) {
        try {
            if(!isAvilible(context, "com.baidu.BaiduMap")){
                return false;
            }
            double[] targetPoint = gcj2bd(new float[]{Float.parseFloat(navigationInfo.getLon()), Float.parseFloat(navigationInfo.getLat())});
            Intent intent = Intent.getIntent("intent://map/marker?" +
                    "location="+targetPoint[1]+","+targetPoint[0] +
                    "&title="+navigationInfo.getPoiname()+
                    "&content="+navigationInfo.getPoiname()+
                    "&src=kora" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            return false;
        }
        return true;
    }

    /**
     * 高德到百度经纬度装换
     *
     * @param p
     */
    public double[] gcj2bd(float[] p) {
        // Treats p[0] as x (longitude) and p[1] as y (latitude). The point is moved to polar form
        // with small sinusoidal nudges, and then fixed offsets are added. Input (0, 0) gives z = 0
        // and theta = 0.000003, so the result is {0.0065, 0.006}.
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
     * @param uri 包名
     * @return true 已安装，false 未安装
     */
    public boolean isInstallByread(String uri) {
        // Relies only on whether the path exists on the file system, not on PackageManager as
        // isAvilible does.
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
        // A null context reports not installed instead of throwing.
        if(context == null){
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
        // The match is exact and case-sensitive; a null package list leaves pName empty, so the
        // answer is false.
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
