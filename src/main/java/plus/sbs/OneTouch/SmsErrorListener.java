package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the progress dialog, then shows x1's text in a toast.
 */
class SmsErrorListener
    implements b.b.a.s.a_2
{

    final NewRequestSmsActivity activity;

    SmsErrorListener(NewRequestSmsActivity newrequestsmsactivity)
    {
        activity = newrequestsmsactivity;
    }

    @Override
    public void a(b.b.a.x x1)
    {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), x1.toString(), 0).show();
    }
}
