// Stand-in for the account/order server and the BI log server that the SDK posts to (servers that
// are not here): one small HTTP server on 127.0.0.1 and a free port, built for the tests and the
// example only. It checks each request's sign with the app's keys and answers from the request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbchServer {
    private final String appId;
    private final String appKey;
    private final String queryKey;
    private final HttpServer server;
    private final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<String>());
    private final List<String[]> logForms = Collections.synchronizedList(new ArrayList<String[]>());
    private volatile String noticeCode = "0000";
    private volatile String noticeMessage = "";
    private volatile String nextPath;
    private volatile int nextStatus;
    private volatile String nextBody;

    public AbchServer(String appId, String appKey, String queryKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        this.queryKey = queryKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/u9/auth/token/get", exchange -> answer(exchange, () -> login(readJson(exchange))));
        server.createContext("/u9/pay/queryorder", exchange -> answer(exchange, () -> queryOrder(readJson(exchange))));
        server.createContext("/api/sdk/", exchange -> {
            String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            logForms.add(new String[]{exchange.getRequestURI().getPath(), form});
            answer(exchange, () -> "ok");
        });
        server.start();
    }

    /** The address to give abch.log.server and abch.pay.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** For a test's own call: the order server answers SUCCESS for this order. */
    public void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /** For a test's own call: logins carry this event code (1000 or 1001) and message; "0000" for none. */
    public void setNotice(String eventCode, String message) {
        noticeCode = eventCode;
        noticeMessage = message;
    }

    /** For a test's own call: the next request to this path gets this status and body instead. */
    public synchronized void answerNext(String path, int status, String body) {
        nextPath = path;
        nextBody = body;
        nextStatus = status;
    }

    /** The forms posted to the log server, oldest first: {path, form fields decoded}. */
    public List<Map<String, String>> logs(String path) {
        List<Map<String, String>> forms = new ArrayList<>();
        synchronized (logForms) {
            for (String[] posted : logForms) {
                if (posted[0].equals(path)) {
                    forms.add(decodeForm(posted[1]));
                }
            }
        }
        return forms;
    }

    public void clearLogs() {
        logForms.clear();
    }

    private String login(JSONObject req) throws Exception {
        String extension = req.optString("extension");
        String expected = md5("appId=" + req.opt("appId") + "channelId=" + req.optString("channelId")
                + "extension=" + extension + appKey);
        if (!String.valueOf(req.opt("appId")).equals(appId) || !expected.equals(req.optString("sign"))) {
            return new JSONObject().put("resultStatus", "FAIL").put("desc", "sign error").toString();
        }
        String user = md5(extension).substring(0, 12);
        JSONObject data = new JSONObject()
                .put("userId", "u" + user)
                .put("userName", "player_" + user.substring(0, 6))
                .put("sdkUserId", "uc" + user)
                .put("sdkUserName", "uc_player_" + user.substring(0, 6))
                .put("token", md5(extension + appKey))
                .put("extension", extension)
                .put("eventCode", noticeCode)
                .put("msgType", "1")
                .put("showMsg", noticeMessage);
        return new JSONObject().put("resultStatus", "SUCCESS").put("resultData", data).toString();
    }

    private String queryOrder(JSONObject req) throws Exception {
        String orderId = req.optString("orderId");
        String expected = md5("appId=" + req.opt("appId") + "channelId=" + req.optString("channelId")
                + "orderId=" + orderId + "timestamp=" + req.optString("timestamp") + queryKey);
        boolean paid = expected.equals(req.optString("sign")) && paidOrders.contains(orderId);
        return new JSONObject().put("resultStatus", paid ? "SUCCESS" : "FAIL").put("orderId", orderId).toString();
    }

    private interface Body {
        String make() throws Exception;
    }

    private JSONObject readJson(HttpExchange exchange) throws IOException {
        try {
            return new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void answer(HttpExchange exchange, Body make) throws IOException {
        int status = 200;
        String body;
        try {
            body = make.make();
        } catch (Exception e) {
            status = 500;
            body = e.toString();
        }
        synchronized (this) {
            if (exchange.getRequestURI().getPath().equals(nextPath)) {
                status = nextStatus;
                body = nextBody;
                nextPath = null;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> decodeForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
