/*
 * When a Volley request for FakeActivity fails, the logo view's background is set to red (#ff0000)
 * and the error is printed to standard output.
 */
package plus.sbs.OneTouch;

import android.graphics.Color;

class FakeErrorListener implements com.android.volley.Response.ErrorListener {
    final FakeActivity activity;

    FakeErrorListener(FakeActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.devLogoView.setBackgroundColor(Color.parseColor("#ff0000"));
        System.out.println("VolleyError :" + error);
    }
}
