/*
 * Builds the card screen's amount request, which sends the user key, the device id and the chosen
 * operator id as form fields. Volley reads getParams only to build a POST or PUT body, so the
 * method passed in decides whether these fields are sent. The reply and any failure go to the
 * listeners given here.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class NewRequestCardAmountRequest
        extends StringRequest
{
    final NewRequestCardActivity activity;

    NewRequestCardAmountRequest(NewRequestCardActivity paramNewRequestCardActivity, int method, String url, Response.Listener<String> paramListener, Response.ErrorListener paramErrorListener)
    {
        // method, url and both listeners go straight to StringRequest; the activity is kept only
        // for getParams.
        super(method, url, paramListener, paramErrorListener);
        this.activity = paramNewRequestCardActivity;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // Form fields come from the activity when Volley builds the body, so userKey, deviceId and
        // operatorId must be set before the request is queued.
        HashMap localHashMap = new HashMap();
        localHashMap.put("KEY_USERKEY", this.activity.userKey);
        localHashMap.put("KEY_DEVICE", this.activity.deviceId);
        // This field is what sets it apart from NewRequestCardOperatorRequest, which sends only
        // the user key and device id.
        localHashMap.put("KEY_OPERATOR", this.activity.operatorId);
        return localHashMap;
    }
}
