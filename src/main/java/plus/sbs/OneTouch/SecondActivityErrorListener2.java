package plus.sbs.OneTouch;

import android.widget.Toast;

class SecondActivityErrorListener2 implements b.b.a.s.a_2 {
    final SecondActivity activity;

    SecondActivityErrorListener2(SecondActivity activity) {
        this.activity = activity;
    }

    /**
     * On request failure, hides the progress dialog and shows the error text as a short toast.
     */
    @Override
    public void a(b.b.a.x error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
