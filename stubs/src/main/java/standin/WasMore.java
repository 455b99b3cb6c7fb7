/*
 * Stand-in WAS endpoints of the "more" screens (part of the stand-in server program): NOTICE_DETAIL answers the
 * state's notice with the id asked for; TERMINATION ends the service for the session's device: the device is no
 * longer registered (state "devices") and its sessions end, so LOGIN fails for it afterwards.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class WasMore {

    private WasMore() {
    }

    public static void register() {
        WasServer.json("/client/v1/notice/detail", WasMore::noticeDetail);
        WasServer.json("/client/v1/service/termination", WasMore::termination);
    }

    private static Object noticeDetail(WasServer.Call call) throws Exception {
        call.session();
        JsonObject notice = notice(WasServer.str(call.param().getAsJsonObject("notice"), "id"));
        if (notice == null) throw new WasServer.Result("4N001001", "존재하지 않는 공지사항입니다.");
        JsonObject data = new JsonObject();
        data.add("notice", notice.deepCopy());
        return data;
    }

    /** The state's notice with this id, or null. */
    static JsonObject notice(String id) {
        for (JsonElement notice : StandInServer.state.getAsJsonArray("notices")) {
            if (WasServer.str(notice.getAsJsonObject(), "id").equals(id)) return notice.getAsJsonObject();
        }
        return null;
    }

    private static Object termination(WasServer.Call call) throws Exception {
        String udid = WasServer.str(call.session(), "udid");
        WasServer.table("devices").remove(udid);
        JsonObject sessions = WasServer.table("sessions");
        for (Map.Entry<String, JsonElement> e : sessions.deepCopy().entrySet()) {
            if (udid.equals(WasServer.str(e.getValue().getAsJsonObject(), "udid"))) sessions.remove(e.getKey());
        }
        return null;
    }
}
