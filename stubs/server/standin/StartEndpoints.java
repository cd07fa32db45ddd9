package standin;

import org.json.JSONObject;

import java.util.UUID;

/** Stand-in server endpoints of the start, log-in and dashboard (see StandInServer). */
final class StartEndpoints {
    static void register(StandInServer server) {
        // The key the app's AesCipher is made from, answered plain: the app has no key yet.
        server.on("sTart", call -> new JSONObject().put("success", 1).put("enc_key", call.server.encKey).toString());

        server.on("login", call -> {
            JSONObject account = call.server.account();
            if (!account.getString("username").equals(call.data.get("KEY_USERNAME"))
                    || !account.getString("password").equals(call.data.get("KEY_PASSWORD"))) {
                return call.refuse("Wrong user name or password.");
            }
            if (!account.getString("pin").equals(call.data.get("KEY_USERPIN"))) {
                return call.refuse("Wrong PIN.");
            }
            account.put("key", UUID.randomUUID().toString().replace("-", ""));
            AccountEndpoints.record(call, "Login", "Logged in from device " + call.form.get("KEY_DEVICE"));
            JSONObject login = new JSONObject()
                    .put("balance", String.valueOf(account.getDouble("balance")))
                    .put("username", account.getString("username"))
                    .put("fullname", account.getString("fullname"))
                    .put("email", account.getString("email"))
                    .put("mobile", account.getString("mobile"))
                    .put("key", account.getString("key"))
                    .put("id", account.getInt("id"))
                    .put("type", account.getInt("type"))
                    .put("lock", account.getInt("lock"));
            return call.ok(new JSONObject().put("login", login)
                    .put("services", call.server.list("services"))
                    .put("rates", call.server.list("rates")));
        });

        server.on("deshboard", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            return call.ok(new JSONObject()
                    .put("balance", String.valueOf(account.getDouble("balance")))
                    .put("fullname", account.getString("fullname"))
                    .put("email", account.getString("email"))
                    .put("mobile", account.getString("mobile"))
                    .put("notice", account.getString("notice"))
                    .put("pinDate", account.getInt("pinDate"))
                    .put("passDate", account.getInt("passDate")));
        });

        server.on("logout", call -> {
            JSONObject account = call.account();
            if (account == null) return call.timeOut();
            account.remove("key");
            return call.ok(new JSONObject());
        });
    }
}
