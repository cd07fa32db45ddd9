package plus.sbs.OneTouch;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reads the /addPayment reply. On success the server's text is shown and the reseller list is
 * opened again so the new balance appears; on 0 only the text is shown.
 */
class ResellerResponseListener implements Response.Listener<String> {
    final ResellerListAdapter.ResellerViewHolder holder;

    ResellerResponseListener(ResellerListAdapter.ResellerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {
        holder.adapter.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            JSONObject object = new JSONObject(new String(aes.decrypt(response)));
            int success = object.getInt("success");
            if (success == 1) {
                Toast.makeText(holder.adapter.context, object.getString("error"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(holder.adapter.context, ResellersActivity.class);
                intent.putExtra("KEY_userKey", holder.adapter.userKey);
                holder.adapter.context.startActivity(intent);
                ((Activity) holder.adapter.context).finish();
            } else if (success == 0) {
                Toast.makeText(holder.adapter.context, object.getString("error"), Toast.LENGTH_LONG).show();
            } else {
                if (success == 3) {
                    Toast.makeText(holder.adapter.context, " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(holder.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(holder.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                holder.adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            holder.adapter.progressDialog.dismiss();
            Toast.makeText(holder.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
