/*
 * Builds the profile load POST body from three values read off the owning activity at the moment
 * Volley asks for the parameters.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose form fields carry the profile call's user key, device id and payload.
 */
class ProfileLoadRequest extends com.android.volley.toolbox.StringRequest {
    final ProfileActivity activity;

    ProfileLoadRequest(ProfileActivity owner, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        activity = owner;
    }

    @Override
    protected Map<String, String> getParams() {

        HashMap<String, String> params = new HashMap<String, String>();

        // Values are read when Volley calls getParams to build the body, not at construction. The
        // activity's userKey, deviceId and profileRequestPayload must therefore be set before the
        // request is queued.
        final String userKey = activity.userKey;
        final String deviceId = activity.deviceId;
        final String encryptedMessage = activity.profileRequestPayload;

        //Add the data you'd like to send to the server.
        params.put("KEY_USERKEY", userKey);
        params.put("KEY_DEVICE", deviceId);
        params.put("KEY_DATA", encryptedMessage);

        return params;
    }
}
