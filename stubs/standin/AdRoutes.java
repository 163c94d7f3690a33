// Stand-in for the ad SDK's ad server (part of StandInServer): ad bidding (/ldsbid), the tracer
// (/tracer/sdk: reports, impressions, clicks), hot-fix asks (/hotfix/ask) and stored files
// (patches, creatives), all from the "ads" section of data.json.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdRoutes {

    /** What reached the tracer, oldest first: each report's fields (query and form). */
    public static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private final Map<?, ?> data;

    AdRoutes(Map<?, ?> data) {
        this.data = data;
    }

    boolean handle(HttpExchange exchange, String path) throws IOException {
        Map<?, ?> files = (Map<?, ?>) data.get("files");
        if (path.equals("/ldsbid")) {
            Map<?, ?> request = StandInServer.GSON.fromJson(StandInServer.body(exchange), Map.class);
            StandInServer.send(exchange, 200, "application/json", StandInServer.GSON.toJson(bid(request)));
        } else if (path.equals("/tracer/sdk")) {
            REPORTS.add(StandInServer.params(exchange, StandInServer.body(exchange)));
            StandInServer.send(exchange, 200, "application/json", "{\"status\":0}");
        } else if (path.equals("/hotfix/ask")) {
            String sdkv = StandInServer.params(exchange, StandInServer.body(exchange)).get("sdkv");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("patchVersion", "");
            for (Object p : (List<?>) data.get("patches")) {
                Map<?, ?> patch = (Map<?, ?>) p;
                if (String.valueOf(patch.get("sdkv")).equals(sdkv)) {
                    answer.put("patchVersion", patch.get("patchVersion"));
                    answer.put("patchUrl", patch.get("patchUrl"));
                }
            }
            StandInServer.send(exchange, 200, "application/json", StandInServer.GSON.toJson(answer));
        } else if (files.containsKey(path)) {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "application/octet-stream";
            StandInServer.send(exchange, 200, type, Base64.getDecoder().decode((String) files.get(path)));
        } else {
            return false;
        }
        return true;
    }

    /**
     * The creatives of the request's pid whose template it asks for; the request's index picks one
     * of them. Status 1 when none fits.
     */
    private Map<String, Object> bid(Map<?, ?> request) {
        List<?> templates = (List<?>) request.get("templates");
        List<Map<?, ?>> fits = new ArrayList<>();
        for (Object c : (List<?>) data.get("creatives")) {
            Map<?, ?> creative = (Map<?, ?>) c;
            if (creative.get("pid").equals(request.get("pid")) && templates != null && templates.contains(creative.get("template"))) {
                fits.add(creative);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (fits.isEmpty()) {
            answer.put("status", 1);
            return answer;
        }
        Object index = request.get("index");
        Map<String, Object> adinfo = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : fits.get((index == null ? 0 : ((Number) index).intValue()) % fits.size()).entrySet()) {
            adinfo.put(String.valueOf(e.getKey()), e.getValue());
        }
        String feedback = data.get("tracerUrl") + "?adid=" + adinfo.get("adid") + "&pvid=" + request.get("pvid");
        adinfo.put("iurl", feedback + "&event=imp");
        adinfo.put("curl", feedback + "&event=clk");
        answer.put("status", 0);
        answer.put("adinfo", adinfo);
        return answer;
    }
}
