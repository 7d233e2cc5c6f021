// Stand-in for the app's server, which is not part of this code: the h5 pages the app opens in
// its WebViews (price map, encyclopedia entry, subsidy policy, news article), built from the data.
package com.obberex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.obberex.stub.Api.find;
import static com.obberex.stub.Api.objs;
import static com.obberex.stub.Api.s;

final class H5 {

    private H5() {
    }

    /** The page for /h5/&lt;name&gt;, or null when there is no such page. Runs under StubServer.LOCK. */
    static String page(String name, Api.Req r) {
        JsonObject db = StubServer.db;
        switch (name) {
            case "china_map": {
                String cate = r.get("smallClass");
                int pi;
                try {
                    pi = Api.productIndex(cate);
                } catch (Api.Fail f) {
                    return doc("价格地图", "<p class=\"empty\">暂无" + esc(cate == null ? "" : cate) + "的价格数据</p>");
                }
                List<JsonObject> markets = objs(db, "markets");
                double max = 0;
                for (int mi = 0; mi < markets.size(); mi++) {
                    max = Math.max(max, Api.price(pi, mi, 0));
                }
                StringBuilder b = new StringBuilder();
                b.append("<h1>").append(esc(cate)).append("各地价格</h1><p class=\"meta\">").append(Api.date(0)).append(" 单位：元/公斤</p><table>");
                for (int mi = 0; mi < markets.size(); mi++) {
                    double p = Api.price(pi, mi, 0);
                    String inc = Api.increase(pi, mi, 0);
                    b.append("<tr><td>").append(esc(s(markets.get(mi), "region"))).append("</td><td><div class=\"bar\" style=\"width:")
                            .append(Math.round(p / max * 100)).append("px\"></div></td><td>").append(p)
                            .append("</td><td class=\"").append(inc.contains("-") ? "down" : "up").append("\">").append(inc).append("</td></tr>");
                }
                return doc(cate + "价格地图", b.append("</table>").toString());
            }
            case "encyclopedias_info": {
                JsonObject e = find(db, "encyclopedias", "id", r.get("encyclopedias_id"));
                if (e == null) {
                    return null;
                }
                return doc(s(e, "title"), "<h1>" + esc(s(e, "title")) + "</h1><p class=\"meta\">" + esc(consultName(s(e, "config_id")))
                        + "</p>" + paragraphs(s(e, "content")));
            }
            case "inquiries_info": {
                JsonObject c = find(db, "categories", "id", r.get("config_id"));
                if (c == null || !"2".equals(s(c, "parent_id"))) {
                    return null;
                }
                StringBuilder b = new StringBuilder("<h1>" + esc(s(c, "name")) + "政策</h1>");
                if (c.has("policy")) {
                    for (JsonElement p : c.getAsJsonArray("policy")) {
                        b.append("<p>").append(esc(p.getAsString())).append("</p>");
                    }
                }
                return doc(s(c, "name"), b.toString());
            }
            case "news_info": {
                JsonObject n = find(db, "news", "id", r.get("news_id"));
                if (n == null) {
                    return null;
                }
                return doc(s(n, "title"), "<h1>" + esc(s(n, "title")) + "</h1><p class=\"meta\">" + esc(s(n, "type_name")) + " "
                        + esc(s(n, "created")) + "</p><img src=\"" + esc(Api.abs(r.base, s(n, "img_url"))) + "\" alt=\"\">"
                        + paragraphs(s(n, "content")));
            }
            default:
                return null;
        }
    }

    private static String consultName(String id) {
        for (JsonObject g : objs(StubServer.db, "consult_configs")) {
            for (JsonElement c : g.getAsJsonArray("child")) {
                if (id.equals(s(c.getAsJsonObject(), "id"))) {
                    return s(g, "parent") + " · " + s(c.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    private static String paragraphs(String text) {
        StringBuilder b = new StringBuilder();
        for (String p : text.split("\n")) {
            b.append("<p>").append(esc(p)).append("</p>");
        }
        return b.toString();
    }

    static String doc(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}h1{font-size:18px}"
                + ".meta{color:#999;font-size:12px}img{max-width:100%}table{border-collapse:collapse;width:100%}td{padding:4px;border-bottom:1px solid #eee}"
                + ".bar{height:10px;background:#4caf50}.up{color:#e53935}.down{color:#43a047}.empty{color:#999}</style></head><body>"
                + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
