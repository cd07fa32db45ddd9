/*
 * Volley string request whose form body is read from the owning view holder's adapter each time
 * Volley builds it. The adapter's user name, device key and encoded data must therefore be set
 * before the queue sends the request.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends the owner's user name, device key and encoded data under the keys below.
 */
class DataRequest extends com.android.volley.toolbox.StringRequest {
    final BillHistoryAdapter.ItemViewHolder owner;

    DataRequest(BillHistoryAdapter.ItemViewHolder owner, final int method, final String url, final com.android.volley.Response.Listener<String> stringListener, final com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // A fresh map is built on every call, so values changed on the adapter after construction
        // are still picked up.
        final Map<String, String> data = new HashMap<>();
        data.put("KEY_USERKEY", owner.adapter.userName);
        data.put("KEY_DEVICE", owner.adapter.deviceKey);
        data.put("KEY_DATA", owner.adapter.encodedData);
        return data;
    }
}
