/*
 * Handles the server's reply to a details request made from a history list row. The reply is
 * decrypted with AesCipher and parsed as JSON, and its integer "success" code picks the outcome.
 * Code 1 opens a full-screen, non-cancelable dialog that combines the transaction fields captured
 * when the row was bound with the server's rsLine. Code 0 only shows a toast. Codes 2, 3 and any
 * other value show a toast and restart the app at FakeActivity in a fresh task. Any exception
 * during decryption, parsing or view lookup is shown as a toast instead.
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

class DetailsResponseListener implements com.android.volley.Response.Listener<String> {
    /**
     * Sub-type selector that, together with service, picks the type label shown in the dialog.
     */
    final int prePostId;
    /**
     * Service code; only 8, 32, 64, 128 and 256 produce a non-empty type label.
     */
    final int service;
    /**
     * One-element array; onResponse writes the chosen label into slot 0, and because arrays are
     * shared by reference the caller's array sees the same value.
     */
    final String[] serviceTypeName;
    final String title;
    final String transactionId;
    /**
     * Status code; 0 to 4 map to a label and colour, and any other value leaves tvStatus as the
     * layout defines it.
     */
    final int transactionState;
    final String transactionTime;
    final String txDate;
    final String txIp;
    final String txNum;
    final String txAmount;
    final String txPrice;
    /**
     * Row holder whose adapter supplies the context and progress dialog used throughout.
     */
    final HistoryAdapter.HistoryViewHolder holder;

    /**
     * Captures a snapshot of the row's values when the request is made, so the dialog shows them
     * even if the row is rebound before the reply arrives.
     */
    DetailsResponseListener(HistoryAdapter.HistoryViewHolder holder, int service, int prePostId, String[] serviceTypeName, String title, String txNum, String txAmount, String txPrice, String transactionTime, String txDate, String transactionId, String txIp, int transactionState) {
        this.holder = holder;
        this.service = service;
        this.prePostId = prePostId;
        this.serviceTypeName = serviceTypeName;
        this.title = title;
        this.txNum = txNum;
        this.txAmount = txAmount;
        this.txPrice = txPrice;
        this.transactionTime = transactionTime;
        this.txDate = txDate;
        this.transactionId = transactionId;
        this.txIp = txIp;
        this.transactionState = transactionState;
    }

    @Override
    public void onResponse(String response) {
        // The progress dialog is closed before parsing, so it goes away on every path, including
        // an exception.
        this.holder.adapter.progressDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            // A decryption or JSON failure here jumps to the catch block, which shows the
            // exception text.
            String resp = new String(cipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(resp);
            // getInt throws if "success" is missing or not numeric, which also lands in the catch
            // block.
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // rsLine is read before the dialog is built, so a missing key aborts without
                // showing a half-filled dialog.
                String rsLine = jsonObject.getString("rsLine");
                Dialog dialog = new Dialog(this.holder.adapter.context);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_details_flexi);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Because the dialog is not cancelable, Back and outside taps cannot close it;
                // only the close button wired up below can.
                dialog.setCancelable(false);
                dialog.show();
                // The window attributes are copied from the shown dialog and then rewritten, so
                // these width and height values override the layout set before show().
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = -1;
                lp.height = -2;
                window.setAttributes(lp);
                TextView tvService = (TextView) dialog.findViewById(R.id.tv_service);
                TextView tvSender = (TextView) dialog.findViewById(R.id.tv_sender);
                TextView tvNumber = (TextView) dialog.findViewById(R.id.tv_number);
                TextView tvAmount = (TextView) dialog.findViewById(R.id.tv_amount);
                TextView tvType = (TextView) dialog.findViewById(R.id.tv_type);
                TextView tvCost = (TextView) dialog.findViewById(R.id.tv_cost);
                TextView tvReqTime = (TextView) dialog.findViewById(R.id.tv_req_time);
                TextView tvDate = (TextView) dialog.findViewById(R.id.tv_date);
                TextView tvTXId = (TextView) dialog.findViewById(R.id.tv_tid);
                TextView tvIp = (TextView) dialog.findViewById(R.id.tv_ip);
                TextView tvStatus = (TextView) dialog.findViewById(R.id.tv_status);
                Button btnClose = (Button) dialog.findViewById(R.id.btn_close);
                // The label depends on the pair of values. For example, service 256 with prePostId
                // 3 gives "mCash", while service 8 with prePostId 4 matches no branch and gives
                // "".
                if (this.service == 8 && this.prePostId == 1) {
                    this.serviceTypeName[0] = "Prepaid";
                } else if (this.service == 8 && this.prePostId == 2) {
                    this.serviceTypeName[0] = "Postpaid";
                } else if (this.service == 8 && this.prePostId == 3) {
                    this.serviceTypeName[0] = "Skitto";
                } else if (this.service == 32 && this.prePostId == 1) {
                    this.serviceTypeName[0] = "CashIn";
                } else if (this.service == 32 && this.prePostId == 2) {
                    this.serviceTypeName[0] = "CashOut";
                } else if (this.service == 64 && this.prePostId == 1) {
                    this.serviceTypeName[0] = "CashIn";
                } else if (this.service == 64 && this.prePostId == 2) {
                    this.serviceTypeName[0] = "CashOut";
                } else if (this.service == 128 && this.prePostId == 1) {
                    this.serviceTypeName[0] = "FSIBL";
                } else if (this.service == 128 && this.prePostId == 2) {
                    this.serviceTypeName[0] = "BCBL";
                } else if (this.service == 128 && this.prePostId == 3) {
                    this.serviceTypeName[0] = "JBL";
                } else if (this.service == 128 && this.prePostId == 4) {
                    this.serviceTypeName[0] = "RBL";
                } else if (this.service == 256 && this.prePostId == 1) {
                    this.serviceTypeName[0] = "GP Wallet";
                } else if (this.service == 256 && this.prePostId == 2) {
                    this.serviceTypeName[0] = "DBBL";
                } else if (this.service == 256 && this.prePostId == 3) {
                    this.serviceTypeName[0] = "mCash";
                } else if (this.service == 256 && this.prePostId == 4) {
                    this.serviceTypeName[0] = "UCash";
                } else if (this.service == 256 && this.prePostId == 5) {
                    this.serviceTypeName[0] = "MYCash";
                } else if (this.service == 256 && this.prePostId == 6) {
                    this.serviceTypeName[0] = "IFIC";
                } else if (this.service == 256 && this.prePostId == 7) {
                    this.serviceTypeName[0] = "OK Banking";
                } else {
                    // Unmatched pairs get an empty string rather than keeping an older value in
                    // slot 0.
                    this.serviceTypeName[0] = "";
                }
                // The header is built from the row's title, e.g. a title of "Flexi" becomes "Flexi
                // Request Details".
                tvService.setText(this.title + " Request Details");
                tvSender.setText(rsLine);
                tvNumber.setText(this.txNum);
                tvAmount.setText(this.txAmount);
                tvType.setText(this.serviceTypeName[0]);
                tvCost.setText(this.txPrice);
                tvReqTime.setText(this.transactionTime);
                tvDate.setText(this.txDate);
                tvTXId.setText(this.transactionId);
                tvIp.setText(this.txIp);
                // These are separate ifs rather than else-ifs, but since the values are distinct,
                // at most one of them applies.
                if (this.transactionState == 0) {
                    tvStatus.setText("Pending");
                    tvStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(this.holder.adapter.context, R.color.pending_color));
                }
                if (this.transactionState == 1) {
                    tvStatus.setText("Process");
                    tvStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(this.holder.adapter.context, R.color.processed_color));
                }
                if (this.transactionState == 2) {
                    tvStatus.setText("Failed");
                    tvStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(this.holder.adapter.context, R.color.failed_color));
                }
                if (this.transactionState == 3) {
                    tvStatus.setText("Cancel");
                    tvStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(this.holder.adapter.context, R.color.canceled_color));
                }
                if (this.transactionState == 4) {
                    tvStatus.setText("Complete");
                    tvStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(this.holder.adapter.context, R.color.completed_color));
                }
                // The close listener receives this object and the dialog, so it can dismiss
                // exactly this dialog.
                btnClose.setOnClickListener(new HistoryFlexiDetailsDismissListener(this, dialog));
                // Returning here skips the failure handling below.
                return;
            }
            Intent intent;
            // Code 0 shows a toast and keeps the user on the current screen.
            if (success == 0) {
                Toast.makeText(this.holder.adapter.context, "No record is found.", Toast.LENGTH_LONG).show();
            } else if (success == 2) {
                Toast.makeText(this.holder.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                intent = new Intent(this.holder.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.holder.adapter.context.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(this.holder.adapter.context, " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                intent = new Intent(this.holder.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.holder.adapter.context.startActivity(intent);
            } else {
                // Any unrecognised code is treated like a time-out and also restarts at
                // FakeActivity.
                Toast.makeText(this.holder.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                intent = new Intent(this.holder.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.holder.adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            // This repeats the earlier dismiss; it covers failures on every path and has no
            // further effect if the dialog is already closed.
            this.holder.adapter.progressDialog.dismiss();
            Toast.makeText(this.holder.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
