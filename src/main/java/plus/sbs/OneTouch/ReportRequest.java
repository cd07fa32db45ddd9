package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ReportRequest extends b.b.a.a.l {
    final CardViewHolder owner;

    ReportRequest(CardViewHolder owner, int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }


    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY",owner.adapter.serviceUrl);
        params.put("KEY_DEVICE",owner.adapter.userKey);
        params.put("KEY_DATA",owner.adapter.encryptedKey);
        return params;
    }
}
