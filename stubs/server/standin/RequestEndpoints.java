package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server endpoints of the new requests: flexiload and mobile banking, packs and international top-ups
 * (priced from the "rates" by service, type, and the number's prefix or the operator), SMS, bill payments, prepaid
 * cards, and the login screen's eCards (see StandInServer). Every request lowers the account's balance by its cost
 * and is kept in the state lists "requests", "sms", "bills", "cards" and "epinRequests".
 */
final class RequestEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        server.on("request", call -> recharge(call, null, null));

        server.on("intRequest", call -> recharge(call, call.data.get("KEY_COUNTRY"), call.data.get("KEY_OPERATOR")));

        server.on("sendmessege", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            String number = call.data.get("KEY_NUMBER"), text = call.data.get("KEY_SMS");
            JSONObject rate = rate(call.server, call.data.get("KEY_SERVICE"), "1", number, null);
            if (rate == null) return call.refuse("Rate Not Available.");
            double cost = price(rate, (text.length() + 159) / 160);
            if (cost > account.getDouble("balance")) return call.refuse("Insufficient Balance.");
            record(call, "sms", account, cost)
                    .put("sender_id", call.data.get("KEY_SENDER")).put("receiver", number).put("sms", text).put("send_time", "");
            return call.ok(new JSONObject().put("error", "SMS to " + number + " sent."));
        });

        server.on("billTitel", call -> {
            if (call.account() == null) return call.timeOut();
            JSONArray list = new JSONArray();
            for (JSONObject p : each(call.server.list("billProviders"))) {
                list.put(new JSONObject().put("id", p.getString("id")).put("title", p.getString("title")));
            }
            return call.ok(new JSONObject().put("billPay", list));
        });

        server.on("billPayReq", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            JSONObject provider = StandInServer.find(call.server.list("billProviders"), "id", call.data.get("KEY_PROVIDER"));
            if (provider == null) return call.refuse("Unknown provider.");
            String refused = pinRefused(call, account, "4");
            if (refused != null) return call.refuse(refused);
            double cost = Double.parseDouble(call.data.get("KEY_AMOUNT"));
            if (cost > account.getDouble("balance")) return call.refuse("Insufficient Balance.");
            JSONObject bill = record(call, "bills", account, cost)
                    .put("provider", provider.getString("id")).put("title", provider.getString("title"))
                    .put("receiver", call.data.get("KEY_RECEIVER")).put("ac_title", call.data.get("KEY_AC_TITLE"))
                    .put("ac_area", call.data.get("KEY_AC_AREA")).put("amount", call.data.get("KEY_AMOUNT"))
                    .put("note", call.data.get("KEY_NOTE")).put("ref_id", "").put("ref_number", "");
            bill.put("last_update", bill.getString("time"));
            return call.ok(new JSONObject().put("error", provider.getString("title") + " bill of " + call.data.get("KEY_AMOUNT") + " Tk sent."));
        });

        server.on("getCardOpt", call -> {
            if (call.account() == null) return call.timeOut();
            JSONArray list = new JSONArray();
            for (JSONObject o : each(call.server.list("cardOperators"))) {
                list.put(new JSONObject().put("id", o.getString("id")).put("title", o.getString("title")));
            }
            return call.ok(new JSONObject().put("opList", list));
        });

        server.on("getcardAmount", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject operator = StandInServer.find(call.server.list("cardOperators"), "id", call.form.get("KEY_OPERATOR"));
            if (operator == null) return call.refuse("Unknown operator.");
            return call.ok(new JSONObject().put("amount", operator.getJSONArray("amounts")));
        });

        server.on("buyCard", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            if (!account.getString("pin").equals(call.data.get("KEY_PIN"))) return call.refuse("Wrong PIN.");
            JSONObject operator = StandInServer.find(call.server.list("cardOperators"), "id", call.data.get("KEY_OPERATOR"));
            if (operator == null || StandInServer.find(operator.getJSONArray("amounts"), "amount", call.data.get("KEY_AMOUNT")) == null) {
                return call.refuse("Card Not Available.");
            }
            double cost = Double.parseDouble(call.data.get("KEY_AMOUNT"));
            if (cost > account.getDouble("balance")) return call.refuse("Insufficient Balance.");
            JSONObject card = record(call, "cards", account, cost)
                    .put("operator", operator.getString("id")).put("title", operator.getString("title"))
                    .put("type", operator.getString("type")).put("amount", call.data.get("KEY_AMOUNT"));
            card.put("serial", String.format("SN%08d", card.getInt("id"))).put("pin", digits(12))
                    .put("date_update", card.getString("time")).put("exp_date", "");
            return call.ok(new JSONObject().put("title", card.getString("title")).put("type", card.getString("type"))
                    .put("amount", card.getString("amount")).put("serial", card.getString("serial"))
                    .put("pin", card.getString("pin")).put("error", "Card bought."));
        });

        server.on("pkgOptList", call -> {
            if (call.account() == null) return call.timeOut();
            return call.ok(new JSONObject().put("oparator", operators(call.server.list("packOperators"))));
        });

        server.on("pkgAmountList", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject operator = StandInServer.find(call.server.list("packOperators"), "oid", call.data.get("KEY_OPARATOR"));
            if (operator == null || operator.getJSONArray("packs").length() == 0) return call.refuse("No Amount");
            return call.ok(new JSONObject().put("amount", operator.getJSONArray("packs")));
        });

        server.on("intCountryList", call -> {
            if (call.account() == null) return call.timeOut();
            JSONArray list = new JSONArray();
            for (JSONObject c : each(call.server.list("countries"))) {
                list.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name")));
            }
            return call.ok(new JSONObject().put("country", list));
        });

        server.on("intOptList", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject country = StandInServer.find(call.server.list("countries"), "id", call.data.get("KEY_COUNTRY"));
            if (country == null) return call.refuse("No Operator");
            return call.ok(new JSONObject().put("oparator", operators(country.getJSONArray("operators"))));
        });

        // No preset amounts: success 0 makes the app ask for an amount of the user's own.
        server.on("intAmountList", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject operator = operator(call.server, call.data.get("KEY_COUNTRY"), call.data.get("KEY_OPARATOR"));
            if (operator == null || operator.getJSONArray("amounts").length() == 0) return call.refuse("No Amount");
            return call.ok(new JSONObject().put("amount", operator.getJSONArray("amounts")));
        });

        // Plain JSON, no user key: the eCard list, or with KEY_EPIN the redeeming of one.
        server.on("ePin", call -> {
            String epin = call.form.get("KEY_EPIN");
            if (epin == null) {
                JSONArray list = call.server.list("ecards");
                return new JSONObject().put("success", list.length() > 0 ? 1 : 0).put("error", list).toString();
            }
            JSONObject card = StandInServer.find(call.server.list("epins"), "epin", epin);
            if (card == null || card.getInt("used") == 1 || !card.getString("type").equals(call.form.get("KEY_SID"))) {
                return new JSONObject().put("success", 0).put("error", "Invalid eCard.").toString();
            }
            card.put("used", 1);
            JSONArray requests = call.server.list("epinRequests");
            int id = nextId(requests);
            requests.put(new JSONObject().put("id", id).put("epin", epin).put("number", call.form.get("KEY_NUMBER"))
                    .put("amount", card.getString("amount")).put("service", card.getString("type"))
                    .put("trxid", "EP" + (1000 + id)).put("status", 0).put("req_time", StandInServer.now()));
            return new JSONObject().put("success", 1)
                    .put("error", "eCard of " + card.getString("amount") + " Tk to " + call.form.get("KEY_NUMBER") + " accepted.").toString();
        });

        server.on("checkEreq", call -> {
            for (JSONObject r : each(call.server.list("epinRequests"))) {
                if (r.getString("epin").equals(call.form.get("KEY_PIN")) && r.getString("number").equals(call.form.get("KEY_NUMBER"))) {
                    return new JSONObject().put("success", 1).put("error", String.valueOf(r.getInt("status")))
                            .put("trxid", r.getString("trxid")).put("amount", r.getString("amount"))
                            .put("req_time", r.getString("req_time")).toString();
                }
            }
            return new JSONObject().put("success", 0).put("error", "No request found.").toString();
        });
    }

    /** A recharge to a number (/request) or abroad (/intRequest): priced from the rates, paid from the balance. */
    private static String recharge(StandInServer.Call call, String country, String operatorId) throws Exception {
        JSONObject account = call.account();
        if (account == null) return call.timeOut();
        String service = call.data.get("KEY_SERVICE"), type = call.data.get("KEY_TYPE"), number = call.data.get("KEY_NUMBER");
        JSONObject settings = StandInServer.find(call.server.list("services"), "type", service);
        if (settings == null || !"1".equals(settings.getString("enable"))) return call.refuse("Service Not Available.");
        String refused = pinRefused(call, account, service);
        if (refused != null) return call.refuse(refused);
        JSONObject operator = country == null ? null : operator(call.server, country, operatorId);
        JSONObject rate = rate(call.server, service, type, number, operator);
        if (rate == null) return call.refuse("Rate Not Available.");
        String amount = call.data.get("KEY_AMOUNT");
        double cost = price(rate, Integer.parseInt(amount));
        if (cost > account.getDouble("balance")) return call.refuse("Insufficient Balance.");
        JSONObject request = record(call, "requests", account, cost)
                .put("service_id", Integer.parseInt(service)).put("type", type).put("receiver", number).put("amount", amount)
                .put("transactionid", "");
        request.put("req_time", request.getString("time")).put("last_update", request.getString("time"));
        if (country != null) request.put("country", country).put("operator", operatorId);
        return call.ok(new JSONObject().put("error", "Request of " + amount + " to " + number + " sent."));
    }

    /** Why a service that asks for the PIN refuses the call, or null. */
    private static String pinRefused(StandInServer.Call call, JSONObject account, String service) throws Exception {
        JSONObject settings = StandInServer.find(call.server.list("services"), "type", service);
        boolean asks = settings != null && "1".equals(settings.getString("require_pin"));
        return asks && !account.getString("pin").equals(call.data.get("KEY_PIN")) ? "Wrong PIN." : null;
    }

    /**
     * The enabled rate of the service for the type (or any type, -1) whose prefix is the longest one the number
     * starts with, or, abroad, the operator's code or product id.
     */
    private static JSONObject rate(StandInServer server, String service, String type, String number, JSONObject operator) throws Exception {
        JSONObject best = null;
        for (JSONObject r : each(server.list("rates"))) {
            String prefix = r.getString("prefix");
            boolean matches = number.startsWith(prefix)
                    || operator != null && (prefix.equals(operator.getString("oid")) || prefix.equals(operator.getString("pid")));
            if (r.getString("service_id").equals(service) && (r.getString("type").equals(type) || r.getString("type").equals("-1"))
                    && "1".equals(r.getString("enable")) && matches
                    && (best == null || prefix.length() > best.getString("prefix").length())) {
                best = r;
            }
        }
        return best;
    }

    /** rate·amount, less the commission and plus the charge (both in percent), as the app works it out. */
    private static double price(JSONObject rate, int amount) throws Exception {
        double gross = rate.getDouble("rate") * amount;
        return gross - gross * rate.getDouble("commision") / 100 + gross * rate.getDouble("charge") / 100;
    }

    /**
     * Pays the cost from the balance and adds a pending entry to the list, with the fields the history screens read
     * (sender: the user, cost, bal: the balance after it, ip: the caller's address); the caller adds the entry's own.
     */
    private static JSONObject record(StandInServer.Call call, String list, JSONObject account, double cost) throws Exception {
        account.put("balance", account.getDouble("balance") - cost);
        JSONArray entries = call.server.list(list);
        JSONObject entry = new JSONObject().put("id", nextId(entries)).put("sender", account.getString("username"))
                .put("cost", String.format("%.2f", cost)).put("bal", String.format("%.2f", account.getDouble("balance")))
                .put("status", 0).put("time", StandInServer.now()).put("ip", call.ip);
        entries.put(entry);
        return entry;
    }

    private static JSONObject operator(StandInServer server, String country, String oid) throws Exception {
        JSONObject c = StandInServer.find(server.list("countries"), "id", country);
        return c == null ? null : StandInServer.find(c.getJSONArray("operators"), "oid", oid);
    }

    private static JSONArray operators(JSONArray list) throws Exception {
        JSONArray operators = new JSONArray();
        for (JSONObject op : each(list)) {
            operators.put(new JSONObject().put("oid", op.getString("oid")).put("name", op.getString("name")).put("pid", op.getString("pid")));
        }
        return operators;
    }

    private static List<JSONObject> each(JSONArray list) throws Exception {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) objects.add(list.getJSONObject(i));
        return objects;
    }

    private static int nextId(JSONArray list) throws Exception {
        int id = 0;
        for (JSONObject o : each(list)) id = Math.max(id, o.optInt("id"));
        return id + 1;
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }
}
