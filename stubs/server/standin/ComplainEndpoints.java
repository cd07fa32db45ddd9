package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server endpoints of the complaints (see StandInServer): the account's "complaints" in the state, each with
 * its thread of "replies". Status 0 waits for the company's answer; the user's own message puts it back to 0.
 */
final class ComplainEndpoints {
    static void register(StandInServer server) {
        server.on("complainList", call -> {
            if (call.account() == null) return call.timeOut();
            int offset = Integer.parseInt(call.data.get("OFFSET"));
            java.util.List<JSONObject> all = ResellerEndpoints.newestFirst(call.server.list("complaints"), "id");
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, offset - 20); i < Math.min(offset, all.size()); i++) {
                JSONObject c = all.get(i);
                page.put(new JSONObject().put("id", c.optString("id")).put("subject", c.getString("subject"))
                        .put("date", c.getString("date")).put("status", c.getInt("status")));
            }
            return call.ok(new JSONObject().put("complain", page));
        });

        server.on("complainNew", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            JSONArray complaints = call.server.list("complaints");
            int id = 0;
            for (int i = 0; i < complaints.length(); i++) id = Math.max(id, complaints.getJSONObject(i).getInt("id"));
            JSONObject complaint = new JSONObject().put("id", id + 1).put("subject", call.data.get("SUBJECT"))
                    .put("date", StandInServer.now()).put("status", 0).put("replies", new JSONArray());
            complaints.put(complaint);
            reply(complaint, account, call.data.get("MESSAGE"));
            return call.ok(new JSONObject().put("message", "Complain submitted."));
        });

        server.on("complainView", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject complaint = find(call);
            if (complaint == null) return call.refuse("No complain is found.");
            JSONArray replies = complaint.getJSONArray("replies");
            JSONArray reply = new JSONArray();
            for (int i = 0; i < replies.length(); i++) {
                JSONObject r = replies.getJSONObject(i);
                reply.put(new JSONObject().put("id", r.optString("id")).put("message", r.getString("message"))
                        .put("user", r.getString("user")).put("date", r.getString("date")));
            }
            return call.ok(new JSONObject().put("reply", reply));
        });

        server.on("complainReplay", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            JSONObject complaint = find(call);
            if (complaint == null) return call.refuse("No complain is found.");
            reply(complaint, account, call.data.get("MESSAGE"));
            complaint.put("status", 0);
            return call.ok(new JSONObject());
        });
    }

    static void reply(JSONObject complaint, JSONObject account, String message) throws Exception {
        JSONArray replies = complaint.getJSONArray("replies");
        replies.put(new JSONObject().put("id", replies.length() + 1).put("message", message)
                .put("user", account.getString("username")).put("date", StandInServer.now()));
    }

    static JSONObject find(StandInServer.Call call) throws Exception {
        JSONArray complaints = call.server.list("complaints");
        for (int i = 0; i < complaints.length(); i++) {
            if (complaints.getJSONObject(i).optString("id").equals(call.data.get("COMPLAINID"))) return complaints.getJSONObject(i);
        }
        return null;
    }
}
