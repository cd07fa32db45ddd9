/*
 * StringRequest for the e-pin check. Its form body carries the PIN and the number held by
 * EpinListManager. The method, URL and listeners come from the caller; only the body is customised
 * here.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class EpinCheckRequest extends StringRequest
{
    final EpinListManager activity;

    EpinCheckRequest(EpinListManager paramEpinListManager, int method, String url, Response.Listener<String> paramListener, Response.ErrorListener paramErrorListener)
    {
        super(method, url, paramListener, paramErrorListener);
        this.activity = paramEpinListManager;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // The PIN and number are read from the manager when the body is built, so both must be set
        // before the request is queued.
        HashMap localHashMap = new HashMap();
        localHashMap.put("KEY_PIN", this.activity.epin);
        localHashMap.put("KEY_NUMBER", this.activity.number);
        return localHashMap;
    }
}
