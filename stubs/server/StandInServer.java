/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine,
 * started in-process, that speaks ResponseInterceptor's protocol and does the backend's work for
 * accounts, user settings and feedback, and (in EventService) events, subscriptions and
 * timelines. State lives in memory for as long as the server runs.
 *
 * Protocol: RSA paths carry the plaintext body RSA-encrypted under the app's public key (the
 * private key is below); other bodies are {"uin", "req_buffer": AES(session key, ...)}, wrapped as
 * {"login_ticket", "content"} except on the AES-only paths; a GET carries the uin in X-dislike-info
 * and AES({"login_ticket"}) in X-dislike-request. Answers are {"resp_buffer": AES({"content": ...})}
 * under the key the request used; errors are plain text with an HTTP error status.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDWekL719AtXAEWiUANhMdhSRH1k1cqbJFQ/3Xqg/PHKdy0PqfnEH8U3h8L/9Na8JVwtMCPvd4jhimNM83t4XzOWCCS6iyvsjYSIReMpAEaOtOmv1Kq5fmKzPoNh3994c0bOBxXZa0apWIMkjKNC47f3WrIrJz67o8oPCnqoE7AaESMPfONBi07C+1feZ9wdyqrImlrWmHvKy6uZsorgYl+xk/FP03lUInpHyqeVVIlQlw41ScIURcs3IQMsb+6a0i7dS9EFMfz3SWVQCOFQvAxkHmbqbPcezVkwsNkYMsQbwIXOezgS1Lh6vpI9dNPz/kBN23vLaKp8Jh+wuLAXjiJAgMBAAECggEABjaLezUwxCeepnL6ZonapsBRo14Nz95ORVzpIw6IgNP/Hz+TaJerPsUCfDwAeOlwQtARpfhXl4ra6ErAY+w8y9N0uhzLh5lvhI3t2zajC4n5uKJhOC8qT/GJKtwqftCMOwYgmA2LerKgyQFxMnHLxUNqRP7vGzvO7Nj1U+Up8tvkzUfx6J55KZmvhsjy2kIM+wYAB0hGVKiu+eCkZ9kG2qPXZZBe4dXv5MkzkkN2jfDGAmxyshhtDWH06ao1t3Ogmz7pt+HOLA/9OAji9NzyDZ953tZJVqMza0dSwG542gvbegC8adcuGHO2wOwUeS5Y+Gknhg4K1z1C5c/r/LgRwQKBgQD1a5YnbqSvHqzOxJBIWYCtfPhqUxWdcqM/X709dwSA7sxfWjh1RGugFLLGmaeHi1t6fDdzsFZIwoo0hbPkwpiv/+eCkKZjHLVKRAk1HLxK/u/yZTPwSx2QOL26C2cSmjI9T1dGCGjUsY4G2UaYyI6FW7iIrZfElPVL0ElgrReNOQKBgQDfuTKGh+lgb3ScJfAy2z2E7H966QhXrUZh+7e8xyxetGzSF1IHUulmU9Zlkt3R9o/7ZdmfUEb5DTYFah5eWd/wMhP7vyjOtdPg+jn3aL3OuGM+JyJW9jkpl0E9bh2eO3wkVgyIJ/gTk9Xx70TIr3aPQSfLrNgoNTIHBmqz0EBV0QKBgCcRroCug3cBWh88eX+bB/oWV/GNMnazJjvTgOvFA6mG2nAfi7dXYg7E3MTy9xGD5Nc16Rn4q3O/zIKZ+k5jkC0Mfw1w+5vxmQaumAyle3Aw73/WDpOlUZqA/esdH5Z9h5vtAoa6lf2uGl8Kvctauh2OwWy4vd1knTwpd1T1mTc5AoGBAJMoWlerZpMMPQPI4KpTE7Avb9sFFXu2eilRTZZa3JCe1UWMGWS/4M5yLwA5DrdhG2wdnnvwbf679eCx4K/nJin0hrh9EPaHG4tMjHx05QTovD7RtwDEjO0SlNM3bzv5nLq57xxQThlykLPG0tO+tpmcHfUXCEfKVdHRIraMMQVBAoGBAM/BoKg9lwsLfuKUsgfqE4xdXY1rRPNJ1Ygg0G1MHgL8BxRiWudpNtPIIj8JLPzPdxBxjqDjJnE/rsOS2kjApHbHh9yzF9IPeS1xICoDlGhsjz+D5aTGrGh7O3xRdGhEqTklBfr7xzFjz9hQCfZH2VEJyqnLnjs4P6QBVyHMl87Z";

    private static final List<String> RSA_PATHS = Arrays.asList("/v1/wxoauth", "/v1/checklogin");
    private static final List<String> AES_ONLY_PATHS = Arrays.asList("/v1/wxlogin", "/v1/getuserinfo", "/v1/fbchecklogin");
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** One call's work: what the account sent (a JSON value, or null for a GET) and the query. */
    public interface Route {
        Object handle(Account account, Object content, Map<String, String> query) throws ServerError;
    }

    public static class ServerError extends Exception {
        final int status;

        public ServerError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static class Account {
        public final String uin;
        String sessionKey;
        String loginTicket;
        String facebookId;
        String name;
        String avatar;
        final JSONObject settings = new JSONObject();

        Account(String uin) {
            this.uin = uin;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final PrivateKey privateKey;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String[]> facebookProfiles = new ConcurrentHashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final AtomicInteger feedbackIds = new AtomicInteger();
    private volatile int appUpdateType;

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    private StandInServer(int port) throws IOException {
        try {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::exchange);
        routes.put("POST /v1/fbchecklogin", this::facebookLogin);
        routes.put("GET /v1/usersetting", (account, content, query) -> userSettings(account));
        routes.put("POST /v1/usersetting", this::postUserSettings);
        routes.put("POST /v1/feedback", this::createFeedback);
        routes.put("GET /v1/feedback", (account, content, query) -> feedbackThread(account));
        routes.put("GET /v1/feedback/unread", (account, content, query) -> unreadFeedback(account));
        new EventService(this);
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    /** What Facebook tells the backend of a user: the name and picture for an id. */
    public void facebookProfile(String facebookId, String name, String avatarUrl) {
        facebookProfiles.put(facebookId, new String[]{name, avatarUrl});
    }

    /** The update the server asks the app to make: 0 flexible, 1 immediate. */
    public void setAppUpdateType(int type) {
        appUpdateType = type;
    }

    /** Support answers one of a user's feedback messages. */
    public synchronized void reply(int feedBackId, String text) {
        for (JSONObject item : feedback) {
            if (item.getIntValue("feedBackId") == feedBackId) {
                JSONObject reply = newFeedback(item.getString("uin"), text, feedBackId);
                item.getJSONArray("feedbackReplyList").add(reply);
                return;
            }
        }
        throw new IllegalArgumentException("no feedback " + feedBackId);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String key = null;
        int status = 200;
        String answer;
        try {
            Account account;
            Object content = null;
            if (RSA_PATHS.contains(path)) {
                JSONObject body = JSON.parseObject(rsaDecrypt(read(exchange)));
                if (!path.equals("/v1/checklogin")) {
                    throw new ServerError(501, "WeChat sign-in is not offered");
                }
                key = body.getString("psk");
                account = register(key, body.getString("uid"));
                answer = answer(key, new JSONObject().fluentPut("tmp_uin", account.uin));
            } else {
                if ("GET".equals(method)) {
                    account = account(exchange.getRequestHeaders().getFirst("X-dislike-info"));
                    key = account.sessionKey;
                    checkTicket(account, JSON.parseObject(aesDecrypt(exchange.getRequestHeaders().getFirst("X-dislike-request"), key)));
                } else {
                    JSONObject body = JSON.parseObject(read(exchange));
                    account = account(body.getString("uin"));
                    key = account.sessionKey;
                    String plain = aesDecrypt(body.getString("req_buffer"), key);
                    if (AES_ONLY_PATHS.contains(path)) {
                        content = JSON.parse(plain);
                    } else {
                        JSONObject wrapped = JSON.parseObject(plain);
                        checkTicket(account, wrapped);
                        content = wrapped.get("content");
                    }
                }
                Route route = routes.get(method + " " + path);
                if (route == null) {
                    throw new ServerError(404, "no such call: " + method + " " + path);
                }
                Object result = route.handle(account, content, query(exchange.getRequestURI().getRawQuery()));
                answer = answer(key, result == null ? new JSONObject() : result);
            }
        } catch (ServerError e) {
            status = e.status;
            answer = e.getMessage();
        } catch (Exception e) {
            status = 400;
            answer = "bad request: " + e;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Account register(String psk, String uid) throws ServerError {
        if (psk == null || psk.length() != 32) {
            throw new ServerError(400, "the session key must be 32 characters");
        }
        String uin;
        do {
            uin = String.valueOf(1_000_000_000L + (random.nextLong() & Long.MAX_VALUE) % 2_000_000_000L);
        } while (accounts.containsKey(uin));
        Account account = new Account(uin);
        account.sessionKey = psk;
        account.loginTicket = uid;
        accounts.put(uin, account);
        return account;
    }

    private Account account(String uin) throws ServerError {
        Account account = uin == null ? null : accounts.get(uin);
        if (account == null) {
            throw new ServerError(401, "unknown user");
        }
        return account;
    }

    private static void checkTicket(Account account, JSONObject request) throws ServerError {
        if (account.loginTicket == null || !account.loginTicket.equals(request.getString("login_ticket"))) {
            throw new ServerError(401, "the login ticket is not valid");
        }
    }

    private Object facebookLogin(Account caller, Object content, Map<String, String> query) throws ServerError {
        JSONObject request = (JSONObject) content;
        String facebookId = request.getString("id");
        if (facebookId == null || request.getString("access_token") == null || !caller.sessionKey.equals(request.getString("tmp_key"))) {
            throw new ServerError(400, "Facebook sign-in needs an id, a token and the current key");
        }
        Account account = null;
        for (Account known : accounts.values()) {
            if (facebookId.equals(known.facebookId)) {
                account = known;
            }
        }
        if (account == null) {
            // the first sign-in keeps the anonymous account, now under this Facebook id
            account = caller;
            account.facebookId = facebookId;
        }
        String[] profile = facebookProfiles.get(facebookId);
        if (profile != null) {
            account.name = profile[0];
            account.avatar = profile[1];
        }
        account.sessionKey = randomText(32);
        account.loginTicket = randomText(32);
        return new JSONObject().fluentPut("uin", account.uin).fluentPut("session_key", account.sessionKey)
                .fluentPut("login_ticket", account.loginTicket).fluentPut("name", account.name)
                .fluentPut("headimgurl", account.avatar);
    }

    private JSONObject userSettings(Account account) {
        JSONObject user = new JSONObject(account.settings);
        user.put("uin", account.uin);
        user.put("name", account.name);
        user.put("avatarUrl", account.avatar);
        user.put("appUpdateType", appUpdateType);
        return user;
    }

    private Object postUserSettings(Account account, Object content, Map<String, String> query) {
        for (Map.Entry<String, Object> entry : ((JSONObject) content).entrySet()) {
            if (entry.getValue() != null && !"uin".equals(entry.getKey()) && !"appUpdateType".equals(entry.getKey())) {
                account.settings.put(entry.getKey(), entry.getValue());
            }
        }
        return userSettings(account);
    }

    private synchronized Object createFeedback(Account account, Object content, Map<String, String> query) throws ServerError {
        String text = ((JSONObject) content).getString("feedBackTxt");
        if (text == null || text.trim().isEmpty()) {
            throw new ServerError(400, "feedback needs a text");
        }
        JSONObject item = newFeedback(account.uin, text, 0);
        item.put("hasRead", 1);
        feedback.add(item);
        return new JSONObject().fluentPut("count", 1);
    }

    private JSONObject newFeedback(String uin, String text, int parentId) {
        return new JSONObject().fluentPut("feedBackId", feedbackIds.incrementAndGet()).fluentPut("uin", uin)
                .fluentPut("feedBackTxt", text).fluentPut("parentId", parentId).fluentPut("hasRead", 0)
                .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .fluentPut("feedbackReplyList", new JSONArray());
    }

    /** The user's messages, oldest first, with their replies; reading them marks the replies read. */
    private synchronized Object feedbackThread(Account account) {
        JSONArray thread = new JSONArray();
        for (JSONObject item : feedback) {
            if (account.uin.equals(item.getString("uin"))) {
                thread.add(JSON.parseObject(item.toJSONString()));
                for (Object reply : item.getJSONArray("feedbackReplyList")) {
                    ((JSONObject) reply).put("hasRead", 1);
                }
            }
        }
        return thread;
    }

    private synchronized Object unreadFeedback(Account account) {
        int count = 0;
        for (JSONObject item : feedback) {
            if (account.uin.equals(item.getString("uin"))) {
                for (Object reply : item.getJSONArray("feedbackReplyList")) {
                    count += ((JSONObject) reply).getIntValue("hasRead") == 0 ? 1 : 0;
                }
            }
        }
        return new JSONObject().fluentPut("count", count);
    }

    private String answer(String key, Object content) throws Exception {
        String plain = new JSONObject().fluentPut("content", content).toJSONString();
        return new JSONObject().fluentPut("resp_buffer", aesEncrypt(plain, key)).toJSONString();
    }

    private String randomText(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return text.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private String rsaDecrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private String aesEncrypt(String plain, String key) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static String aesDecrypt(String text, String key) throws Exception {
        byte[] in = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
