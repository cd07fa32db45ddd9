/*
 * Binds a list of AccountEntry objects to RecyclerView rows that show account number, account name
 * and bank name. It has a single view type: onCreateViewHolder inflates item_row_acc_info and
 * onBindViewHolder copies the three strings into the holder's TextViews.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class AccountInfoAdapter extends RecyclerView.Adapter<AccountInfoAdapter.AccountViewHolder> {

    private ArrayList<AccountEntry> items = new ArrayList<>();
    private Context context;

    public AccountInfoAdapter(Context context, ArrayList<AccountEntry> items) {
        this.context = context;
        // The list is stored by reference, so the caller must notify the adapter after changing
        // it.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return items != null ? items.size() : 0;
    }


    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        AccountEntry item = items.get(position);
        String accountname = item.getAccountName();
        String accountnumber = item.getAccountNumber();
        String bankname = item.getBankName();
        holder.accountNumberView.setText(accountnumber);
        holder.accountNameView.setText(accountname);
        holder.bankNameView.setText(bankname);
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the row view itself.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_acc_info, parent, false);
        return new AccountViewHolder(layout);
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountNumberView, accountNameView, bankNameView;

        /**
         * Looks up the three TextViews once per holder so that binding only sets text.
         */
        public AccountViewHolder(View view) {
            super(view);
            accountNumberView = (TextView) view.findViewById(R.id.tv_acc_number);
            accountNameView = (TextView) view.findViewById(R.id.tv_acc_name);
            bankNameView = (TextView) view.findViewById(R.id.tv_bank_name);
        }
    }

}
