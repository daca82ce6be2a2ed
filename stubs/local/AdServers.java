/*
 * Stand-in for the ad config server and the stats server, fed into a StandInServer. The config server
 * answers the config text given to it; the stats server answers every upload with success and keeps
 * each upload's form fields for the caller to read.
 */
package local;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdServers {
    public static final String CONFIG_PATH = "/ad/config.txt";
    public static final String STATS_PATH = "/tj/tj.php";

    /** Serves config as the ad config; returns its url. */
    public static String serveConfig(StandInServer server, String config) {
        server.put(CONFIG_PATH, "text/plain; charset=utf-8", config.getBytes(StandardCharsets.UTF_8));
        return server.url() + CONFIG_PATH;
    }

    /** Opens the stats upload path; returns its url. */
    public static String serveStats(StandInServer server) {
        server.put(STATS_PATH, "{\"result\":\"success\"}");
        return server.url() + STATS_PATH;
    }

    /** The form fields of each stats upload received so far, in order. */
    public static List<Map<String, String>> uploads(StandInServer server) {
        List<Map<String, String>> uploads = new ArrayList<>();
        for (StandInServer.Request request : server.requests) {
            if (!request.path.startsWith(STATS_PATH) || !"POST".equals(request.method)) continue;
            Map<String, String> fields = new HashMap<>();
            for (String pair : request.bodyText().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            uploads.add(fields);
        }
        return uploads;
    }
}
