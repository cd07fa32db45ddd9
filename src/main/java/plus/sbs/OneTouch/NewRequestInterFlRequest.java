/*
 * A Volley string request whose form parameters are read from the given activity when Volley
 * builds the body: the user key, device id and the activity's country list response. Those
 * activity fields therefore need to be set before the request is queued.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class NewRequestInterFlRequest extends com.android.volley.toolbox.StringRequest {

    final NewRequestInterFlActivity1 activity;

    NewRequestInterFlRequest(NewRequestInterFlActivity1 activity,
                             int method,
                             String url,
                             com.android.volley.Response.Listener listener,
                             com.android.volley.Response.ErrorListener errorListener){
                super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();

        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.countryListResponse);

        return params;
    }
}
