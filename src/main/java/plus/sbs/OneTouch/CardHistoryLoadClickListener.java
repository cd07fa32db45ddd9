/*
 * Handles a click on a card row by filling shared state on the holder's owner and then starting a
 * load through the holder. It reads the device key and base URL from the "MyPref" preferences. It
 * builds a progress dialog that cannot be cancelled, then checks connectivity. It calls
 * holder.loadUserAll() only when a network is available; otherwise it shows a short toast.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class CardHistoryLoadClickListener implements View.OnClickListener {

    final CardAdapter.CardViewHolder holder;
    final CardAdapter owner;
    CardHistoryLoadClickListener(CardAdapter.CardViewHolder holder, CardAdapter owner){
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {


        new HistoryCardActivity();

        holder.owner.serviceUrl = HistoryCardActivity.userKey;

        Context mycontext = holder.owner.context;

        //Getting values from SharedPreferences

        SharedPreferences sp = mycontext.getSharedPreferences("MyPref",

                Context.MODE_PRIVATE);

        // Both reads return null when the key was never saved, so userKey and baseUrl can be null
        // here.
        holder.owner.userKey = sp.getString("KEY_deviceId", null);
        holder.owner.baseUrl = sp.getString("KEY_url", null);

        holder.owner.progressDialog = new ProgressDialog(holder.owner.context);
        holder.owner.progressDialog.setMessage("Loading.....");
        holder.owner.progressDialog.setCancelable(false);

        holder.owner.headerView = new NetworkChecker(holder.owner.context);
        // hasMore holds the connectivity result, and that result picks the branch below.
        holder.owner.hasMore = holder.owner.headerView.isNetworkAvailable();

        if (holder.owner.hasMore) {

            holder.loadUserAll();

        } else {

            //Toast for no connectivity

            Toast.makeText(holder.owner.context,"No Internet Connection.", Toast.LENGTH_SHORT).show();

        }



    }
}
