package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Stand-in server endpoints of the reports (see StandInServer). Every report is summed from the state: the requests
 * ("requests", "sms", "cards", "bills": amount, cost, status, time; a request whose "sender" names a sub-reseller is
 * that sub-reseller's), the payments and returns received ("received") or sent to a sub-reseller ("payments"), and
 * the balances; the bank payments are "bankPayments". Failed (2) and cancelled (3) requests cost nothing and are
 * left out. Times are "yyyy-MM-dd HH:mm:ss"; the periods are counted back from today.
 */
final class ReportEndpoints {
    /** The lists of requests, and the service of each list but the first, whose requests name their own. */
    static final String[] LISTS = {"requests", "sms", "cards", "bills"};
    static final int[] SERVICES = {0, 1, 2, 4};

    static void register(StandInServer server) {
        server.on("dayReport", call -> {
            JSONObject account = account(call, call.data.get("KEY_USERNAME"));
            if (account == null) return call.timeOut();
            String date = call.data.get("KEY_DATE");
            if (date == null || date.isEmpty() || date.equals("null")) date = LocalDate.now().toString();
            LocalDate day;
            try {
                day = LocalDate.parse(date);
            } catch (Exception e) {
                return call.refuse("Invalid date.");
            }
            return call.ok(new JSONObject().put("date", date)
                    .put("report", services(call.server, account.getString("username"), d -> d.equals(day))));
        });

        period(server, "last30day", d -> d.isAfter(LocalDate.now().minusDays(30)));
        period(server, "thisMonth", d -> d.withDayOfMonth(1).equals(LocalDate.now().withDayOfMonth(1)));
        period(server, "lastMonth", d -> d.withDayOfMonth(1).equals(LocalDate.now().withDayOfMonth(1).minusMonths(1)));
        period(server, "last3Month", d -> d.isAfter(LocalDate.now().minusMonths(3)));
        // The own total, or a sub-reseller's when RS_USERNAME names one.
        period(server, "totalReport", d -> true);

        server.on("rsListReport", call -> {
            if (account(call, call.data.get("KEY_USERNAME")) == null) return call.timeOut();
            JSONArray list = new JSONArray();
            JSONArray resellers = call.server.list("resellers");
            for (int i = 0; i < resellers.length(); i++) {
                JSONObject reseller = resellers.getJSONObject(i);
                list.put(new JSONObject().put("id", reseller.get("id")).put("username", reseller.getString("username")));
            }
            if (list.length() == 0) return call.refuse("No Reseller.");
            return call.ok(new JSONObject().put("list", list));
        });

        server.on("payReport", call -> {
            if (account(call, call.form.get("KEY_USERNAME")) == null) return call.timeOut();
            JSONArray report = call.server.list("bankPayments");
            if (report.length() == 0) return call.refuse("No bank payment found.");
            return call.ok(new JSONObject().put("report", report));
        });
    }

    /** A period report: the requests summed per service, the money received and returned, and the balance. */
    private static void period(StandInServer server, String endpoint, Predicate<LocalDate> in) {
        server.on(endpoint, call -> {
            JSONObject account = account(call, call.data.get("KEY_USERNAME"));
            if (account == null) return call.timeOut();
            String user = call.data.get("RS_USERNAME");
            String list = "payments";
            double balance;
            if (user == null) {
                user = account.getString("username");
                list = "received";
                balance = account.getDouble("balance");
            } else {
                JSONObject reseller = reseller(call.server, user);
                if (reseller == null) return call.refuse("No such reseller.");
                balance = reseller.getDouble("balance");
            }
            double transfer = 0, back = 0;
            JSONArray payments = call.server.list(list);
            for (int i = 0; i < payments.length(); i++) {
                JSONObject payment = payments.getJSONObject(i);
                if (list.equals("payments") && !user.equals(payment.optString("rsusername")) || !in.test(day(payment))) continue;
                if (payment.optString("type").equals("transfer")) transfer += payment.getDouble("amount");
                if (payment.optString("type").equals("return")) back += payment.getDouble("amount");
            }
            return call.ok(new JSONObject().put("transfer", transfer).put("return", back).put("balance", balance)
                    .put("report", services(call.server, user, in)));
        });
    }

    /**
     * The user's requests of the days that pass, summed per service: {service_id, amount, cost}. SMS, cards and bills
     * have lists of their own, one service each; an SMS costs what it is worth.
     */
    private static JSONArray services(StandInServer server, String user, Predicate<LocalDate> in) throws Exception {
        String own = server.account().getString("username");
        Map<Integer, double[]> sums = new TreeMap<>();
        for (int l = 0; l < LISTS.length; l++) {
            JSONArray requests = server.list(LISTS[l]);
            for (int i = 0; i < requests.length(); i++) {
                JSONObject request = requests.getJSONObject(i);
                // The sender names the sub-reseller who sent it; any other request is the account's own.
                String sender = request.optString("sender");
                boolean theirs = user.equals(sender) || user.equals(own) && reseller(server, sender) == null;
                int status = request.optInt("status");
                if (!theirs || status == 2 || status == 3 || !in.test(day(request))) continue;
                int service = l > 0 ? SERVICES[l] : request.has("service_id") ? request.getInt("service_id") : request.getInt("service");
                double[] sum = sums.computeIfAbsent(service, k -> new double[2]);
                sum[0] += request.optDouble("amount", request.getDouble("cost"));
                sum[1] += request.getDouble("cost");
            }
        }
        JSONArray report = new JSONArray();
        for (Map.Entry<Integer, double[]> e : sums.entrySet()) {
            report.put(new JSONObject().put("service_id", e.getKey()).put("amount", e.getValue()[0]).put("cost", e.getValue()[1]));
        }
        return report;
    }

    /** The account, when the call comes with its key and its user name; null otherwise. */
    private static JSONObject account(StandInServer.Call call, String username) throws Exception {
        JSONObject account = call.account();
        return account != null && account.getString("username").equals(username) ? account : null;
    }

    private static LocalDate day(JSONObject entry) throws Exception {
        return LocalDate.parse(entry.getString("time").substring(0, 10));
    }

    private static JSONObject reseller(StandInServer server, String username) throws Exception {
        JSONArray resellers = server.list("resellers");
        for (int i = 0; i < resellers.length(); i++) {
            if (username.equals(resellers.getJSONObject(i).getString("username"))) return resellers.getJSONObject(i);
        }
        return null;
    }
}
