/*
 * Handles the server's reply to a card-details request made from a card list row. The raw reply is
 * decrypted with AesCipher and parsed as JSON, and its integer success field picks the outcome. On
 * success, a full-width dialog shows the reply's sender line beside the operator, amount, serial,
 * PIN, dates and IP captured at construction. Other codes show a toast, and some of them restart
 * at FakeActivity in a fresh task. The adapter's progress dialog is dismissed first in every path.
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

class CardDetailsResponseListener implements com.android.volley.Response.Listener<String> {
    /**
     * The row's adapter supplies the context and the progress dialog; the remaining fields are the
     * card values shown unchanged in the dialog.
     */
    final CardAdapter.CardViewHolder holder;
    final String operator;
    final String amount;
    final String serial;
    final String pin;
    final String buyDate;
    final String exDate;
    final String ip;

    CardDetailsResponseListener(CardAdapter.CardViewHolder holder, String operator, String amount, String serial, String pin, String buyDate, String exDate, String ip) {
        this.holder = holder;
        this.operator = operator;
        this.amount = amount;
        this.serial = serial;
        this.pin = pin;
        this.buyDate = buyDate;
        this.exDate = exDate;
        this.ip = ip;
    }

    @Override
    public void onResponse(String response) {
        holder.adapter.progressDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            // The decrypted bytes become a String in the platform default charset; a decrypt or
            // parse failure jumps to the catch below.
            String decryptedResponse = new String(cipher.decrypt(response));
            JSONObject jsonresponse = new JSONObject(decryptedResponse);
            int success = jsonresponse.getInt("success");
            if (success == 1) {
                // Only the sender line comes from the reply; everything else in the dialog was
                // known before the request.
                String sender = jsonresponse.getString("rsLine");

                final Dialog dialog = new Dialog(holder.adapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_details_card);
                // Size is set before show(). After show() the attributes are copied and overridden
                // with wrap-content height, so the dialog spans the width but only grows as tall
                // as its content.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Back presses and outside touches do not close it; the close button's listener is
                // wired below.
                dialog.setCancelable(false);
                dialog.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                final TextView txtSender = (TextView) dialog.findViewById(R.id.tv_sender);
                final TextView txtOperator = (TextView) dialog.findViewById(R.id.tv_card_operator);
                final TextView txtSerial = (TextView) dialog.findViewById(R.id.tv_card_serial);
                final TextView txtPin = (TextView) dialog.findViewById(R.id.tv_card_pin);
                final TextView txtBuyDate = (TextView) dialog.findViewById(R.id.tv_card_buy_date);
                final TextView txtExDate = (TextView) dialog.findViewById(R.id.tv_card_ex_date);
                final TextView txtIp = (TextView) dialog.findViewById(R.id.tv_card_ip);
                TextView txtAmount = (TextView) dialog.findViewById(R.id.tv_card_amount);
                Button btnClose = (Button) dialog.findViewById(R.id.btn_card_close);

                txtSender.setText(sender);
                txtOperator.setText(operator);
                txtAmount.setText(amount);
                txtSerial.setText(serial);
                txtPin.setText(pin);
                txtBuyDate.setText(buyDate);
                txtExDate.setText(exDate);
                txtIp.setText(ip);
                btnClose.setOnClickListener(new DialogDismissListener(this, dialog));
            } else if (success == 0) {
                Toast.makeText(holder.adapter.context, "No record is found.", Toast.LENGTH_LONG).show();
            } else if (success == 2) {
                Toast.makeText(holder.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                Intent i2 = new Intent(holder.adapter.context, FakeActivity.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                holder.adapter.context.startActivity(i2);
            } else if (success == 3) {
                Toast.makeText(holder.adapter.context, " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent i3 = new Intent(holder.adapter.context, FakeActivity.class);
                i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                holder.adapter.context.startActivity(i3);
            } else {
                Toast.makeText(holder.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                Intent i4 = new Intent(holder.adapter.context, FakeActivity.class);
                i4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                holder.adapter.context.startActivity(i4);
            }
        } catch (Exception e) {
            holder.adapter.progressDialog.dismiss();
            Toast.makeText(holder.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
