/*
 * Registers the about-us screens with the router. handle writes six fixed string keys into the map
 * the router passes in, and each key names the activity class to launch when that key is
 * requested.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.aboutus.activity.AboutUsActivity;
import com.rental.aboutus.activity.LicenseListActivity;
import com.rental.aboutus.activity.LicensePreviewActivity;
import com.rental.aboutus.activity.ProtocolListActivity;
import com.rental.aboutus.activity.ProtocolPreviewActivity;
import com.rental.aboutus.activity.UserProtocolActivity;

import java.util.Map;

public class AboutusRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("licensePreview", LicensePreviewActivity.class);
        routes.put("protocolPreview", ProtocolPreviewActivity.class);
        // The key is "licenselList" exactly as spelled here, and a lookup must match this string
        // character for character.
        routes.put("licenselList", LicenseListActivity.class);
        routes.put("userProtocol", UserProtocolActivity.class);
        routes.put("protocolList", ProtocolListActivity.class);
        routes.put("aboutUsAction", AboutUsActivity.class);
    }
}
