/*
 * Builds the card screen's operator list request. Unlike NewRequestCardAmountRequest, it sends no
 * operator id, only the user key and device id, and the listeners passed in get the reply.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

/**
 * Request whose form fields come from the card request screen's current state.
 */
class NewRequestCardOperatorRequest extends StringRequest {

    /**
     * Set once in the constructor. Unlike the other request classes it is not final, yet nothing
     * here assigns it again.
     */
    NewRequestCardActivity activity;

    NewRequestCardOperatorRequest(NewRequestCardActivity activity, int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;

    }

    /**
     * Both values are read from the activity each time getParams() runs, not when the request is built.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);

        return params;
    }
}
