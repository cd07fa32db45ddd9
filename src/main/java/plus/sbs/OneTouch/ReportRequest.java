/*
 * Volley string request owned by a CardAdapter view holder; its form body is read from the
 * holder's adapter when sent, putting adapter.serviceUrl under KEY_USERKEY, adapter.userKey under
 * KEY_DEVICE and adapter.encryptedKey under KEY_DATA.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ReportRequest extends com.android.volley.toolbox.StringRequest {
    final CardAdapter.CardViewHolder owner;

    ReportRequest(CardAdapter.CardViewHolder owner, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }


    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY",owner.adapter.serviceUrl);
        params.put("KEY_DEVICE",owner.adapter.userKey);
        params.put("KEY_DATA",owner.adapter.encryptedKey);
        return params;
    }
}
