/*
 * Volley string request whose form body carries the user key, device id and encrypted payload held
 * by the reseller adapter, reached through the row holder.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class AddPaymentRequest extends com.android.volley.toolbox.StringRequest{
    final ResellerListAdapter.ResellerViewHolder owner;

    AddPaymentRequest(ResellerListAdapter.ResellerViewHolder owner2, int method, String url, com.android.volley.Response.Listener response, com.android.volley.Response.ErrorListener error) {
        super(method, url, response, error);
        this.owner = owner2;
    }

    /**
     * Volley reads these when it builds the body at send time, so the adapter's fields must be
     * filled before the request is queued.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", owner.adapter.userKey);
        // KEY_DEVICE takes deviceId, which ProfileMenuClickListener fills from the KEY_deviceId
        // preference.
        params.put("KEY_DEVICE", owner.adapter.deviceId);
        params.put("KEY_DATA", owner.adapter.encryptedData);
        return params;
    }
}
