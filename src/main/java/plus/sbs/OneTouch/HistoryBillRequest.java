/*
 * Volley string request that sends the user key, device id and data string as form parameters for
 * the bill-history screen.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class HistoryBillRequest extends com.android.volley.toolbox.StringRequest {

    final HistoryBillActivity activity;

    HistoryBillRequest(HistoryBillActivity historyBillActivity, int requestMethod, String url, com.android.volley.Response.Listener<String> successListener, com.android.volley.Response.ErrorListener errorListener) {
        super(requestMethod, url, successListener, errorListener);
        this.activity = historyBillActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls getParams when it builds the request body, so the values are read at that
        // time, not at construction; userKey is taken from a static field of HistoryBillActivity.
        Map<String, String> myMap = new HashMap<>();

        myMap.put("KEY_USERKEY", HistoryBillActivity.userKey);
        myMap.put("KEY_DEVICE", activity.deviceId);
        myMap.put("KEY_DATA", activity.response);

        return myMap;
    }
}
