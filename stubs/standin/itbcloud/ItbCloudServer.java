// Stand-in for the older ITB account cloud that modules.cloud.CloudManager talks to: an in-memory
// HTTP server on 127.0.0.1 (random port) with accounts, captcha images, password reset/change and
// the per-account backup of devices and bookmark groups. Point the app at it with the system
// property isic.cloud.url = url().
package standin.itbcloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Answers JSON request bodies under /itbcloud/ on a loopback port picked at startup; handle()
 * turns an unknown path into 404 and a body that is not a JSON object into 400, and answer() runs
 * one call at a time under the instance lock. Accounts live only in memory, keyed by user name. A
 * captcha is a random five-digit code, drawn as a PNG and kept per session; registration and reset
 * use it up. A reset mail is only appended to sentMails and is never delivered.
 */
public final class ItbCloudServer implements AutoCloseable {

    /** Captchas older than this answer CODE_TIMEOUT. */
    public static final long CAPTCHA_LIFETIME_MS = 5 * 60 * 1000;

    public static final class Account {
        public String email;
        public String password;
        public JsonElement backup;
        public JsonElement devices;
    }

    public static final class Mail {
        public final String to;
        public final String newPassword;
        Mail(String to, String newPassword) { this.to = to; this.newPassword = newPassword; }
    }

    private static final class Captcha {
        final String code;
        final long issuedAt;
        Captcha(String code, long issuedAt) { this.code = code; this.issuedAt = issuedAt; }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final List<Mail> sentMails = new ArrayList<>();
    private final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile String lastCaptchaCode;
    private final HttpServer server;

    public ItbCloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/itbcloud/", this::handle);
        server.start();
    }

    /** Base URL to put in isic.cloud.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** What a user would read off the last captcha image. */
    public String lastCaptchaCode() { return lastCaptchaCode; }

    public Account addAccount(String user, String email, String password) {
        Account account = new Account();
        account.email = email;
        account.password = password;
        accounts.put(user, account);
        return account;
    }

    @Override
    public void close() { server.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/itbcloud/".length());
        JsonObject out;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            out = answer(path, in);
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) { os.write(bytes); }
    }

    private synchronized JsonObject answer(String path, JsonObject in) {
        String user = str(in, "user");
        Account account = user == null ? null : accounts.get(user);
        switch (path) {
            case "user/exists":
                if (isBlank(user)) return status("INVALID_USER");
                return status(account != null ? "OK" : "ACCOUNT_DOESNT_EXISTS");
            case "user/available":
                if (isBlank(user)) return status("INVALID_USER");
                return status(account == null ? "OK" : "ACCOUNT_ALREADY_EXISTS");
            case "captcha": {
                String code = String.format("%05d", random.nextInt(100000));
                String session = UUID.randomUUID().toString();
                captchas.put(session, new Captcha(code, System.currentTimeMillis()));
                lastCaptchaCode = code;
                JsonObject out = status("OK");
                out.addProperty("session", session);
                out.addProperty("image", Base64.getEncoder().encodeToString(png(code)));
                return out;
            }
            case "captcha/check":
                return status(checkCaptcha(in, false));
            case "user/register": {
                if (isBlank(user) || user.contains(" ")) return status("INVALID_USER");
                if (account != null) return status("ACCOUNT_ALREADY_EXISTS");
                String pass = str(in, "password");
                if (isBlank(pass)) return status("INVALID_PASS");
                String captcha = checkCaptcha(in, true);
                if (!captcha.equals("OK")) return status(captcha);
                addAccount(user, str(in, "email"), pass);
                return status("OK");
            }
            case "user/reset": {
                if (account == null) return status("ACCOUNT_DOESNT_EXISTS");
                String captcha = checkCaptcha(in, true);
                if (!captcha.equals("OK")) return status(captcha);
                if (isBlank(account.email)) return status("NO_EMAIL");
                account.password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
                sentMails.add(new Mail(account.email, account.password));
                return status("OK");
            }
            case "user/password": {
                String auth = auth(account, in);
                if (!auth.equals("OK")) return status(auth);
                String next = str(in, "newPassword");
                if (isBlank(next)) return status("INVALID_PASS");
                account.password = next;
                return status("OK");
            }
            case "backup/get":
            case "devices/get": {
                String auth = auth(account, in);
                if (!auth.equals("OK")) return status(auth);
                JsonObject out = status("OK");
                if (path.equals("backup/get")) {
                    out.add("backup", account.backup != null ? account.backup : new JsonObject());
                } else {
                    out.add("devices", account.devices != null ? account.devices : new com.google.gson.JsonArray());
                }
                return out;
            }
            case "backup/set":
            case "devices/set": {
                String auth = auth(account, in);
                if (!auth.equals("OK")) return status(auth);
                if (path.equals("backup/set")) account.backup = in.get("backup");
                else account.devices = in.get("devices");
                return status(in.has(path.equals("backup/set") ? "backup" : "devices") ? "OK" : "JSON_ERROR");
            }
            default:
                return null;
        }
    }

    private String auth(Account account, JsonObject in) {
        if (account == null) return "ACCOUNT_DOESNT_EXISTS";
        return account.password.equals(str(in, "password")) ? "OK" : "INVALID_PASS";
    }

    /** A captcha answers once for registration or reset; a plain check leaves it in place. */
    private String checkCaptcha(JsonObject in, boolean consume) {
        String session = str(in, "session");
        Captcha captcha = session == null ? null : captchas.get(session);
        if (captcha == null || !captcha.code.equals(str(in, "captcha"))) return "INVALID_CODE";
        if (System.currentTimeMillis() - captcha.issuedAt > CAPTCHA_LIFETIME_MS) {
            captchas.remove(session);
            return "CODE_TIMEOUT";
        }
        if (consume) captchas.remove(session);
        return "OK";
    }

    private static JsonObject status(String status) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        return out;
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isBlank(String s) { return s == null || s.trim().isEmpty(); }

    // 3x5 digit glyphs, one bit per pixel, rows top to bottom.
    private static final int[] GLYPHS = {
        0b111101101101111, 0b010110010010111, 0b111001111100111, 0b111001111001111, 0b101101111001001,
        0b111100111001111, 0b111100111101111, 0b111001001001001, 0b111101111101111, 0b111101111001111
    };

    /** Draws the code as a grey-scale PNG, 4x4 pixels per glyph dot. */
    static byte[] png(String code) {
        int scale = 4, width = (code.length() * 4 + 1) * scale, height = 7 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int gx = x / scale, gy = y / scale - 1, digit = (gx - 1) / 4, col = (gx - 1) % 4;
                boolean on = gx >= 1 && digit < code.length() && col < 3 && gy >= 0 && gy < 5
                    && ((GLYPHS[code.charAt(digit) - '0'] >> (14 - (gy * 3 + col))) & 1) == 1;
                raw.write(on ? 0 : 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 0)
            .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
