package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import android.support.v4.content.ContextCompat;
import com.android.volley.Response.Listener;

/**
 * Shows the status reply in a dialog, but only when success is 1; any other success value only
 * closes the progress dialog.
 */
class EpinStatusResponseListener implements Listener<String> {

    EpinListManager manager;

    EpinStatusResponseListener(EpinListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing so it closes on every path; the catch dismisses it again.
        manager.progressDialog.dismiss();
        try {
            JSONObject rsp = new JSONObject(response);
            int success = rsp.getInt("success");
            if (success == 1) {

                // The "error" field carries a status code, not a message; it is mapped to a label
                // below.
                String error = rsp.getString("error");
                String trxid = rsp.getString("trxid");
                String amount = rsp.getString("amount");
                String reqTime = rsp.getString("req_time");

                final Dialog dialog = new Dialog(manager.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_epin_ststus);
                // Not cancelable, so only the close button dismisses it.
                dialog.setCancelable(false);
                dialog.show();

                TextView number = dialog.findViewById(R.id.tv_number);
                TextView amounts = dialog.findViewById(R.id.tv_amount);
                TextView status = dialog.findViewById(R.id.tv_status);
                TextView request_time = dialog.findViewById(R.id.tv_req_time);
                TextView tid = dialog.findViewById(R.id.tv_tid);
                Button btnClose = dialog.findViewById(R.id.btn_close);

                number.setText(manager.number);
                amounts.setText(amount);
                request_time.setText(reqTime);
                tid.setText(trxid);
                // The raw code is shown first; codes 0 to 5 replace it with a label and color, and
                // any other value stays as received.
                status.setText(error);

                if (error.equals("0")) {
                    status.setText("Pending");
                    status.setTextColor(ContextCompat.getColor(manager.activity, R.color.pending_color));
                }

                if (error.equals("1")) {
                    status.setText("Process");
                    status.setTextColor(ContextCompat.getColor(manager.activity, R.color.processed_color));
                }

                if (error.equals("2")) {
                    status.setText("Failed");
                    status.setTextColor(ContextCompat.getColor(manager.activity, R.color.failed_color));
                }

                if (error.equals("3")) {
                    status.setText("Cancel");
                    status.setTextColor(ContextCompat.getColor(manager.activity, R.color.canceled_color));
                }

                if (error.equals("4")) {
                    status.setText("Complete");
                    status.setTextColor(ContextCompat.getColor(manager.activity, R.color.completed_color));
                }

                if (error.equals("5")) {
                    // Code 5 reuses the failed color.
                    status.setText("Cancelled");
                    status.setTextColor(ContextCompat.getColor(manager.activity, R.color.failed_color));
                }

                btnClose.setOnClickListener(new EpinStatusDismissListener(this,dialog));
            }
        } catch (Exception e) { manager.progressDialog.dismiss();
            // A missing key in a success reply also ends here, after the dialog may already be
            // showing.
            Toast.makeText(manager.activity, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
