/*
 * A Volley string request whose form body is built at send time from three fields of the owning
 * ChatActivity: its user key, its device id and its payload.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ChatParamsRequest extends StringRequest {
    final ChatActivity activity;

    ChatParamsRequest(ChatActivity activity, int method, String endpoint, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, endpoint, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // The activity fields are read when Volley asks for the body, not when the request is
        // built, so values set after construction are the ones sent.
        Map<String, String> hashMap = new HashMap();
        hashMap.put("KEY_USERKEY", this.activity.userKey);
        hashMap.put("KEY_DEVICE", this.activity.deviceId);
        hashMap.put("KEY_DATA", this.activity.payload);
        return hashMap;
    }

}
