/*
 * Volley success handler for a bill-detail lookup started from one row of BillHistoryAdapter,
 * holding that row's values captured at construction. On reply it dismisses the adapter's progress
 * dialog, AES-decrypts the body and reads the JSON "success" code. Code 1 opens a detail dialog
 * that shows the captured values plus the server's "rsLine" text, with a BillDetailCloseListener
 * on its close button. Code 0 shows a toast. Codes 2, 3 and any other value show a toast and
 * restart into FakeActivity. Exceptions anywhere in this path become a toast holding the exception
 * text.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

class BillDetailResponseListener implements com.android.volley.Response.Listener<String>{
    final String provider;
    final String area;
    final String accountName;
    final String accountId;
    final String billAmount;
    final String billCost;
    final String billNo;
    final String billDate;
    final String billIp;
    final String billTid;
    /**
     * Numeric state from the history row: 0 to 4 map to labels and colours further down, and any
     * other value leaves the status view's layout text as it is.
     */
    final int status;
    final BillHistoryAdapter.ItemViewHolder parent;

    /**
     * Values are stored exactly as passed; billTid comes before billNo in this parameter list,
     * which is the reverse of the field order, so callers must pass them in this order.
     */
    BillDetailResponseListener(BillHistoryAdapter.ItemViewHolder itemViewHolder, String billProvider, String billArea, String billAccountName, String billAccountId, String billAmount, String billCost, String billTid, String billNo, String billDate, String billIp, int status) {
        this.parent = itemViewHolder;
        this.provider = billProvider;
        this.area = billArea;
        this.accountName = billAccountName;
        this.accountId = billAccountId;
        this.billAmount = billAmount;
        this.billCost = billCost;
        this.billTid = billTid;
        this.billNo = billNo;
        this.billDate = billDate;
        this.billIp = billIp;
        this.status = status;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before anything is parsed, so the adapter's shared progress dialog closes for
        // every reply, including ones that later fail to decrypt or parse.
        parent.adapter.progressDialog.dismiss();
        try {
            AesCipher aesCipher = new AesCipher();
            // AesCipher decrypts the raw body and the bytes become a String that is parsed as
            // JSON; a failure at either step jumps to the catch block.
            String aesValue = new String(aesCipher.decrypt(response));
            JSONObject object = new JSONObject(aesValue);

            int success = object.getInt("success");
            if (success == 1) {
                // rsLine is the only value read from the server on success; every other field in
                // the dialog comes from the values captured in the constructor.
                String rsLine = object.getString("rsLine");
                final Dialog dialog = new Dialog(parent.adapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_details_bill);
                // The dialog is first sized to the full screen here; the attributes applied after
                // show() below replace the height.
                dialog.
                        getWindow()
                        .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Not cancelable, so Back and touches outside the dialog do not close it; the
                // close button wired at the end is the way out.
                dialog.setCancelable(false);
                dialog.show();

                // The window's current attributes are copied so that only width and height change;
                // WRAP_CONTENT replaces the full-screen height, so the dialog spans the width but
                // is only as tall as its content.
                WindowManager.LayoutParams
                        params = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;


                window.setAttributes(params);

                TextView sender = (TextView) dialog.findViewById(R.id.tv_sender);
                TextView pro = (TextView) dialog.findViewById(R.id.tv_provider);
                TextView ar = (TextView) dialog.findViewById(R.id.tv_area);
                TextView accName = (TextView) dialog.findViewById(R.id.tv_acc_name);
                TextView accId = (TextView) dialog.findViewById(R.id.tv_acc_id);
                TextView amount = (TextView) dialog.findViewById(R.id.tv_bill_amount);
                TextView cost = (TextView) dialog.findViewById(R.id.tv_bill_cost);
                TextView tStatus = (TextView) dialog.findViewById(R.id.tv_bill_status);
                TextView tTid = (TextView) dialog.findViewById(R.id.tv_bill_tid);
                TextView tNo = (TextView) dialog.findViewById(R.id.tv_bill_no);
                TextView tDate = (TextView) dialog.findViewById(R.id.tv_bill_date);
                TextView tIp = (TextView) dialog.findViewById(R.id.tv_bill_ip);
                Button close = (Button) dialog.findViewById(R.id.btn_bill_close);

                sender.setText(rsLine);
                pro.setText(provider);
                ar.setText(area);
                accName.setText(accountName);
                accId.setText(accountId);
                amount.setText(billAmount);
                cost.setText(billCost);
                tTid.setText(billTid);
                tNo.setText(billNo);
                tDate.setText(billDate);
                tIp.setText(billIp);

                // The checks are separate ifs, but at most one can match a given value; for
                // example, status 2 shows "Failed" in failed_color.
                if (status==0){
                    tStatus.setText("Pending");
                    tStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(parent.adapter.context, R.color.pending_color));
                }
                if (status==1){
                    tStatus.setText("Process");
                    tStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(parent.adapter.context, R.color.processed_color));
                }
                if (status==2){
                    tStatus.setText("Failed");
                    tStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(parent.adapter.context, R.color.failed_color));
                }
                if (status==3){
                    tStatus.setText("Cancel");
                    tStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(parent.adapter.context, R.color.canceled_color));
                }
                if (status==4){
                    tStatus.setText("Complete");
                    tStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(parent.adapter.context, R.color.completed_color));
                }

                // The close listener gets this dialog instance, so a click dismisses exactly the
                // dialog built in this call.
                close.setOnClickListener(new BillDetailCloseListener(BillDetailResponseListener.this, dialog));

            } else if (success == 0) {
                Toast.makeText(parent.adapter.context, "No record is found.", Toast.LENGTH_LONG).show();

            } else if (success == 2) {
                Toast.makeText(parent.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                // Codes 2, 3 and any unrecognised value all start FakeActivity with NEW_TASK and
                // CLEAR_TASK, which empties the current task so Back cannot return here; only the
                // toast text differs.
                Intent mainIntent = new Intent(parent.adapter.context, FakeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                parent.adapter.context.startActivity(mainIntent);
            } else if (success == 3) {
                Toast.makeText(parent.adapter.context, " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent mainIntent = new Intent(parent.adapter.context, FakeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                parent.adapter.context.startActivity(mainIntent);
            } else {
                Toast.makeText(parent.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                Intent mainIntent = new Intent(parent.adapter.context, FakeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                parent.adapter.context.startActivity(mainIntent);
            }

        }catch (Exception e){
            parent.adapter.progressDialog.dismiss();
            // This catches decryption failures, malformed JSON, a missing "success" or "rsLine"
            // key, and failures while building the dialog.
            Toast.makeText(parent.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
