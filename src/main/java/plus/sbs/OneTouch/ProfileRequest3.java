package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ProfileRequest3 extends b.b.a.a.l{
    final ResellerListAdapter.ResellerDetailsTask owner;

    ProfileRequest3(ResellerListAdapter.ResellerDetailsTask owner2, int i, String str, b.b.a.s.b_2 response, b.b.a.s.a_2 error) {
        super(i, str, response, error);
        this.owner = owner2;
    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", owner.outer.userKey);
        // KEY_DEVICE takes lastError, which ProfileMenuClickListener fills from the KEY_deviceId
        // preference.
        params.put("KEY_DEVICE", owner.outer.lastError);
        params.put("KEY_DATA", owner.outer.encryptedPayload);
        return params;
    }
}
