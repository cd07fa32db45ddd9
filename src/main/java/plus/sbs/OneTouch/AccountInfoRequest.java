package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class AccountInfoRequest extends b.b.a.a.l {
    final AccountInfoActivity activity;

    AccountInfoRequest(AccountInfoActivity owner, int i, String str, b.b.a.s.b_2 response, b.b.a.s.a_2 error) {
        super(i, str, response, error);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // Unlike the other requests, this one sends the user name and no KEY_DATA payload.
        params.put("KEY_USERNAME", activity.userName);
        return params;
    }
}
