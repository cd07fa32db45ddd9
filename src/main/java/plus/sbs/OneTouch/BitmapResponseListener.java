/*
 * Puts the bitmap from a successful Volley image request into FakeActivity's devLogoView.
 */
package plus.sbs.OneTouch;

import android.graphics.Bitmap;

class BitmapResponseListener implements com.android.volley.Response.Listener<Bitmap>{
    final FakeActivity activity;

    BitmapResponseListener(FakeActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        activity.devLogoView.setImageBitmap(bitmap);
    }
}
