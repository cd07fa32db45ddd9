package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ProfileRequest3 extends com.android.volley.toolbox.StringRequest{
    final ResellerListAdapter.ResellerDetailsTask owner;

    ProfileRequest3(ResellerListAdapter.ResellerDetailsTask owner2, int i, String str, com.android.volley.Response.Listener response, com.android.volley.Response.ErrorListener error) {
        super(i, str, response, error);
        this.owner = owner2;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", owner.outer.userKey);
        // KEY_DEVICE takes lastError, which ProfileMenuClickListener fills from the KEY_deviceId
        // preference.
        params.put("KEY_DEVICE", owner.outer.lastError);
        params.put("KEY_DATA", owner.outer.encryptedPayload);
        return params;
    }
}
