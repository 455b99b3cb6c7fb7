/*
 * Stand-in WAS endpoints of the app start (part of the stand-in server program): APP_VERSION answers the version
 * the state offers; LOGIN issues a session for a registered device (state "devices"), with the customer's chat
 * account, its password AES-encrypted with the session's secure key as the app decrypts it (NTCrypto).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class WasEntry {

    private static final SecureRandom random = new SecureRandom();

    private WasEntry() {
    }

    public static void register() {
        WasServer.json("/client/v1/auth/app/version", WasEntry::appVersion);
        WasServer.json("/client/v1/auth/login", WasEntry::login);
    }

    private static Object appVersion(WasServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("app", StandInServer.state.getAsJsonObject("app").deepCopy());
        return data;
    }

    private static Object login(WasServer.Call call) throws Exception {
        String udid = WasServer.str(call.param(), "udid");
        JsonObject device = udid == null ? null : WasServer.table("devices").getAsJsonObject(udid);
        if (device == null) throw new WasServer.Result("4F001001", "등록되지 않은 단말입니다.");
        JsonObject customer = customer(WasServer.str(device, "custNo"));
        if (customer == null) throw new WasServer.Result("4F001001", "고객 정보가 없습니다.");
        device.addProperty("regId", WasServer.str(call.param(), "regId"));
        device.addProperty("pushId", WasServer.str(call.param(), "pushId"));

        String key = token(8);
        String id = token(16);
        JsonObject record = new JsonObject();
        record.addProperty("udid", udid);
        record.addProperty("custNo", WasServer.str(customer, "custNo"));
        record.addProperty("secureKey", key);
        WasServer.table("sessions").add(id, record);

        JsonObject data = new JsonObject();
        JsonObject session = new JsonObject();
        session.addProperty("id", id);
        session.addProperty("secureKey", Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8)));
        data.add("session", session);
        JsonObject chat = new JsonObject();
        JsonObject account = customer.getAsJsonObject("chat");
        chat.addProperty("id", WasServer.str(account, "id"));
        chat.addProperty("passwd", encrypt(key, WasServer.str(account, "passwd")));
        data.add("chat", chat);
        JsonObject cust = new JsonObject();
        cust.addProperty("custNo", WasServer.str(customer, "custNo"));
        cust.addProperty("name", WasServer.str(customer, "name"));
        cust.addProperty("termYN", WasServer.str(customer, "termYN"));
        data.add("customer", cust);
        JsonObject pass = new JsonObject();
        JsonObject registered = device.getAsJsonObject("pass");
        pass.addProperty("type", WasServer.str(registered, "type"));
        pass.addProperty("failCount", registered == null || !registered.has("failCount") ? 0 : registered.get("failCount").getAsInt());
        data.add("pass", pass);
        return data;
    }

    /** The seeded customer with this number, or null. */
    static JsonObject customer(String custNo) {
        for (JsonElement c : StandInServer.state.getAsJsonArray("customers")) {
            if (c.getAsJsonObject().get("custNo").getAsString().equals(custNo)) return c.getAsJsonObject();
        }
        return null;
    }

    /** A random hex string of n bytes. */
    static String token(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** AES/CBC/PKCS5 with a zero IV and the key's UTF-8 bytes, Base64: what NTCrypto.decrypt undoes. */
    static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
