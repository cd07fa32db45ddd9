package plus.sbs.OneTouch;

import android.graphics.Bitmap;

/**
 * Puts the received bitmap into devLogoView. FakeErrorListener handles the failure case for the
 * same view.
 */
class BitmapResponseListener implements b.b.a.s.b_2<Bitmap>{
    final FakeActivity activity;

    BitmapResponseListener(FakeActivity owner) {
        this.activity = owner;
    }

    @Override
    public void a(Bitmap bitmap) {
        activity.devLogoView.setImageBitmap(bitmap);
    }
}
