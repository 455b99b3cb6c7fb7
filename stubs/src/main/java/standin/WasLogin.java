/*
 * Stand-in WAS endpoints of the PIN login (part of the stand-in server program), all session calls:
 * SET_DETAIL answers the state's "set"; NOTICE_SEARCH pages the state's "notices"; PASS_VERIFY compares the keypad
 * cipher data with the PIN that PASS_REGISTER stored for the session's device (devices[udid].pass.code), counts the
 * failures there and answers 3C005002, or 3C005003 from the fifth failure on until the PIN is registered again;
 * ACCT_SYNC answers the customer's accounts ("updated" when they changed since the device's last sync);
 * EMPL_SEARCH answers the employees who hold a room with the session's customer, with that room and its accounts.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WasLogin {

    private static final int PASS_LOCK = 5;

    private WasLogin() {
    }

    public static void register() {
        WasServer.json("/client/v1/set/detail", WasLogin::setDetail);
        WasServer.json("/client/v1/notice/search", WasLogin::noticeSearch);
        WasServer.json("/client/v1/pass/verify", WasLogin::passVerify);
        WasServer.json("/client/v1/account/sync", WasLogin::acctSync);
        WasServer.json("/client/v1/employee/search", WasLogin::emplSearch);
    }

    private static Object setDetail(WasServer.Call call) throws Exception {
        call.session();
        JsonObject data = new JsonObject();
        data.add("set", StandInServer.state.getAsJsonObject("set").deepCopy());
        return data;
    }

    private static Object noticeSearch(WasServer.Call call) throws Exception {
        call.session();
        JsonObject notice = call.param().has("notice") ? call.param().getAsJsonObject("notice") : new JsonObject();
        int page = Math.max(1, notice.has("page") ? notice.get("page").getAsInt() : 1);
        int size = Math.max(1, notice.has("size") ? notice.get("size").getAsInt() : 10);
        JsonArray all = StandInServer.state.getAsJsonArray("notices");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i).deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("size", size);
        data.addProperty("totalPage", (all.size() + size - 1) / size);
        data.addProperty("totalSize", all.size());
        data.add("notice", list);
        return data;
    }

    private static Object passVerify(WasServer.Call call) throws Exception {
        JsonObject device = WasServer.table("devices").getAsJsonObject(WasServer.str(call.session(), "udid"));
        JsonObject pass = device == null ? null : device.getAsJsonObject("pass");
        if (pass == null) throw new WasServer.Result("3C005001", "등록된 접속비밀번호가 없습니다.");
        int failCount = pass.has("failCount") ? pass.get("failCount").getAsInt() : 0;
        JsonObject sent = call.param().getAsJsonObject("pass");
        if (failCount < PASS_LOCK && sent != null && WasServer.str(pass, "code").equals(WasServer.str(sent, "code"))) {
            pass.addProperty("failCount", 0);
            JsonObject data = new JsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("type", WasServer.str(pass, "type"));
            result.addProperty("failCount", 0);
            data.add("pass", result);
            return data;
        }
        if (failCount < PASS_LOCK) pass.addProperty("failCount", ++failCount);
        if (failCount >= PASS_LOCK) throw new WasServer.Result("3C005003", "접속비밀번호 입력 오류가 5회 이상입니다.");
        throw new WasServer.Result("3C005002", "접속비밀번호가 일치하지 않습니다. (" + failCount + "회)");
    }

    private static Object acctSync(WasServer.Call call) throws Exception {
        JsonObject session = call.session();
        JsonObject customer = WasEntry.customer(WasServer.str(session, "custNo"));
        JsonArray accounts = new JsonArray();
        for (JsonElement a : customer.getAsJsonArray("accounts")) accounts.add(account(a.getAsJsonObject(), null));
        JsonObject device = WasServer.table("devices").getAsJsonObject(WasServer.str(session, "udid"));
        JsonObject data = new JsonObject();
        data.addProperty("updated", device != null && !accounts.equals(device.get("accounts")));
        if (device != null) device.add("accounts", accounts.deepCopy());
        data.add("account", accounts);
        return data;
    }

    private static Object emplSearch(WasServer.Call call) throws Exception {
        String custNo = WasServer.str(call.session(), "custNo");
        JsonObject customer = WasEntry.customer(custNo);
        JsonArray list = new JsonArray();
        for (JsonElement e : StandInServer.state.getAsJsonArray("employees")) {
            JsonObject employee = e.getAsJsonObject();
            for (JsonElement r : employee.getAsJsonArray("rooms")) {
                JsonObject room = r.getAsJsonObject();
                if (!custNo.equals(WasServer.str(room, "customer"))) continue;
                JsonObject item = new JsonObject();
                String id = WasServer.str(employee, "id");
                item.addProperty("id", id);
                item.addProperty("name", WasServer.str(employee, "name"));
                item.addProperty("deptNm", WasServer.str(employee, "deptNm"));
                item.addProperty("phoneNumber", WasServer.str(employee, "phoneNumber"));
                item.addProperty("chatId", WasServer.str(employee.getAsJsonObject("chat"), "id"));
                item.addProperty("imageUrl", "/client/v1/employee/" + id + "/image");
                JsonObject itemRoom = new JsonObject();
                itemRoom.addProperty("id", WasServer.str(room, "id"));
                itemRoom.addProperty("status", WasServer.str(room, "status"));
                itemRoom.addProperty("date", WasServer.str(room, "date"));
                item.add("room", itemRoom);
                JsonArray accounts = new JsonArray();
                for (JsonElement n : room.getAsJsonArray("accounts")) {
                    JsonObject a = WasSignup.account(customer, n.getAsString());
                    if (a != null) accounts.add(account(a, WasServer.str(room, "date")));
                }
                item.add("account", accounts);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("employee", list);
        return data;
    }

    /** An account as the app reads it (ItemAccount), without its password; date: when it joined the room. */
    private static JsonObject account(JsonObject seeded, String date) {
        JsonObject account = new JsonObject();
        for (String name : new String[] {"number", "name", "type", "status", "salt"}) {
            account.addProperty(name, WasServer.str(seeded, name));
        }
        account.addProperty("failCount", seeded.has("failCount") ? seeded.get("failCount").getAsInt() : 0);
        if (date != null) account.addProperty("date", date);
        return account;
    }
}
