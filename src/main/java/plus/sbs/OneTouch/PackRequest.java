/*
 * String request whose form fields come from the HistoryAdapter reached through the owning view
 * holder. Volley calls getParams when it builds the body, so the adapter's sessionKey, statusText
 * and encryptedRequest must hold their intended values when the request is sent, not only when it
 * is constructed.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PackRequest extends StringRequest {
    final HistoryAdapter.HistoryViewHolder owner;
    PackRequest(HistoryAdapter.HistoryViewHolder owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_USERKEY", this.owner.adapter.sessionKey);
        map.put("KEY_DEVICE", this.owner.adapter.statusText);
        map.put("KEY_DATA", this.owner.adapter.encryptedRequest);
        return map;
    }
}
