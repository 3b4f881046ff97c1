// Host stand-in for the game's server (not rebuilt): answers, on a loopback port, what SDKHelper
// asks. The code's URLs stay as written; http.proxyHost/http.proxyPort point them here.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameServer {
    private final HttpServer server;
    private final String channels;
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> used = new HashSet<>();

    /** channels: the ChanelID list ("1001#1002") that config.json and cmgeConfig.json give. */
    public GameServer(String channels) throws IOException {
        this.channels = channels;
        codes.put("GIFT2026", "Gift1");
        codes.put("VIP888", "Gift2");
        codes.put("NEWBIE", "Gift3");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/")) {
                reply(exchange, json("time", String.valueOf(System.currentTimeMillis() / 1000)));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.createContext("/jlkt/android_notice.json",
                exchange -> reply(exchange, json("content", "客服QQ：800000000，工作时间 9:00-18:00")));
        server.createContext("/jlkt/android_pay_button.json", exchange -> reply(exchange, json("ver", "2")));
        server.createContext("/jlkt/config.json", exchange -> reply(exchange, json("ChanelID", channels,
                "Control", "Gift1#0#Gift1Fonts#1|Gift2#1#Gift2Fonts#0|Gift3#0#Gift3Fonts#0")));
        server.createContext("/jlkt/cmgeConfig.json",
                exchange -> reply(exchange, json("ChanelID", channels, "pop", "0#1#0#1|1")));
        server.createContext("/jlktcdkey/", exchange -> reply(exchange, redeem(query(exchange).get("cdkey"))));
        server.createContext("/logs/", exchange -> {
            System.out.println("server: log " + query(exchange));
            reply(exchange, json("retcode", "0"));
        });
    }

    /** Starts serving and points http.proxyPort at this server. */
    public void start() {
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String redeem(String cdkey) {
        String item = codes.get(cdkey);
        if (item == null) {
            return json("retcode", "1");
        }
        if (!used.add(cdkey)) {
            return json("retcode", "2");
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((item + ts + cdkey).getBytes(StandardCharsets.UTF_8));
            String sign = String.format("%032x", new BigInteger(1, digest));
            return json("retcode", "0", "item", item, "ts", ts, "sign", sign, "cdkey", cdkey,
                    "desc", "兑换成功，获得" + item);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int index = pair.indexOf('=');
                if (index > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, index), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String json(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
