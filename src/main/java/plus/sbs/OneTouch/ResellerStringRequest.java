package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for /rsDetails; it sends the user key, device id and the encrypted reseller identifiers
 * held by the adapter.
 */
class ResellerStringRequest extends StringRequest {
    final ResellerListAdapter.ResellerViewHolder holder;

    ResellerStringRequest(ResellerListAdapter.ResellerViewHolder holder, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.holder = holder;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", holder.adapter.userKey);
        params.put("KEY_DEVICE", holder.adapter.deviceId);
        params.put("KEY_DATA", holder.adapter.encryptedData);
        return params;
    }
}
