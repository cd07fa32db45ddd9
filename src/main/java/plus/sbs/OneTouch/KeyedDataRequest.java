package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

class KeyedDataRequest extends StringRequest {

    SmsHistoryAdapter.SmsViewHolder owner;

    KeyedDataRequest(SmsHistoryAdapter.SmsViewHolder owner, int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Fields are read from the adapter each time getParams() runs; KEY_DATA carries the adapter's
     * encryptedKey.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", owner.adapter.userKey);
        params.put("KEY_DEVICE", owner.adapter.deviceId);
        params.put("KEY_DATA", owner.adapter.encryptedKey);
        return params;
    }
}
