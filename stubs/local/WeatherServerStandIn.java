/*
 * Stand-in for the weather server the weather module asks (WeatherUtils: GET /v1/public/yql?format=xml&q=<place>).
 * It feeds StandInServer the XML answer made from the data given: the place, the current condition (°F, code)
 * and the days of the forecast, under that place's request; a place with no answer is not found (404).
 * The module is pointed at it by the "weather_server_url" setting.
 */
package local;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class WeatherServerStandIn {
    private final StandInServer server;
    private final StringBuilder days = new StringBuilder();

    public WeatherServerStandIn(StandInServer server) {
        this.server = server;
    }

    /** One forecast day, temperatures in °F. */
    public WeatherServerStandIn day(String day, int low, int high, int code) {
        days.append("<forecast day=\"").append(day).append("\" low=\"").append(low).append("\" high=\"")
                .append(high).append("\" code=\"").append(code).append("\"/>");
        return this;
    }

    /** Answers the requests for the city with its current condition and the days given since the last answer. */
    public void answer(String city, String region, int tempF, int code, String text) throws UnsupportedEncodingException {
        String xml = "<rss><channel><location city=\"" + city + "\" region=\"" + region + "\"/><condition text=\""
                + text + "\" code=\"" + code + "\" temp=\"" + tempF + "\"/>" + days + "</channel></rss>";
        server.put("/v1/public/yql?format=xml&q=" + URLEncoder.encode(city, "UTF-8"), "text/xml; charset=utf-8",
                xml.getBytes(StandardCharsets.UTF_8));
        days.setLength(0);
    }
}
