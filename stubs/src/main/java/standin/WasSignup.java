/*
 * Stand-in WAS endpoints and pages of the sign-up and the PIN change (part of the stand-in server program).
 * SALT_SEARCH gives an account's salt (the seeded one; for a number no customer holds, one made from the number, so
 * the search tells nothing about which accounts exist); ACCT_CERTIFY finds the customer holding the account and checks
 * the account password (the keypad's cipher data is the Base64 of the typed text), the phone number and that an
 * employee serves the customer; ADMISSION registers the device (state "devices"); PASS_REGISTER stores the PIN for the
 * session's device (devices[udid].pass, which PASS_VERIFY compares).
 * Pages: the phone check (/client/v1/auth/verification), whose script asks for the phone number, has
 * /client/v1/auth/verification/confirm compare it with the customer's and calls the app's "lantelin" bridge with the
 * result; the notice list and detail pages for the WebView, 403 for a session the stand-in did not issue.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

public final class WasSignup {

    private WasSignup() {
    }

    public static void register() {
        WasServer.json("/client/v1/auth/salt/search", WasSignup::saltSearch);
        WasServer.json("/client/v1/auth/account/certify", WasSignup::acctCertify);
        WasServer.json("/client/v1/auth/admission", WasSignup::admission);
        WasServer.json("/client/v1/pass/register", WasSignup::passRegister);
        WasServer.raw("/client/v1/auth/verification", call -> html(200, AUTH_PAGE));
        WasServer.raw("/client/v1/auth/verification/confirm", WasSignup::confirm);
        WasServer.raw("/client/v1/notice/webview/search", WasSignup::noticeList);
        WasServer.raw("/client/v1/notice/webview/detail", WasSignup::noticeDetail);
    }

    private static Object saltSearch(WasServer.Call call) throws Exception {
        String number = WasServer.str(call.param().getAsJsonObject("account"), "number");
        JsonObject account = new JsonObject();
        account.addProperty("number", number);
        JsonObject held = account(holder(number), number);
        if (held != null) {
            account.addProperty("salt", WasServer.str(held, "salt"));
        } else {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(number).getBytes(StandardCharsets.UTF_8));
            account.addProperty("salt", String.format("%02x%02x%02x%02x", digest[0], digest[1], digest[2], digest[3]));
        }
        JsonObject data = new JsonObject();
        data.add("account", account);
        return data;
    }

    private static Object acctCertify(WasServer.Call call) throws Exception {
        JsonObject sent = call.param().getAsJsonObject("account");
        String number = WasServer.str(sent, "number");
        JsonObject customer = holder(number);
        if (customer == null) throw new WasServer.Result("4F001001", "입력하신 계좌인증정보로 등록된 고객정보가 없습니다.");
        JsonObject account = account(customer, number);
        if (!WasServer.str(account, "password").equals(typed(WasServer.str(sent, "password")))) {
            int failCount = (account.has("failCount") ? account.get("failCount").getAsInt() : 0) + 1;
            account.addProperty("failCount", failCount);
            throw new WasServer.Result("4F001002", "입력하신 계좌비밀번호가 틀립니다. (" + failCount + "회)");
        }
        account.addProperty("failCount", 0);
        JsonObject data = new JsonObject();
        data.add("customer", brief(customer));
        String phone = WasServer.str(call.param().getAsJsonObject("customer"), "phoneNumber");
        // the app opens the phone check page for the customer of this answer
        if (!WasServer.str(customer, "phoneNumber").equals(phone)) throw new WasServer.Result("4Z001002", "휴대번호 미일치", data);
        if (!served(WasServer.str(customer, "custNo"))) throw new WasServer.Result("4Z001003", "파트너 미등록");
        return data;
    }

    private static Object admission(WasServer.Call call) throws Exception {
        JsonObject sent = call.param().getAsJsonObject("customer");
        JsonObject customer = WasEntry.customer(WasServer.str(sent, "custNo"));
        String udid = WasServer.str(call.param(), "udid");
        if (customer == null || udid == null) throw new WasServer.Result("3C003000", "고객 정보가 없습니다.");
        JsonObject devices = WasServer.table("devices");
        JsonObject device = devices.has(udid) ? devices.getAsJsonObject(udid) : new JsonObject();
        device.addProperty("custNo", WasServer.str(customer, "custNo"));
        device.addProperty("ctn", WasServer.str(sent, "phoneNumber"));
        devices.add(udid, device);
        JsonObject data = new JsonObject();
        data.add("customer", brief(customer));
        return data;
    }

    private static Object passRegister(WasServer.Call call) throws Exception {
        JsonObject device = WasServer.table("devices").getAsJsonObject(WasServer.str(call.session(), "udid"));
        JsonObject sent = call.param().getAsJsonObject("pass");
        JsonObject old = device.getAsJsonObject("pass");
        if (old != null && WasServer.str(old, "code").equals(WasServer.str(sent, "code"))) {
            throw new WasServer.Result("3C005006", "기존과 동일한 비밀번호는 사용할 수 없습니다.");
        }
        JsonObject pass = new JsonObject();
        pass.addProperty("type", WasServer.str(sent, "type"));
        pass.addProperty("code", WasServer.str(sent, "code"));
        pass.addProperty("failCount", 0);
        device.add("pass", pass);
        JsonObject data = new JsonObject();
        data.add("pass", pass.deepCopy());
        return data;
    }

    /** The phone check: the customer (by custNo, else by the registered device) must hold the given number. */
    private static Object confirm(WasServer.Call call) throws Exception {
        Map<String, String> query = StandInServer.query(call.exchange);
        JsonObject customer = WasEntry.customer(query.get("custNo"));
        JsonObject device = query.get("udid") == null ? null : WasServer.table("devices").getAsJsonObject(query.get("udid"));
        if (customer == null && device != null) customer = WasEntry.customer(WasServer.str(device, "custNo"));
        JsonObject answer = new JsonObject();
        if (customer == null) {
            answer.addProperty("code", "4F001001");
            answer.addProperty("message", "고객 정보가 없습니다.");
            answer.addProperty("failCount", 0);
        } else if (WasServer.str(customer, "phoneNumber").equals(query.get("phoneNumber"))) {
            customer.addProperty("authFailCount", 0);
            answer.addProperty("cid", WasServer.str(customer, "phoneNumber"));
        } else {
            int failCount = (customer.has("authFailCount") ? customer.get("authFailCount").getAsInt() : 0) + 1;
            customer.addProperty("authFailCount", failCount);
            answer.addProperty("code", "4Z001002");
            answer.addProperty("message", "등록된 휴대폰번호와 일치하지 않습니다.");
            answer.addProperty("failCount", failCount);
        }
        return new WasServer.Raw(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object noticeList(WasServer.Call call) {
        if (call.sessionOrNull() == null) return html(403, "<p>Forbidden</p>");
        StringBuilder list = new StringBuilder("<ul>");
        for (JsonElement e : StandInServer.state.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            list.append("<li><a href=\"#\" onclick=\"lantelin.noticeDetail('").append(WasServer.str(notice, "id"))
                    .append("');return false;\">").append(WasServer.str(notice, "title")).append("</a> ")
                    .append(WasServer.str(notice, "date").substring(0, 8)).append("</li>");
        }
        return html(200, "<h3>공지사항</h3>" + list + "</ul>");
    }

    private static Object noticeDetail(WasServer.Call call) {
        if (call.sessionOrNull() == null) return html(403, "<p>Forbidden</p>");
        JsonObject notice = WasMore.notice(StandInServer.query(call.exchange).get("id"));
        if (notice == null) return html(404, "<p>Not found</p>");
        return html(200, "<h3>" + WasServer.str(notice, "title") + "</h3>" + WasServer.str(notice, "contents"));
    }

    private static final String AUTH_PAGE = "<h3>휴대폰 본인인증</h3>"
            + "<input id=\"phone\" type=\"tel\" placeholder=\"휴대폰번호\"> <button onclick=\"check()\">인증</button> "
            + "<button onclick=\"lantelin.close()\">취소</button>"
            + "<script>function check() {"
            + " var body = JSON.parse(lantelin.getBody()), x = new XMLHttpRequest();"
            + " x.open('GET', '/client/v1/auth/verification/confirm?custNo=' + encodeURIComponent(body.param.custNo || '')"
            + "  + '&udid=' + encodeURIComponent(body.common.device.udid || '')"
            + "  + '&phoneNumber=' + encodeURIComponent(document.getElementById('phone').value));"
            + " x.onload = function () { var r = JSON.parse(x.responseText);"
            + "  if (r.cid) lantelin.onSuccess(r.cid); else lantelin.onFail(r.code, r.message, r.failCount); };"
            + " x.send(); }</script>";

    private static WasServer.Raw html(int status, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        return new WasServer.Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The text typed on the keypad, from its cipher data (the keypad stand-in's Base64); null when unreadable. */
    static String typed(String cipherData) {
        try {
            return new String(Base64.getDecoder().decode(cipherData), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The seeded customer holding this account number, or null. */
    private static JsonObject holder(String number) {
        for (JsonElement c : StandInServer.state.getAsJsonArray("customers")) {
            if (account(c.getAsJsonObject(), number) != null) return c.getAsJsonObject();
        }
        return null;
    }

    static JsonObject account(JsonObject customer, String number) {
        if (customer == null) return null;
        for (JsonElement a : customer.getAsJsonArray("accounts")) {
            if (WasServer.str(a.getAsJsonObject(), "number").equals(number)) return a.getAsJsonObject();
        }
        return null;
    }

    /** Whether an employee holds a room with this customer. */
    private static boolean served(String custNo) {
        for (JsonElement e : StandInServer.state.getAsJsonArray("employees")) {
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("rooms")) {
                if (custNo.equals(WasServer.str(r.getAsJsonObject(), "customer"))) return true;
            }
        }
        return false;
    }

    private static JsonObject brief(JsonObject customer) {
        JsonObject brief = new JsonObject();
        brief.addProperty("custNo", WasServer.str(customer, "custNo"));
        brief.addProperty("name", WasServer.str(customer, "name"));
        return brief;
    }
}
