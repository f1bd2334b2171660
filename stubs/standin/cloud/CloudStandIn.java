/*
 * Stand-in for the servers the app talks to over HTTP: the cloud REST API (IsicClient and
 * IsicAuthClient: capabilities, video devices, bookmarks, login, logout, OTP), the usage-log
 * endpoint (ElasticSearchClient) and the sign-in server (AppAuth authorize/token endpoints and
 * AuthServiceClient.refreshToken). In memory, on 127.0.0.1 with a random port. Point the app at it
 * with System.setProperty("isic.cloud.url", standIn.getUrl()). The same API also listens on https
 * (getSecureUrl(), a self-signed certificate made with the JDK's keytool at start; clients trust it
 * through getClientContext()), since AppAuth sends its token request over https only.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class CloudStandIn {

    private static final String API = "/api/v1/isic/mobile/";
    private static final String API_V2 = "/api/v2/isic/mobile/";
    private static final String OIDC = "/auth/realms/pelretra/protocol/openid-connect/";
    public static final String DEVICES = "X-VIDEO-DEVICES-LATEST-UPDATE";
    public static final String BOOKMARKS = "X-BOOKMARKS-LATEST-UPDATE";
    public static final String SETTINGS = "X-USER-SETTINGS-LATEST-UPDATE";

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer server;
    private HttpsServer secureServer;
    private SSLContext clientContext;

    /** Page size and upload limit announced in the capabilities. */
    public int pageSize = 2;
    public int uploadMaxListSize = 2;

    private final Set<String> accounts = new HashSet<>();
    private final Map<String, String> otpCodes = new HashMap<>();
    /** token → "Bearer" (sign-in server) or "JWT" (OTP login). */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Set<String> refreshTokens = new HashSet<>();
    private final Map<String, String> authorizationCodes = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, String> latest = new HashMap<>();
    private final Map<String, Map<Integer, JsonObject>> collections = new HashMap<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private int nextId = 1;
    private long lastStamp;

    public CloudStandIn() {
        reset();
    }

    /** Back to an empty server: no accounts, tokens, sessions, data or logs. */
    public synchronized void reset() {
        accounts.clear();
        otpCodes.clear();
        accessTokens.clear();
        refreshTokens.clear();
        authorizationCodes.clear();
        sessions.clear();
        logs.clear();
        collections.put(DEVICES, new LinkedHashMap<>());
        collections.put(BOOKMARKS, new LinkedHashMap<>());
        latest.put(DEVICES, "0");
        latest.put(BOOKMARKS, "0");
        latest.put(SETTINGS, "0");
    }

    public void start() throws IOException {
        HttpHandler handler = exchange -> {
            try {
                synchronized (this) {
                    handle(exchange);
                }
            } catch (Exception e) {
                send(exchange, 500, error(500, String.valueOf(e)), null);
            } finally {
                exchange.close();
            }
        };
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        secureServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        secureServer.createContext("/", handler);
        secureServer.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (secureServer != null) secureServer.stop(0);
    }

    /** Key pair and certificate for 127.0.0.1 from keytool; also sets the context that trusts it. */
    private SSLContext serverContext() throws IOException {
        char[] password = "stand-in".toCharArray();
        File store = new File(Files.createTempDirectory("cloud-stand-in").toFile(), "tls.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "EC",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        try (InputStream output = process.getInputStream()) {
            String message = new String(output.readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) throw new IOException("keytool: " + message);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);

            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("stand-in", keys.getCertificate("stand-in"));
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trusted);
            clientContext = SSLContext.getInstance("TLS");
            clientContext.init(null, trustManagers.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Base URL with a trailing slash. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The same API over https. */
    public String getSecureUrl() {
        return "https://127.0.0.1:" + secureServer.getAddress().getPort() + "/";
    }

    /** A TLS context that trusts this server's certificate, for the clients of getSecureUrl(). */
    public SSLContext getClientContext() {
        return clientContext;
    }

    // ---- inspection and set-up for tests ----

    public synchronized void addAccount(String email) { accounts.add(email); }

    public synchronized String lastOtp(String email) { return otpCodes.get(email); }

    /** Signs a user in as the browser step would: returns {accessToken, refreshToken}. */
    public synchronized String[] issueTokens() {
        JsonObject tokens = newTokens();
        return new String[]{tokens.get("access_token").getAsString(), tokens.get("refresh_token").getAsString()};
    }

    public synchronized void expireAccessTokens() { accessTokens.clear(); }

    public synchronized void revokeRefreshTokens() { refreshTokens.clear(); }

    public synchronized boolean hasSession(String clientId) { return sessions.contains(clientId); }

    public synchronized List<JsonObject> devices() { return copy(DEVICES); }

    public synchronized List<JsonObject> bookmarks() { return copy(BOOKMARKS); }

    public synchronized List<JsonObject> logs() { return new ArrayList<>(logs); }

    public synchronized String latestUpdate(String header) { return latest.get(header); }

    /** Sets a latest-update stamp, e.g. "-1" as the server sends after a reset of the account data. */
    public synchronized void setLatestUpdate(String header, String value) { latest.put(header, value); }

    /** A change made by another phone: stores the item (new id if it has none) and bumps the stamp. */
    public synchronized JsonObject putFromElsewhere(String header, JsonObject item) {
        return store(header, item.deepCopy(), true);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

        if (path.equals("/app-isic/") && method.equals("POST")) {
            logs.add(JsonParser.parseString(body).getAsJsonObject());
            send(ex, 201, "{}", null);
        } else if (path.equals(OIDC + "auth")) {
            authorize(ex);
        } else if (path.equals(OIDC + "token") && method.equals("POST")) {
            token(ex, form(body));
        } else if (path.equals(API_V2 + "login/send-otp")) {
            sendOtp(ex, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.equals(API_V2 + "login/otp")) {
            loginOtp(ex, JsonParser.parseString(body).getAsJsonObject());
        } else if (!accessTokens.containsKey(token(ex))) {
            send(ex, 401, error(401, "Invalid or expired token"), null);
        } else if (path.equals(API + "login/")) {
            sessions.add(string(JsonParser.parseString(body).getAsJsonObject(), "client_id"));
            send(ex, 200, "{}", null);
        } else if (path.equals(API + "logout/")) {
            String clientId = string(JsonParser.parseString(body).getAsJsonObject(), "client_id");
            if (sessions.remove(clientId)) send(ex, 200, "{}", null);
            else send(ex, 400, error(3022, "Session already closed"), null);
        } else if (path.equals(API + "capabilities/")) {
            send(ex, 200, capabilities(), null);
        } else if (path.startsWith(API + "video-devices/")) {
            collection(ex, DEVICES, path.substring((API + "video-devices/").length()), method, body);
        } else if (path.startsWith(API + "bookmarks/")) {
            collection(ex, BOOKMARKS, path.substring((API + "bookmarks/").length()), method, body);
        } else {
            send(ex, 404, error(404, "Not found"), null);
        }
    }

    /** Stands in for the sign-in page: the user signs in at once and the browser is redirected. */
    private void authorize(HttpExchange ex) throws IOException {
        // No sign-in page is shown and nothing in the query is checked. Client_id, redirect_uri,
        // response_type, scope and any PKCE code_challenge are all taken as sent, whereas an
        // OpenID Connect server refuses a client or redirect URI it has not registered. The code
        // keeps only the nonce, so the token step can put it into the ID token.
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String code = UUID.randomUUID().toString();
        authorizationCodes.put(code, query.getOrDefault("nonce", ""));
        String location = query.get("redirect_uri") + "?code=" + code + "&state=" + query.get("state");
        ex.getResponseHeaders().add("Location", location);
        send(ex, 302, "", null);
    }

    private void token(HttpExchange ex, Map<String, String> form) throws IOException {
        // Unlike an OAuth 2.0 server, this endpoint authenticates no client, checks no PKCE
        // code_verifier or redirect_uri, and never lets an authorization code expire. A refresh
        // token works once, since it is removed on use. The new pair comes from newTokens(), so a
        // refreshed ID token always has aud "isic-lite" and no nonce, whatever client_id the form
        // carried.
        String grant = form.get("grant_type");
        if ("refresh_token".equals(grant) && refreshTokens.remove(form.get("refresh_token"))) {
            send(ex, 200, newTokens().toString(), null);
        } else if ("authorization_code".equals(grant) && authorizationCodes.containsKey(form.get("code"))) {
            JsonObject tokens = newTokens();
            String nonce = authorizationCodes.remove(form.get("code"));
            tokens.addProperty("id_token", idToken(form.get("client_id"), nonce));
            send(ex, 200, tokens.toString(), null);
        } else {
            send(ex, 400, "{\"error\":\"invalid_grant\"}", null);
        }
    }

    private void sendOtp(HttpExchange ex, JsonObject request) throws IOException {
        String email = string(request, "email");
        if (string(request, "captcha_token").isEmpty()) {
            send(ex, 403, error(4031, "Captcha required"), null);
        } else if (!accounts.contains(email)) {
            send(ex, 404, error(4041, "User not found"), null);
        } else {
            otpCodes.put(email, String.format("%06d", random.nextInt(1_000_000)));
            send(ex, 200, "{}", null);
        }
    }

    private void loginOtp(HttpExchange ex, JsonObject request) throws IOException {
        String email = string(request, "username");
        String code = string(request, "otp_code");
        if (!accounts.contains(email)) {
            send(ex, 404, error(4041, "User not found"), null);
        } else if (!code.equals(otpCodes.get(email))) {
            send(ex, 409, error(4093, "Invalid code"), null);
        } else {
            otpCodes.remove(email);
            String jwt = accessToken(email);
            accessTokens.put(jwt, "JWT");
            sessions.add(string(request, "client_id"));
            send(ex, 200, "{\"jwt_token\":\"" + jwt + "\"}", null);
        }
    }

    private String capabilities() {
        JsonObject timestamps = new JsonObject();
        timestamps.addProperty("isic_video_device_latest_update", latest.get(DEVICES));
        timestamps.addProperty("isic_bookmarks_latest_update", latest.get(BOOKMARKS));
        timestamps.addProperty("isic_user_settings_latest_update", latest.get(SETTINGS));
        JsonObject settings = new JsonObject();
        settings.addProperty("live_view_channels_number", 16);
        settings.addProperty("live_view_extra_stream_only", false);
        settings.addProperty("playback_view_max_channels", 4);
        settings.addProperty("relay_conn_max_duration", 300);
        settings.addProperty("min_version_compatibility", "2.0.0");
        settings.addProperty("api_max_page_size", pageSize);
        settings.addProperty("api_upload_max_list_size", uploadMaxListSize);
        JsonObject capabilities = new JsonObject();
        capabilities.add("timestamps", timestamps);
        capabilities.add("global_settings", settings);
        return capabilities.toString();
    }

    /**
     * Paged list, list create/update and delete by id. A write must carry the latest-update stamp
     * the phone last saw; a stale one is refused (412) so no phone overwrites changes it has not
     * synced. Every answer carries the current stamp.
     */
    private void collection(HttpExchange ex, String header, String rest, String method, String body) throws IOException {
        Map<Integer, JsonObject> items = collections.get(header);
        if (method.equals("GET")) {
            int offset = Integer.parseInt(form(ex.getRequestURI().getRawQuery()).getOrDefault("offset", "0"));
            List<JsonObject> all = copy(header);
            JsonObject page = new JsonObject();
            page.addProperty("count", all.size());
            String next = offset + pageSize < all.size()
                    ? getUrl() + ex.getRequestURI().getPath().substring(1) + "?offset=" + (offset + pageSize) : null;
            page.addProperty("next", next);
            page.addProperty("previous", (String) null);
            JsonArray results = new JsonArray();
            all.subList(Math.min(offset, all.size()), Math.min(offset + pageSize, all.size())).forEach(results::add);
            page.add("results", results);
            send(ex, 200, page.toString(), header);
            return;
        }
        if (!latest.get(header).equals(ex.getRequestHeaders().getFirst(header))) {
            send(ex, 412, error(4120, "Latest update mismatch"), header);
        } else if (method.equals("DELETE")) {
            int id = Integer.parseInt(rest.replace("/", ""));
            if (items.remove(id) == null) {
                send(ex, 404, error(404, "Not found"), header);
            } else {
                bump(header);
                send(ex, 204, "", header);
            }
        } else {
            JsonArray list = JsonParser.parseString(body).getAsJsonArray();
            if (list.size() > uploadMaxListSize) {
                send(ex, 400, error(4001, "List too large"), header);
                return;
            }
            boolean notification = method.equals("POST")
                    || "true".equals(ex.getRequestHeaders().getFirst("X-UPDATE-NOTIFICATION-TIMESTAMP"));
            JsonArray stored = new JsonArray();
            for (JsonElement element : list) stored.add(store(header, element.getAsJsonObject(), notification));
            send(ex, method.equals("POST") ? 201 : 200, stored.toString(), header);
        }
    }

    /** Upserts by id, else by serial number (devices) or app_pk (bookmarks). */
    private JsonObject store(String header, JsonObject item, boolean notification) {
        Map<Integer, JsonObject> items = collections.get(header);
        String key = header.equals(DEVICES) ? "serial_number" : "app_pk";
        int id = item.has("id") ? item.get("id").getAsInt() : -1;
        if (!items.containsKey(id)) {
            id = items.values().stream().filter(it -> it.get(key).equals(item.get(key)))
                    .map(it -> it.get("id").getAsInt()).findFirst().orElse(nextId++);
        }
        String stamp = bump(header);
        item.addProperty("id", id);
        item.addProperty("modified_unix", stamp);
        if (header.equals(DEVICES)) {
            JsonObject old = items.get(id);
            item.addProperty("notification_modified_unix", notification || old == null
                    ? stamp : old.get("notification_modified_unix").getAsString());
        }
        items.put(id, item);
        return item.deepCopy();
    }

    private String bump(String header) {
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
        latest.put(header, String.valueOf(lastStamp));
        return latest.get(header);
    }

    private JsonObject newTokens() {
        String access = accessToken(SIGN_IN_EMAIL);
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, "Bearer");
        refreshTokens.add(refresh);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", access);
        tokens.addProperty("refresh_token", refresh);
        tokens.addProperty("id_token", idToken("isic-lite", null));
        tokens.addProperty("token_type", "Bearer");
        // The lifetime is only announced and never enforced, unlike on a real server, which
        // refuses an access token once it has expired. Here a token stays valid until
        // expireAccessTokens() or reset() clears accessTokens.
        tokens.addProperty("expires_in", 300);
        tokens.addProperty("expires", 300);
        return tokens;
    }

    /** The account that the sign-in stand-in signs in. */
    public static final String SIGN_IN_EMAIL = "user@vendor-account.example";

    /** Access tokens are unsigned JWTs: the app reads the account's e-mail from them. */
    private String accessToken(String email) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("jti", UUID.randomUUID().toString());
        claims.addProperty("email", email);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 300);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString("unsigned".getBytes(StandardCharsets.UTF_8));
    }

    /** Unsigned ID token carrying the claims AppAuth checks. */
    private String idToken(String clientId, String nonce) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", getSecureUrl() + "auth/realms/pelretra");
        claims.addProperty("sub", "user-1");
        claims.addProperty("aud", clientId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 300);
        if (nonce != null && !nonce.isEmpty()) claims.addProperty("nonce", nonce);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private String token(HttpExchange ex) {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.contains(" ")) return null;
        String[] parts = authorization.split(" ", 2);
        return parts[0].equals(accessTokens.get(parts[1])) ? parts[1] : null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private List<JsonObject> copy(String header) {
        List<JsonObject> list = new ArrayList<>();
        collections.get(header).values().forEach(it -> list.add(it.deepCopy()));
        return list;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return gson.toJson(error);
    }

    private void send(HttpExchange ex, int status, String body, String latestHeader) throws IOException {
        if (latestHeader != null) ex.getResponseHeaders().add(latestHeader, latest.get(latestHeader));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!body.isEmpty()) ex.getResponseHeaders().add("Content-Type", "application/json");
        boolean noBody = bytes.length == 0;
        ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
