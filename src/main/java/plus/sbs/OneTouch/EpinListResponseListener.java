/*
 * Handles the reply to the e-pin list request. The success code picks the path: 1 carries the
 * cards, 0 means there are none, and 2, 3 or any other value sends the user back to FakeActivity.
 * For each card the title and type go into EpinListManager's arrays, the manager is asked to fetch
 * the card image if it is missing, and an EpinItem is appended before the adapter is rebuilt.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the plain JSON e-pin reply, fills the list and attaches a fresh adapter.
 */
class EpinListResponseListener implements Response.Listener<String> {
    final EpinListManager owner;

    EpinListResponseListener(EpinListManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws when success is missing or not numeric, and the catch below then shows
            // the exception.
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // On success the entries are read from the key "error".
                JSONArray paymentHistories = jsonObject.getJSONArray("error");
                // Both arrays are sized to the reply and replaced on every call; values holds
                // titles and names holds types.
                owner.values = new String[paymentHistories.length()];
                owner.names = new String[paymentHistories.length()];
                // An empty array leaves both arrays empty but still builds a new adapter over
                // whatever epinList already holds.
                for (int i = 0; i < paymentHistories.length(); i++) {
                    // If a card lacks title or type, getString throws. Cards added before it stay
                    // in epinList, but no adapter is set for them in this call.
                    JSONObject details = paymentHistories.getJSONObject(i);
                    owner.values[i] = details.getString("title");
                    owner.names[i] = details.getString("type");
                    // The title is lowercased and every space removed before it is handed on, e.g.
                    // "Gift Card" becomes "giftcard".
                    owner.downloadFlagIfMissing(owner.values[i].toLowerCase().replaceAll(" ", ""));
                    // epinList is appended to and not cleared here, so every successful reply adds
                    // to what is already there.
                    owner.epinList.add(new EpinItem(owner.names[i], owner.values[i]));
                }
                // The adapter is built over the same epinList object, so it sees every item
                // appended so far, including those from earlier replies.
                owner.epinAdapter = new EpinImageAdapter(owner.activity, owner.epinList);
                owner.recyclerView.setAdapter(owner.epinAdapter);
                owner.epinAdapter.notifyDataSetChanged();

            } else if (success == 0) {
                // Code 0 shows the no-card view and hides the list and the bottom bar.
                owner.noCardView.setVisibility(View.VISIBLE);
                owner.mainLayout.setVisibility(View.GONE);
                owner.bottomLayout.setVisibility(View.GONE);
            } else if (success == 2) {
                // Code 2 and every code other than 0, 1 or 3 share this time-out toast and
                // restart.
                Toast.makeText(owner.activity, " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(owner.activity, FakeActivity.class);
                // NEW_TASK together with CLEAR_TASK starts FakeActivity on a fresh task and
                // removes every activity on the old one, so Back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(owner.activity, " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(owner.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.activity.startActivity(intent);
            } else {
                Toast.makeText(owner.activity, " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(owner.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.activity.startActivity(intent);
            }
        } catch (Exception e) {
            // A parse failure shows the exception text and leaves the screen as it was.
            Toast.makeText(owner.activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
