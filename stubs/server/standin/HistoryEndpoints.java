package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server endpoints of the history screens (see StandInServer). The lists are the state's "requests"
 * (recharges), "sms", "cards" and "bills", newest (last added) first; "payments" (balance sent to sub-resellers) and
 * "received" (balance this account got). A page is the 20 entries before the running total the app sends (KEY_LIMIT
 * or OFFSET: 20, 40, ...). Each row carries the fields its screen reads, "" or 0 where an entry lacks one.
 */
final class HistoryEndpoints {
    static final String[] REQUEST = {"sender", "id", "receiver", "amount", "type", "cost", "bal", "transactionid",
            "last_update", "time", "ip", "req_time"};
    static final String[] SMS = {"sender", "id", "sender_id", "receiver", "sms", "send_time", "cost", "bal", "time", "ip"};
    static final String[] CARD = {"sender", "title", "serial", "amount", "cost", "bal", "date_update", "pin", "type",
            "time", "ip", "exp_date"};
    static final String[] BILL = {"sender", "receiver", "ac_title", "amount", "ac_area", "title", "cost", "bal", "ref_id",
            "ref_number", "last_update", "time", "ip"};
    /** The payment types of the filter (P_TYPE 1, 2, 3) as the rows' type names them; 0 is all. */
    static final String[] TYPES = {"", "transfer", "return", "Canceled"};

    static void register(StandInServer server) {
        server.on("history", call -> {
            if (call.account() == null) return call.timeOut();
            String service = String.valueOf(call.data.get("KEY_SERVICE"));
            String list = service.equals("1") ? "sms" : service.equals("2") ? "cards" : service.equals("4") ? "bills" : "requests";
            String[] fields = service.equals("1") ? SMS : service.equals("2") ? CARD : service.equals("4") ? BILL : REQUEST;
            String number = filter(call.data.get("KEY_NUMBER"));
            String from = filter(call.data.get("KEY_FROM"));
            String to = filter(call.data.get("KEY_TO"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : newestFirst(call.server.list(list))) {
                if (number != null && !e.optString("receiver").contains(number)) continue;
                if (from != null && day(e).compareTo(day(from)) < 0) continue;
                if (to != null && day(e).compareTo(day(to)) > 0) continue;
                JSONObject row = new JSONObject();
                for (String field : fields) row.put(field, e.opt(field) == null ? "" : e.get(field));
                if (list.equals("requests")) row.put("service_id", e.optInt("service_id"));
                if (!list.equals("cards")) row.put("status", e.optInt("status"));
                rows.add(row);
            }
            return page(call, rows, call.data.get("KEY_LIMIT"));
        });

        // The details of one row: the line of resellers from the account down to the row's sender (KEY_ID).
        server.on("userAll", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            String sender = call.data.get("KEY_ID");
            String own = account.getString("username");
            if (own.equals(sender)) return call.ok(new JSONObject().put("rsLine", own));
            JSONArray resellers = call.server.list("resellers");
            for (int i = 0; i < resellers.length(); i++) {
                if (resellers.getJSONObject(i).getString("username").equals(sender)) {
                    return call.ok(new JSONObject().put("rsLine", own + " > " + sender));
                }
            }
            return call.refuse("No record is found.");
        });

        // Balance sent to sub-resellers, as the resellers' payments record it (rsusername, amount, balance after).
        server.on("paymentHistory", call -> {
            if (call.account() == null) return call.timeOut();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : ofType(call, "payments")) {
                rows.add(new JSONObject().put("bal_to_name", p.optString("rsusername")).put("amount", p.optString("amount"))
                        .put("actual", p.optString("balance")).put("time", p.optString("time"))
                        .put("note", p.optString("note")).put("type", p.optString("type")));
            }
            return page(call, rows, call.data.get("OFFSET"));
        });

        // Balance received: each entry names who sent it (bal_to_name) and the balance after it (actual).
        server.on("balanceHistory", call -> {
            if (call.account() == null) return call.timeOut();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : ofType(call, "received")) {
                rows.add(new JSONObject().put("bal_to_name", r.optString("bal_to_name")).put("amount", r.optString("amount"))
                        .put("actual", r.optString("actual")).put("time", r.optString("time"))
                        .put("note", r.optString("note")).put("type", r.optString("type")));
            }
            return page(call, rows, call.data.get("OFFSET"));
        });
    }

    /** The 20 rows before the running total; data 0 when there are none. */
    static String page(StandInServer.Call call, List<JSONObject> rows, String total) throws Exception {
        int end = Integer.parseInt(total);
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, end - 20); i < Math.min(end, rows.size()); i++) page.put(rows.get(i));
        if (page.length() == 0) return call.ok(new JSONObject().put("data", 0));
        return call.ok(new JSONObject().put("data", 1).put("history", page));
    }

    /** The list's entries of the P_TYPE asked for (any type for 0), newest first. */
    static List<JSONObject> ofType(StandInServer.Call call, String list) throws Exception {
        String pType = call.data.get("P_TYPE");
        String type = pType != null && pType.matches("[0-3]") ? TYPES[Integer.parseInt(pType)] : "";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : newestFirst(call.server.list(list))) {
            if (e.optString("type").contains(type)) found.add(e);
        }
        return found;
    }

    static List<JSONObject> newestFirst(JSONArray array) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = array.length() - 1; i >= 0; i--) list.add(array.getJSONObject(i));
        return list;
    }

    /** A filter value, or null for none ("0", as the app sends for no filter, or empty). */
    static String filter(String value) {
        return value == null || value.isEmpty() || value.equals("0") ? null : value;
    }

    /** A date (or the date of an entry's time) as yyyyMMdd, so "2024-3-5" and "2024-03-05" compare alike. */
    static String day(Object dateOrEntry) {
        String date = dateOrEntry instanceof JSONObject ? ((JSONObject) dateOrEntry).optString("time") : (String) dateOrEntry;
        String[] parts = date.split("[- ]");
        if (parts.length < 3) return date;
        return String.format("%04d%02d%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
