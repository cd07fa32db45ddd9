package plus.sbs.OneTouch;

import android.widget.Toast;

class HistoryRetryTask implements Runnable {
    final LoadMoreCallback owner;

    HistoryRetryTask(LoadMoreCallback _arg) {
        owner = _arg;
    }

    @Override
    public void run() {
        // loadCount and offset advance before the network check, so they change even when no
        // request is sent.
        HistoryReceiveActivity ctx = owner.activity;
        ctx.loadCount += 1;
        HistoryReceiveActivity ctx2 = owner.activity;
        // The next request starts 20 entries further on.
        ctx2.offset += 20;
        owner.activity.refreshing = false;
        if (owner.activity.networkAvailable) {
            owner.activity.requestBalanceHistory();
        } else {
            Toast.makeText(owner.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
