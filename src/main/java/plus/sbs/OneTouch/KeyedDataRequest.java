package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

import b.b.a.a.l;
import b.b.a.s.a_2;
import b.b.a.s.b_2;

class KeyedDataRequest extends l {

    ResellerAdapter.SmsRequestOwner owner;

    KeyedDataRequest(ResellerAdapter.SmsRequestOwner owner, int method, String url, b_2<String> listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Fields are read from the adapter each time h() runs; KEY_DATA carries the adapter's
     * encryptedKey.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", owner.adapter.userKey);
        params.put("KEY_DEVICE", owner.adapter.deviceId);
        params.put("KEY_DATA", owner.adapter.encryptedKey);
        return params;
    }
}
