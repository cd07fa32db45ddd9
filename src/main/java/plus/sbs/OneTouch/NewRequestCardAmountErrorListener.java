/*
 * Handles a failure of NewRequestCardActivity's amount request, keeping the activity so it can
 * reach its loading dialog and context.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewRequestCardAmountErrorListener implements Response.ErrorListener
{
  final NewRequestCardActivity activity;

  NewRequestCardAmountErrorListener(NewRequestCardActivity paramNewRequestCardActivity)
  {
    this.activity = paramNewRequestCardActivity;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    // Closes the loading dialog before showing the raw error, so the screen is usable again after
    // a network failure.
    this.activity.loadingDialog.dismiss();
    // Shows VolleyError's toString, which starts with the error class name, using the application
    // context.
    Toast.makeText(this.activity.getApplicationContext(), paramVolleyError.toString(), Toast.LENGTH_SHORT).show();
  }
}
