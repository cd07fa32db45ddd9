/*
 * Keeps NewRequestForPackActivity2 and reads its fields only when getParams runs; method, URL and
 * both listeners go straight to StringRequest.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Pack order request ("/request"); the form carries the user key, the device id and the encrypted
 * order.
 */
class PackSubmitRequest extends StringRequest {
    final NewRequestForPackActivity2 owner;

    PackSubmitRequest(NewRequestForPackActivity2 owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // Read when Volley builds the POST body, so KEY_DATA takes encryptedRequest as it stands
        // at send time.
        Map<String, String> map = new HashMap<>();
        // userKey and deviceId are read at send time too, so all three fields must be set before
        // the request is queued.
        map.put("KEY_USERKEY", this.owner.userKey);
        map.put("KEY_DEVICE", this.owner.deviceId);
        map.put("KEY_DATA", this.owner.encryptedRequest);
        return map;
    }
}
