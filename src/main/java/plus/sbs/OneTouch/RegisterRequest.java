package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest extends b.b.a.a.l {

    final RegisterActivity activity;

    RegisterRequest(RegisterActivity registerActivity, int requestMethod, String url, b.b.a.s.b_2<String> successListener, b.b.a.s.a_2 errorListener) {
        super(requestMethod, url, successListener, errorListener);
        this.activity = registerActivity;
    }

    /**
     * Reads name, email, phone and address from the activity each time this runs, not when the
     * request was built.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> myMap = new HashMap<>();

        myMap.put("KEY_NAME", activity.name);
        myMap.put("KEY_EMAIL", activity.email);
        myMap.put("KEY_MOBILE", activity.phone);
        myMap.put("KEY_ADDRESS", activity.address);

        return myMap;
    }
}
