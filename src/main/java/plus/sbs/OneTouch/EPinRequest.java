package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class EPinRequest extends b.b.a.a.l {
    final EPinActivity activity;

    EPinRequest(EPinActivity activity, int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_SID",activity.sid);
        params.put("KEY_EPIN",activity.epin);
        params.put("KEY_NUMBER", activity.number);
        return params;
    }
}
