/*
 * Shows one bank payment from the report in a details dialog when a list row is tapped. The tapped
 * position indexes the parallel arrays that BankReportResponseListener fills on
 * ReportBankPaymentActivity, so those arrays must already hold an entry at that position. Back and
 * outside touches do not dismiss the dialog, and its close button is handed to
 * DismissDialogClickListener.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

class BankPaymentItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final ReportBankPaymentActivity activity;

    BankPaymentItemClickListener(ReportBankPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

        // All eight values come from the same index, so the arrays must stay the same length and
        // in the same order as the rows.
        String amount = activity.amounts[position];
        String charge = activity.charges[position];
        String details = activity.detailTexts[position];
        String note = activity.notes[position];
        String update = activity.updatedDates[position];
        String created = activity.createdDates[position];
        String number = activity.shortNames[position];
        int status = activity.statuses[position];

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_details_bank_payment);
        // setLayout is called before show, and the attributes are overridden after show, so the
        // final window is full width but only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();

        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView serviceText = (TextView) dialog.findViewById(R.id.tv_service);
        TextView accountText = (TextView) dialog.findViewById(R.id.tv_acc_number);

        TextView amountText = (TextView) dialog.findViewById(R.id.tv_amount);
        TextView chargeText = (TextView) dialog.findViewById(R.id.tv_charge);
        TextView statusText = (TextView) dialog.findViewById(R.id.tv_status);
        TextView submitText = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView updateText = (TextView) dialog.findViewById(R.id.tv_update);
        TextView noteText = (TextView) dialog.findViewById(R.id.tv_note);
        TextView detailsText = (TextView) dialog.findViewById(R.id.tv_details);

        Button closeButton = (Button) dialog.findViewById(R.id.btn_close);

        serviceText.setText("Bank Payment Details");
        accountText.setText(number);

        amountText.setText(amount);
        chargeText.setText(charge);
        submitText.setText(created);
        updateText.setText(update);
        noteText.setText(note);
        detailsText.setText(details);

        // Only statuses 0, 4 and 5 are mapped, and any other value leaves the status view as the
        // layout defines it. The checks are separate ifs, but the values exclude each other, so at
        // most one applies.
        if (status == 0) {

            statusText.setText("Pending");
            statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.pending_color));

        }

        if (status == 4) {

            statusText.setText("Complete");
            statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.completed_color));

        }

        if (status == 5) {

            statusText.setText("Cancel");
            statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.canceled_color));

        }

        // The listener gets both this object and the dialog it acts on.
        closeButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
    }
}
