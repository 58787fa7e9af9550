// Stand-in for the app's backend: the endpoints that the boot calls (AdvanceAPI's agreement alert,
// system feature switches, app style, user operation guides, ads, share-car switch) and the
// reports it sends then (device info, user behaviour).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

public final class BootRoutes {

    private BootRoutes() {
    }

    static void register() {
        // The platform agreements, when they changed after the update time the app sends.
        route("GET", "/hkr-mod-tl/api/v1/license_agreement_alert/{time}", c -> ok(newerAgreement(c)));
        // The agreements as the preview screen shows them (PDF), and as a web page shows them.
        route("GET", "/agreements/{id}.pdf", c -> agreementPdf(c.var("id")));
        route("GET", "/agreements/{id}", c -> agreementPage(c.var("id")));
        // The file server's documents (PDF) and pages (HTML), by name from the held documents and
        // "files"; its pictures are the made PNG. The app reaches it through hkr.files.base_url.
        for (String dir : new String[]{"/settingSystem/privacyPolicy/", "/help_center/", "/popularize/"}) {
            route("GET", dir + "{name}", BootRoutes::file);
        }
        route("GET", "/{name}.png", PopularizeRoutes::picture);
        route("GET", "/hkr-at/api/v2/client/system/param/features", c -> ok(state().get("futureSwitch")));
        route("GET", "/hkr-bff-rental/api/v1/app_conf", c -> ok(appStyle()));
        route("GET", "/hkr-bff-rental/api/v1/app_conf/new_user/use_guide/city_id={cityId}", c -> ok(state().get("userOperationGuide")));
        route("GET", "/hkr-bff-rental/api/v1/app_conf/new_user/guide", c -> ok(state().get("operateGuides")));
        route("GET", "/carsale-bff-app/shared/api/v4/shared/switch", c -> ok(state().get("shareCarConfig")));
        route("GET", "/hkr-app-bff/api/v2/advertising/space", BootRoutes::adSpace);
        route("GET", "/hkr-app-bff/api/v2/advertising/info/splash", c -> ok(ads(c.query.get("pageCode"))));
        // What the app reports is stored (and so counted) under "devices" and "behaviors".
        route("POST", "/hkr-mg/api/v1/sb", storeIn("devices"));
        route("PUT", "/hkr-na/api/v1/devices", storeIn("devices"));
        route("POST", "/hkr-mo/behavior/native", storeIn("behaviors"));
        route("POST", "/hkr-mo/behavior/response", storeIn("behaviors"));
    }

    private static JsonElement newerAgreement(Backend.Call c) {
        JsonObject held = state().getAsJsonObject("agreement");
        String updatedAt = held.get("updatedAt").getAsString();
        if (!c.var("time").isEmpty() && !isAfter(updatedAt, c.var("time"))) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.add("id", held.get("id"));
        p.add("title", held.get("title"));
        p.add("content", held.get("content"));
        p.addProperty("createdAt", updatedAt);
        p.add("agreement", documents(held.getAsJsonArray("agreements"), c.baseUrl + "agreements/", ".pdf"));
        p.add("licence", documents(held.getAsJsonArray("licences"), c.baseUrl + "images/", ".png"));
        return p;
    }

    private static boolean isAfter(String a, String b) {
        try {
            return Long.parseLong(a) > Long.parseLong(b);
        } catch (NumberFormatException e) {
            return a.compareTo(b) > 0;
        }
    }

    /** The held documents as the app reads them: title, and content = the URL of the document on this host (an agreement's PDF, a licence's picture). */
    private static JsonArray documents(JsonArray held, String address, String suffix) {
        JsonArray out = new JsonArray();
        for (JsonElement e : held) {
            JsonObject d = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", d.get("id"));
            o.add("title", d.get("title"));
            o.add("versionNo", d.get("versionNo"));
            o.addProperty("sort", String.valueOf(out.size() + 1));
            o.addProperty("content", address + d.get("id").getAsString() + suffix);
            out.add(o);
        }
        return out;
    }

    /** A file of the file server: NAME.pdf is the held document's PDF, NAME or NAME.html its page. */
    private static Object file(Backend.Call c) {
        String name = c.var("name");
        return name.endsWith(".pdf") ? agreementPdf(name.substring(0, name.length() - 4)) : agreementPage(name.replaceFirst("\\.html$", ""));
    }

    private static Object agreementPage(String id) {
        JsonObject d = heldDocument(id);
        if (d == null) return Backend.fail(5, "no agreement " + id);
        return "<html><head><meta charset=\"utf-8\"><title>" + d.get("title").getAsString() + "</title></head><body><h1>"
                + d.get("title").getAsString() + "</h1><p>" + d.get("text").getAsString() + "</p></body></html>";
    }

    private static JsonObject heldDocument(String id) {
        JsonObject held = state().getAsJsonObject("agreement");
        for (JsonArray list : new JsonArray[]{held.getAsJsonArray("agreements"), held.getAsJsonArray("licences"), state().getAsJsonArray("files")}) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The held document as a one-page A4 PDF: its title, then its text in lines of at most 30
     * characters, set in the reader's built-in Chinese font (STSong-Light, UCS-2 codes in hex).
     */
    private static Object agreementPdf(String id) {
        JsonObject d = heldDocument(id);
        if (d == null) return Backend.fail(5, "no agreement " + id);
        StringBuilder page = new StringBuilder("BT /F1 18 Tf 50 780 Td ").append(hex(d.get("title").getAsString())).append(" Tj /F1 12 Tf 0 -20 Td");
        String text = d.get("text").getAsString();
        for (int i = 0; i < text.length(); i += 30) {
            page.append(" 0 -18 Td ").append(hex(text.substring(i, Math.min(text.length(), i + 30)))).append(" Tj");
        }
        page.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 595 842] >>",
                "<< /Type /Page /Parent 2 0 R /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                        + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                        + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A PDF hex string of the text's UCS-2 codes. */
    private static String hex(String text) {
        StringBuilder out = new StringBuilder("<");
        for (char ch : text.toCharArray()) out.append(String.format("%04X", (int) ch));
        return out.append(">").toString();
    }

    /** The ad service's test call: the ads it offers from now on (none given: no ad for any page). */
    public static void offerAds(JsonObject... offered) {
        synchronized (Backend.class) {
            JsonArray held = new JsonArray();
            for (JsonObject ad : offered) held.add(ad);
            state().add("ads", held);
        }
    }

    /** The held ads of the page asked for; none held is answered with no payload, the app's "no ad". */
    /** The held app style; the selfie hint's two example pictures are held as paths on this host. */
    private static JsonObject appStyle() {
        JsonObject style = state().getAsJsonObject("appStyle").deepCopy();
        for (String key : new String[]{"cooperativeUserPhotoUrlConfig", "nonCooperativeUserPhotoUrlConfig"}) {
            if (style.has(key)) style.addProperty(key, PopularizeRoutes.served(Backend.baseUrl(), style.get(key).getAsString()));
        }
        return style;
    }

    private static JsonElement adSpace(Backend.Call c) {
        JsonArray ads = ads(c.query.get("pageCode"));
        return ok(ads.size() == 0 ? null : ads);
    }

    private static JsonArray ads(String pageCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state().getAsJsonArray("ads")) {
            if (pageCode == null || pageCode.equals(e.getAsJsonObject().get("pageCode").getAsString())) out.add(e);
        }
        return out;
    }

    private static Backend.Handler storeIn(String list) {
        return c -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("path", c.path);
            entry.add("body", c.body());
            state().getAsJsonArray(list).add(entry);
            return ok(null);
        };
    }
}
