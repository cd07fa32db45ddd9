/*
 * Volley success callback that opens a details dialog for one SMS history entry. Sender, receiver,
 * message, cost, date, IP and status come from the list item through the constructor. Only
 * "rsLine" comes from the reply, which is decrypted with AesCipher and parsed as JSON. The
 * progress dialog and context are reached through the view holder's adapter. The close button gets
 * a listener built from this handler and the dialog. Codes other than 1 show a long toast, and 2,
 * 3 and unknown codes also start FakeActivity in a cleared task.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

class SmsDetailsResponseHandler implements com.android.volley.Response.Listener<String> {
    final String cost;
    final String date;
    final String ip;
    /**
     * View holder that started the request; its adapter supplies the context and progress dialog
     * used below.
     */
    final SmsHistoryAdapter.SmsViewHolder requestOwner;
    final String message;
    final String receiver;
    final String sender;
    /**
     * Delivery status, shown as text for values 0 through 4.
     */
    final int status;


    SmsDetailsResponseHandler(SmsHistoryAdapter.SmsViewHolder owner, String sender, String receiver, String message, String cost, String date, String ip, int status) {
        this.requestOwner = owner;
        this.sender = sender;
        this.receiver = receiver;
        this.message = message;
        this.cost = cost;
        this.date = date;
        this.ip = ip;
        this.status = status;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed first, so the spinner closes whatever the reply holds.
        this.requestOwner.adapter.progressDialog.dismiss();
        try {
            AesCipher encryptor = new AesCipher();
            String res = new String(encryptor.decrypt(response));
            JSONObject jObject = new JSONObject(res);
            int jos = jObject.getInt("success");
            if (jos == 1) {
                String rsLine = jObject.getString("rsLine");
                Dialog aDialog = new Dialog(this.requestOwner.adapter.context);
                // Feature id 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar. It must
                // be requested before setContentView.
                aDialog.requestWindowFeature(1);
                aDialog.setContentView(R.layout.dialog_details_sms);
                aDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Not cancelable, so the back key and outside touches do not close the dialog.
                aDialog.setCancelable(false);
                aDialog.show();
                // After show(), the window attributes are copied and set again with width -1
                // (MATCH_PARENT) and height -2 (WRAP_CONTENT). This replaces the full-height
                // layout set before show(), so the final dialog is full width but only as tall as
                // its content.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = aDialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = -1;
                lp.height = -2;
                window.setAttributes(lp);
                TextView tv_sender = (TextView) aDialog.findViewById(R.id.tv_sender);
                TextView tv_sms_sender = (TextView) aDialog.findViewById(R.id.tv_sms_sender);
                TextView tv_sms_receiver = (TextView) aDialog.findViewById(R.id.tv_sms_receiver);
                TextView tv_sms = (TextView) aDialog.findViewById(R.id.tv_sms);
                TextView tv_sms_cost = (TextView) aDialog.findViewById(R.id.tv_sms_cost);
                TextView tv_sms_status = (TextView) aDialog.findViewById(R.id.tv_sms_status);
                TextView tv_sms_date = (TextView) aDialog.findViewById(R.id.tv_sms_date);
                TextView tv_sms_ip = (TextView) aDialog.findViewById(R.id.tv_sms_ip);
                Button btn_close = (Button) aDialog.findViewById(R.id.btn_sms_close);
                // tv_sender shows the server's rsLine, while tv_sms_sender shows the sender passed
                // in from the list item.
                tv_sender.setText(rsLine);
                tv_sms_sender.setText(this.sender);
                tv_sms_receiver.setText(this.receiver);
                tv_sms.setText(this.message);
                tv_sms_cost.setText(this.cost);
                tv_sms_date.setText(this.date);
                tv_sms_ip.setText(this.ip);
                // Status maps 0 Pending, 1 Process, 2 Failed, 3 Cancel, 4 Complete, each with its
                // own color. Any other value leaves tv_sms_status untouched.
                if (this.status == 0) {
                    tv_sms_status.setText("Pending");
                    tv_sms_status.setTextColor(android.support.v4.content.ContextCompat.getColor(this.requestOwner.adapter.context, R.color.pending_color));
                }
                if (this.status == 1) {
                    tv_sms_status.setText("Process");
                    tv_sms_status.setTextColor(android.support.v4.content.ContextCompat.getColor(this.requestOwner.adapter.context, R.color.processed_color));
                }
                if (this.status == 2) {
                    tv_sms_status.setText("Failed");
                    tv_sms_status.setTextColor(android.support.v4.content.ContextCompat.getColor(this.requestOwner.adapter.context, R.color.failed_color));
                }
                if (this.status == 3) {
                    tv_sms_status.setText("Cancel");
                    tv_sms_status.setTextColor(android.support.v4.content.ContextCompat.getColor(this.requestOwner.adapter.context, R.color.canceled_color));
                }
                if (this.status == 4) {
                    tv_sms_status.setText("Complete");
                    tv_sms_status.setTextColor(android.support.v4.content.ContextCompat.getColor(this.requestOwner.adapter.context, R.color.completed_color));
                }
                btn_close.setOnClickListener(new SmsDetailsDismissClickListener(this, aDialog));
            } else if (jos == 0) {
                // Status 0 shows only a toast, and no dialog is created.
                Toast.makeText(this.requestOwner.adapter.context, "No record is found.", Toast.LENGTH_LONG).show();
            } else if (jos == 2) {
                Toast.makeText(this.requestOwner.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this.requestOwner.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.requestOwner.adapter.context.startActivity(intent);
            } else if (jos == 3) {
                Toast.makeText(this.requestOwner.adapter.context, " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this.requestOwner.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.requestOwner.adapter.context.startActivity(intent);
            } else {
                // Any unrecognised code is handled like 2.
                Toast.makeText(this.requestOwner.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this.requestOwner.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.requestOwner.adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            // A decryption or parse failure, or a missing "rsLine", lands here before any dialog
            // is built.
            this.requestOwner.adapter.progressDialog.dismiss();
            Toast.makeText(this.requestOwner.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
