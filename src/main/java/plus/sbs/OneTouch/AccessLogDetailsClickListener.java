/*
 * Click listener for an access log row: each click builds a new dialog, fills its four text fields
 * from the holder's item and gives the close button a listener holding this listener and the
 * dialog.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Opens a full-width details dialog for the clicked access log row.
 */
class AccessLogDetailsClickListener implements View.OnClickListener {
    final AccessLogAdapter.ItemViewHolder holder;
    final AccessLogAdapter controller;

    AccessLogDetailsClickListener(AccessLogAdapter.ItemViewHolder itemViewHolder, AccessLogAdapter accessLogAdapter) {
        this.holder = itemViewHolder;
        this.controller = accessLogAdapter;
    }

    @Override
    public void onClick(View v) {
        // The values come from the holder's current item at click time, so a recycled holder shows
        // its newest item.
        String ipAddress = holder.item.getIpAddress();
        String logTime = holder.item.getLogTime();
        String event = holder.item.getEvent();
        String activityName = holder.item.getActivity();
        // The clicked view's context owns the dialog, which ties it to the screen that shows the
        // row.
        final Dialog dialog = new Dialog(v.getContext());
        // Feature 1 is FEATURE_NO_TITLE. It must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_details_access_logs);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Not cancelable, so the back key and touches outside leave it open; the close button is
        // the way out.
        dialog.setCancelable(false);
        dialog.show();
        // After show, the attributes are replaced with full width and content height, overriding
        // the -1 by -1 layout set above. copyFrom keeps every other window attribute.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        // findViewById on the dialog finds these views only because setContentView ran above;
        // before it, each lookup would return null.
        TextView tvIp = (TextView) dialog.findViewById(R.id.tv_ip_address);
        TextView tvLogstTime = (TextView) dialog.findViewById(R.id.tv_logs_time);
        TextView tvEvent = (TextView) dialog.findViewById(R.id.tv_event);
        TextView tvActivity = (TextView) dialog.findViewById(R.id.tv_activity);
        Button btnClose = (Button) dialog.findViewById(R.id.btn_logs_close);
        tvIp.setText(ipAddress);
        tvLogstTime.setText(logTime);
        tvEvent.setText(event);
        tvActivity.setText(activityName);
        // A new close listener is made for each dialog, holding this listener and this dialog.
        btnClose.setOnClickListener(new AccessLogsCloseListener(this, dialog));
    }
}
