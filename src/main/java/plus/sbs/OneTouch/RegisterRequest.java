/*
 * Volley string request for registration that sends the name, email, mobile and address from
 * RegisterActivity as form parameters.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest extends com.android.volley.toolbox.StringRequest {

    final RegisterActivity activity;

    RegisterRequest(RegisterActivity registerActivity, int requestMethod, String url, com.android.volley.Response.Listener<String> successListener, com.android.volley.Response.ErrorListener errorListener) {
        super(requestMethod, url, successListener, errorListener);
        this.activity = registerActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> myMap = new HashMap<>();

        myMap.put("KEY_NAME", activity.name);
        myMap.put("KEY_EMAIL", activity.email);
        myMap.put("KEY_MOBILE", activity.phone);
        myMap.put("KEY_ADDRESS", activity.address);

        return myMap;
    }
}
