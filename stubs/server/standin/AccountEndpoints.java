package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Stand-in server endpoints of the account screens: lock, profile, password, PIN, payment request, access logs,
 * code and registration (see StandInServer). What the user does here is kept in the access logs.
 */
final class AccountEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        server.on("rsLock", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            if (!account.getString("pin").equals(call.data.get("KEY_USERPIN"))) return call.refuse("Wrong PIN.");
            account.put("lock", "1".equals(call.data.get("LOCK")) ? 1 : 0);
            record(call, "Lock", account.getInt("lock") == 1 ? "Account locked" : "Account unlocked");
            return call.ok(new JSONObject());
        });

        server.on("profile", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            return call.ok(new JSONObject()
                    .put("fullname", account.getString("fullname"))
                    .put("mobile", account.getString("mobile"))
                    .put("email", account.getString("email")));
        });

        server.on("profileUpdate", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            if (!account.getString("password").equals(call.data.get("KEY_PASS"))) return call.refuse("Wrong password.");
            account.put("fullname", call.data.get("KEY_USERFULLNAME"))
                    .put("mobile", call.data.get("KEY_USERMOBILE"))
                    .put("email", call.data.get("KEY_USEREMAIL"));
            record(call, "Profile", "Profile updated");
            return call.ok(new JSONObject().put("error", "Profile updated successfully."));
        });

        server.on("passChange", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            if (!account.getString("password").equals(call.data.get("KEY_PASS"))) return call.refuse("Wrong current password.");
            String password = call.data.get("KEY_NEWPASS");
            if (password == null || password.isEmpty() || !password.equals(call.data.get("KEY_CONPASS"))) {
                return call.refuse("New password and confirmation differ.");
            }
            account.put("password", password);
            record(call, "Password", "Password changed");
            return call.ok(new JSONObject().put("error", "Password changed. Log in with the new password."));
        });

        server.on("options", call -> {
            if (call.account() == null) return call.timeOut();
            JSONObject settings = call.server.state.getJSONObject("settings");
            String option = call.form.get("KEY_OPTION");
            if (option == null || !settings.has(option)) return call.refuse("Unknown option.");
            return call.ok(new JSONObject().put("options", settings.getInt(option)));
        });

        server.on("pinChange", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            if (!account.getString("pin").equals(call.data.get("KEY_PIN"))) return call.refuse("Wrong current PIN.");
            String pin = call.data.get("KEY_NEWPIN");
            int length = call.server.state.getJSONObject("settings").getInt("pin_len");
            if (pin == null || !pin.matches("[0-9]+") || pin.length() < length) {
                return call.refuse("PIN not less then " + length + " digits.");
            }
            if (!pin.equals(call.data.get("KEY_CONPIN"))) return call.refuse("New PIN and confirmation differ.");
            account.put("pin", pin);
            record(call, "PIN", "PIN changed");
            return call.ok(new JSONObject().put("error", "PIN changed successfully."));
        });

        // The company's bank accounts a payment can be made to.
        server.on("getAccounts", call -> {
            if (call.account() == null) return call.timeOut();
            return call.ok(new JSONObject().put("account", call.server.list("companyAccounts")));
        });

        // A payment the user made to a company account, waiting for the company to confirm it (status 0); the bank
        // payment report lists them newest first.
        server.on("add_bankpment", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            JSONObject bank = StandInServer.find(call.server.list("companyAccounts"), "id", call.data.get("KEY_ACCID"));
            if (bank == null) return call.refuse("Unknown account.");
            String amount = call.data.get("KEY_AMOUNT").trim();
            if (!amount.matches("[0-9]+(\\.[0-9]+)?") || Double.parseDouble(amount) <= 0) return call.refuse("Invalid amount.");
            JSONArray payments = new JSONArray().put(new JSONObject()
                    .put("username", account.getString("username"))
                    .put("acc_id", bank.getString("id"))
                    .put("short_name", bank.getString("short_name"))
                    .put("amount", amount)
                    .put("charge", "0")
                    .put("details", call.data.get("KEY_DETAILS"))
                    .put("note", "")
                    .put("created", StandInServer.now())
                    .put("updated", StandInServer.now())
                    .put("status", 0));
            JSONArray earlier = call.server.list("bankPayments");
            for (int i = 0; i < earlier.length(); i++) payments.put(earlier.get(i));
            call.server.state.put("bankPayments", payments);
            record(call, "Payment", "Payment request of " + amount + " to " + bank.getString("short_name"));
            return call.ok(new JSONObject().put("error", "Payment request sent."));
        });

        // Newest first.
        server.on("accessLogs", call -> {
            if (call.account() == null) return call.timeOut();
            JSONArray logs = call.server.list("accessLogs");
            if (logs.length() == 0) return call.refuse("No access logs.");
            JSONArray newest = new JSONArray();
            for (int i = logs.length() - 1; i >= 0; i--) newest.put(logs.get(i));
            return call.ok(new JSONObject().put("access", newest));
        });

        // A fresh one-time code each time; the codes given out are kept.
        server.on("getCode", call -> {
            if (call.account() == null) return call.timeOut();
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            call.server.list("codes").put(new JSONObject().put("code", code).put("created", StandInServer.now()));
            record(call, "Code", "One-time code issued");
            return call.ok(new JSONObject().put("otpCode", code));
        });

        // An application for a new account, answered in plain JSON.
        server.on("registration", call -> {
            Map<String, String> form = call.form;
            JSONArray applicants = call.server.list("applicants");
            if (StandInServer.find(applicants, "mobile", form.get("KEY_MOBILE")) != null) {
                return new JSONObject().put("success", 0).put("error", "This mobile number has applied already.").toString();
            }
            applicants.put(new JSONObject()
                    .put("name", form.get("KEY_NAME"))
                    .put("email", form.get("KEY_EMAIL"))
                    .put("mobile", form.get("KEY_MOBILE"))
                    .put("address", form.get("KEY_ADDRESS"))
                    .put("created", StandInServer.now()));
            return new JSONObject().put("success", 1)
                    .put("error", "Thank you, " + form.get("KEY_NAME") + ". We will call you on " + form.get("KEY_MOBILE") + ".").toString();
        });
    }

    /** Adds an entry, from the caller's address, to the access logs of the account. */
    static void record(StandInServer.Call call, String event, String log) throws Exception {
        call.server.list("accessLogs").put(new JSONObject().put("date", StandInServer.now()).put("ip", call.ip).put("event", event).put("log", log));
    }
}
