/*
 * Volley string request whose getParams returns a new empty map on each call, so the request
 * carries no form parameters; the owner passed in is stored but not read here.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ParamsRequest extends com.android.volley.toolbox.StringRequest {
    final EpinListManager owner;


    ParamsRequest(EpinListManager epinListManager, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = epinListManager;
    }

    @Override
    protected Map<String, String> getParams() {
        return new HashMap<>();
    }
}
