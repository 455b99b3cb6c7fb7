/*
 * Stand-in WAS endpoints of the home screens (part of the stand-in server program): an employee's picture
 * (GET employee/{id}/image: a PNG drawn for each seeded employee, in a colour of its own) and the answer to a
 * stock order card (STOCK_APPROVAL). The order is the m.job.request event with that order id in one of the
 * session customer's rooms; an approval ("1") is checked against the account's password (the keypad's cipher
 * data, Base64 of the text) and salt, five wrong passwords in a row lock the account (3C003004, before that
 * 3C003001); a rejection ("2") needs none. The answer goes into the room as the employee's m.job.confirm or
 * m.job.reject card; an order that was answered already is ended (5S001000).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public final class WasHome {

    private WasHome() {
    }

    public static void register() {
        WasServer.raw("/client/v1/employee/{id}/image", WasHome::image);
        WasServer.json("/client/v1/stock/approval", WasHome::stockApproval);
    }

    private static Object image(WasServer.Call call) throws Exception {
        if (call.sessionOrNull() == null) {
            return new WasServer.Raw(403, "text/plain", "no session".getBytes(StandardCharsets.UTF_8));
        }
        String id = call.segment(4);
        for (JsonElement e : StandInServer.state.getAsJsonArray("employees")) {
            if (id.equals(WasServer.str(e.getAsJsonObject(), "id"))) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(id.hashCode() & 0x7F7F7F));
                g.fillRect(0, 0, 64, 64);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return new WasServer.Raw(200, "image/png", png.toByteArray());
            }
        }
        return new WasServer.Raw(404, "text/plain", "no such employee".getBytes(StandardCharsets.UTF_8));
    }

    private static Object stockApproval(WasServer.Call call) throws Exception {
        String custNo = WasServer.str(call.session(), "custNo");
        JsonObject stock = call.param().getAsJsonObject("stock");
        String orderId = WasServer.str(stock, "orderId");
        String account = WasServer.str(stock, "orderAccount");

        JsonObject order = null;
        String roomId = null;
        String employeeId = null;
        boolean answered = false;
        for (JsonElement e : StandInServer.state.getAsJsonArray("employees")) {
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("rooms")) {
                JsonObject room = r.getAsJsonObject();
                if (!custNo.equals(WasServer.str(room, "customer")) || !room.has("events")) continue;
                for (JsonElement ev : room.getAsJsonArray("events")) {
                    JsonObject content = ev.getAsJsonObject().getAsJsonObject("content");
                    JsonObject info = content == null ? null : content.getAsJsonObject("info");
                    if (info == null || !orderId.equals(WasServer.str(info, "id"))) continue;
                    if ("m.job.request".equals(WasServer.str(content, "msgtype"))) {
                        order = content;
                        roomId = WasServer.str(room, "id");
                        employeeId = WasServer.str(ev.getAsJsonObject(), "sender");
                    } else {
                        answered = true;
                    }
                }
            }
        }
        if (order == null || !WasServer.str(order.getAsJsonObject("info").getAsJsonObject("issue_extra"), "acnt_no")
                .replace("-", "").equals(account)) {
            throw new WasServer.Result("5S001000", "주문요청 정보가 없습니다.");
        }
        if (answered) {
            throw new WasServer.Result("5S001000", "이미 처리된 주문요청입니다.");
        }

        boolean approve = "1".equals(WasServer.str(stock.getAsJsonObject("approval"), "id"));
        if (approve) {
            checkPassword(WasEntry.customer(custNo), account, call.param().getAsJsonObject("account"));
        }

        JsonObject answer = order.deepCopy();
        answer.addProperty("msgtype", approve ? "m.job.confirm" : "m.job.reject");
        JsonObject event = new JsonObject();
        event.addProperty("type", "m.room.message");
        event.addProperty("sender", employeeId);
        event.add("content", answer);
        HomeServer.appendEvent(roomId, event);
        return null;
    }

    private static void checkPassword(JsonObject customer, String number, JsonObject given) throws WasServer.Result {
        JsonObject account = WasSignup.account(customer, number);
        if (account == null) {
            throw new WasServer.Result("3C003000", "계좌 정보가 없습니다.");
        }
        int fails = account.has("failCount") ? account.get("failCount").getAsInt() : 0;
        if (fails >= 5) {
            throw new WasServer.Result("3C003004", "계좌비밀번호 5회 오류로 더 이상 서비스 이용이 불가능합니다.");
        }
        String password = WasSignup.typed(WasServer.str(given, "password"));
        if (WasServer.str(account, "password").equals(password) && WasServer.str(account, "salt").equals(WasServer.str(given, "salt"))) {
            account.addProperty("failCount", 0);
            return;
        }
        account.addProperty("failCount", ++fails);
        if (fails >= 5) {
            throw new WasServer.Result("3C003004", "계좌비밀번호 5회 오류로 더 이상 서비스 이용이 불가능합니다.");
        }
        throw new WasServer.Result("3C003001", "계좌비밀번호가 일치하지 않습니다. (" + fails + "/5)");
    }
}
