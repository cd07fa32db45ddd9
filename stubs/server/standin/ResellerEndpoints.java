package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server endpoints of the sub-resellers (see StandInServer): the list, details, add, edit, their rates and
 * the payments made to them. The sub-resellers are "resellers" in the state, each with its "rates" (a copy of the
 * account's own rates until changed); payments go into "payments" and move the balances.
 */
final class ResellerEndpoints {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The payment types of the payment history filter (P_TYPE 1, 2, 3) as the rows name them. */
    static final String[] TYPES = {"", "transfer", "return", "Canceled"};

    static void register(StandInServer server) {
        server.on("rsList", call -> {
            if (call.account() == null) return call.timeOut();
            List<JSONObject> all = newestFirst(call.server.list("resellers"), "id");
            int limit = Integer.parseInt(call.data.get("KEY_LIMIT"));
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, limit - 20); i < Math.min(limit, all.size()); i++) {
                JSONObject rs = all.get(i);
                page.put(new JSONObject().put("id", rs.optString("id")).put("username", rs.getString("username"))
                        .put("balance", String.valueOf(rs.getDouble("balance"))).put("mobile", rs.getString("mobile"))
                        .put("email", rs.getString("email")).put("status", rs.getInt("status")));
            }
            return call.ok(new JSONObject().put("data", page.length() > 0 ? 1 : 0).put("list", page));
        });

        server.on("rsDetails", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            JSONObject rs = find(call);
            if (rs == null) return call.refuse("No record is found.");
            JSONObject details = new JSONObject().put("username", rs.getString("username"))
                    .put("user_type", account.getInt("type") - 1).put("balance", String.valueOf(rs.getDouble("balance")))
                    .put("status", rs.getInt("status")).put("fullname", rs.getString("fullname"))
                    .put("mobile", rs.getString("mobile")).put("email", rs.getString("email")).put("note", rs.getString("note"))
                    .put("creationdate", rs.getString("creationdate")).put("last_login", rs.optString("last_login"))
                    .put("pass_expire", rs.optString("pass_expire", expiry(rs.getString("creationdate"))))
                    .put("pin_expire", rs.optString("pin_expire", expiry(rs.getString("creationdate"))))
                    .put("api_enable", rs.optInt("api_enable")).put("lock", rs.optInt("lock"));
            JSONArray service = new JSONArray();
            JSONArray services = call.server.list("services");
            for (int i = 0; i < services.length(); i++) {
                int type = services.getJSONObject(i).getInt("type");
                if ((rs.getInt("per") & type) != 0) service.put(new JSONObject().put("type", type));
            }
            return call.ok(new JSONObject().put("details", details).put("service", service).put("pin_len", pinLength(call.server)));
        });

        server.on("resellerAdd", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            JSONArray resellers = call.server.list("resellers");
            int id = 0;
            for (int i = 0; i < resellers.length(); i++) {
                JSONObject rs = resellers.getJSONObject(i);
                if (rs.getString("username").equalsIgnoreCase(call.data.get("RSUSERNAME"))) return call.refuse("User name already exists.");
                id = Math.max(id, rs.getInt("id"));
            }
            double balance = Double.parseDouble(call.data.get("BALANCE"));
            if (balance < 0 || balance > account.getDouble("balance")) return call.refuse("Insufficient balance.");
            String now = StandInServer.now();
            JSONObject rs = new JSONObject().put("id", id + 1).put("username", call.data.get("RSUSERNAME"))
                    .put("password", call.data.get("PASSWORD")).put("pin", call.data.get("PIN")).put("fullname", call.data.get("FULLNAME"))
                    .put("mobile", call.data.get("MOBILE")).put("email", call.data.get("EMAIL")).put("note", call.data.get("NOTE"))
                    .put("balance", 0.0).put("status", Integer.parseInt(call.data.get("STATUS"))).put("per", Integer.parseInt(call.data.get("PER")))
                    .put("creationdate", now).put("last_login", "").put("pass_expire", expiry(now)).put("pin_expire", expiry(now));
            resellers.put(rs);
            if (balance > 0) pay(call.server, account, rs, balance, "transfer", "Starting balance");
            return call.ok(new JSONObject().put("error", "Reseller " + rs.getString("username") + " added."));
        });

        server.on("rsUpdate", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject rs = find(call);
            if (rs == null) return call.refuse("No record is found.");
            String now = StandInServer.now();
            if (!call.data.get("PASSWORD").isEmpty()) rs.put("password", call.data.get("PASSWORD")).put("pass_expire", expiry(now));
            if (!call.data.get("PIN").isEmpty()) rs.put("pin", call.data.get("PIN")).put("pin_expire", expiry(now));
            rs.put("fullname", call.data.get("FULLNAME")).put("mobile", call.data.get("MOBILE")).put("email", call.data.get("EMAIL"))
                    .put("note", call.data.get("NOTE")).put("status", Integer.parseInt(call.data.get("STATUS")))
                    .put("per", Integer.parseInt(call.data.get("PER")));
            return call.ok(new JSONObject().put("error", "Reseller " + rs.getString("username") + " updated."));
        });

        server.on("rsTariff", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject rs = find(call);
            if (rs == null) return call.refuse("No record is found.");
            JSONArray rates = rates(call.server, rs);
            if (rates.length() == 0) return call.refuse("No rate.");
            return call.ok(new JSONObject().put("tariffs", rates));
        });

        server.on("rsRateUpd", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject rs = find(call);
            if (rs == null) return call.refuse("No record is found.");
            JSONArray rates = rates(call.server, rs);
            for (int i = 0; i < rates.length(); i++) {
                JSONObject rate = rates.getJSONObject(i);
                if (rate.optString("id").equals(call.data.get("TRRATEID"))) {
                    rate.put("rate", call.data.get("TRRATE")).put("commision", call.data.get("TRRATECOMMITION"))
                            .put("charge", call.data.get("TRRATECHARGE")).put("enable", Integer.parseInt(call.data.get("TRRATEENABLE")));
                    return call.ok(new JSONObject().put("error", "Rate " + rate.getString("title") + " updated."));
                }
            }
            return call.refuse("No rate.");
        });

        // Both syncs come here, this being registered after AccountEndpoints: the account's own (no KEY_RSNAME) is
        // answered as there; a sub-reseller's gets the account's rates again.
        server.on("rateSync", call -> {
            if (call.account() == null) return call.timeOut();
            String name = call.data.get("KEY_RSNAME");
            if (name == null) {
                AccountEndpoints.record(call, "Rate", "Rates synced");
                return call.ok(new JSONObject());
            }
            JSONObject rs = byName(call.server, name);
            if (rs == null) return call.refuse("No record is found.");
            rs.put("rates", ownRates(call.server));
            return call.ok(new JSONObject());
        });

        server.on("addPayment", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            if (!account.getString("pin").equals(call.data.get("KEY_USERPIN"))) return call.refuse("Wrong PIN.");
            JSONObject rs = find(call);
            if (rs == null) return call.refuse("No record is found.");
            double amount;
            try {
                amount = Double.parseDouble(call.data.get("AMOUNT"));
            } catch (NumberFormatException e) {
                return call.refuse("Invalid amount.");
            }
            boolean back = "2".equals(call.data.get("TYPE"));
            if (amount <= 0) return call.refuse("Invalid amount.");
            if (amount > (back ? rs : account).getDouble("balance")) return call.refuse("Insufficient balance.");
            pay(call.server, account, rs, back ? -amount : amount, TYPES[back ? 2 : 1], call.data.get("DESC"));
            return call.ok(new JSONObject().put("error", (back ? "Returned " : "Paid ") + amount + (back ? " from " : " to ") + rs.getString("username") + "."));
        });

        server.on("rsPayHistory", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject rs = find(call);
            if (rs == null) return call.refuse("No record is found.");
            String pType = call.data.get("P_TYPE");
            String type = pType != null && pType.matches("[1-3]") ? TYPES[Integer.parseInt(pType)] : "";
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject p : newestFirst(call.server.list("payments"), "time")) {
                if (p.optString("rsid").equals(rs.optString("id")) && p.getString("type").contains(type)) mine.add(p);
            }
            int offset = Integer.parseInt(call.data.get("OFFSET"));
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, offset - 20); i < Math.min(offset, mine.size()); i++) {
                JSONObject p = mine.get(i);
                page.put(new JSONObject().put("amount", p.optString("amount")).put("balance", p.optString("balance"))
                        .put("time", p.getString("time")).put("note", p.getString("note")).put("type", p.getString("type")));
            }
            return call.ok(new JSONObject().put("data", page.length() > 0 ? 1 : 0).put("history", page));
        });
    }

    /** Moves the amount (negative for a return) from the account to the sub-reseller and records the payment. */
    static void pay(StandInServer server, JSONObject account, JSONObject rs, double amount, String type, String note) throws Exception {
        account.put("balance", account.getDouble("balance") - amount);
        rs.put("balance", rs.getDouble("balance") + amount);
        JSONArray payments = server.list("payments");
        payments.put(new JSONObject().put("id", payments.length() + 1).put("rsid", rs.optString("id"))
                .put("rsusername", rs.getString("username")).put("amount", Math.abs(amount)).put("balance", rs.getDouble("balance"))
                .put("time", StandInServer.now()).put("note", note == null ? "" : note).put("type", type));
    }

    /** The sub-reseller named by the request's RSID. */
    static JSONObject find(StandInServer.Call call) throws Exception {
        JSONArray resellers = call.server.list("resellers");
        for (int i = 0; i < resellers.length(); i++) {
            if (resellers.getJSONObject(i).optString("id").equals(call.data.get("RSID"))) return resellers.getJSONObject(i);
        }
        return null;
    }

    static JSONObject byName(StandInServer server, String name) throws Exception {
        JSONArray resellers = server.list("resellers");
        for (int i = 0; i < resellers.length(); i++) {
            if (resellers.getJSONObject(i).getString("username").equals(name)) return resellers.getJSONObject(i);
        }
        return null;
    }

    /** The sub-reseller's rates; one that has none yet gets the account's own. */
    static JSONArray rates(StandInServer server, JSONObject rs) throws Exception {
        if (!rs.has("rates")) rs.put("rates", ownRates(server));
        return rs.getJSONArray("rates");
    }

    static JSONArray ownRates(StandInServer server) throws Exception {
        JSONArray own = server.list("rates");
        JSONArray rates = new JSONArray();
        for (int i = 0; i < own.length(); i++) {
            JSONObject r = own.getJSONObject(i);
            rates.put(new JSONObject().put("id", i + 1).put("service_id", r.getInt("service_id")).put("type", r.getInt("type"))
                    .put("title", r.getString("name")).put("prefix", r.getString("prefix")).put("rate", r.getString("rate"))
                    .put("commision", r.getString("commision")).put("charge", r.getString("charge")).put("enable", r.getInt("enable")));
        }
        return rates;
    }

    /** The list's objects ordered by the given field, highest first; the later entry first among equals. */
    static List<JSONObject> newestFirst(JSONArray array, String field) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = array.length() - 1; i >= 0; i--) list.add(array.getJSONObject(i));
        list.sort((a, b) -> field.equals("id") ? Integer.compare(b.optInt("id"), a.optInt("id")) : b.optString(field).compareTo(a.optString(field)));
        return list;
    }

    /** Passwords and PINs last 90 days from when they were set. */
    static String expiry(String since) {
        return LocalDateTime.parse(since, TIME).plusDays(90).toLocalDate().toString();
    }

    /** The least PIN length the server takes (as /options tells). */
    static int pinLength(StandInServer server) throws Exception {
        return server.state.getJSONObject("settings").getInt("pin_len");
    }
}
