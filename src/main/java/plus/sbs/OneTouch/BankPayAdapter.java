/*
 * RecyclerView adapter that shows BankReportItem rows built from item_row_bank_pay.
 * BankPayViewHolder looks up the four text views once, so onBindViewHolder only copies the item's
 * short name, amount, submit date and status into them. The numeric status picks both a label and
 * a color, read from the context's resources. The adapter keeps the caller's list object and does
 * not copy it, so the caller and the adapter share the same items.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class BankPayAdapter extends RecyclerView.Adapter<BankPayAdapter.BankPayViewHolder>
{
    /**
     * Finds the row's text views once per inflated row, so binding never repeats findViewById; an
     * id missing from the layout leaves that field null.
     */
    public class BankPayViewHolder extends RecyclerView.ViewHolder
    {

        public TextView amountView;
        public TextView shortNameView;
        public TextView statusView;
        public TextView submitDateView;

        public BankPayViewHolder(View view)
        {
            super(view);
            shortNameView = (TextView)view.findViewById(R.id.tv_short_name);
            amountView = (TextView)view.findViewById(R.id.tv_amount);
            submitDateView = (TextView)view.findViewById(R.id.tv_submit_date);
            statusView = (TextView)view.findViewById(R.id.tv_status);
        }
    }


    private Context context;
    /**
     * Assigned straight from the constructor argument; a null list is allowed and counts as zero
     * rows.
     */
    private ArrayList<BankReportItem> items;

    public BankPayAdapter(Context context1, ArrayList<BankReportItem> arraylist)
    {
        items = new ArrayList<>();
        context = context1;
        items = arraylist;
    }

    @Override
    public int getItemCount()
    {
        if(items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(BankPayViewHolder bankpayviewholder, int i)
    {
        BankReportItem bankreportitem = items.get(i);
        String s = bankreportitem.getAmount();
        String s1 = bankreportitem.getReference();
        String s2 = bankreportitem.getBankName();
        s1 = bankreportitem.getAccount();
        s1 = bankreportitem.getRemark();
        s1 = bankreportitem.getSubmitDate();
        String s3 = bankreportitem.getShortName();
        // The position parameter is reused from here on to hold the item's status code.
        i = bankreportitem.getStatus();
        bankpayviewholder.shortNameView.setText(s3);
        bankpayviewholder.amountView.setText(s);
        bankpayviewholder.submitDateView.setText(s1);
        // Only codes 0, 4 and 5 are mapped: 0 gives Pending, 4 gives Complete and 5 gives Cancel,
        // each with its own color resource.
        if(i == 0)
        {
            bankpayviewholder.statusView.setText("Pending");
            bankpayviewholder.statusView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.pending_color));
        }
        if(i == 4)
        {
            bankpayviewholder.statusView.setText("Complete");
            bankpayviewholder.statusView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.completed_color));
        }
        if(i == 5)
        {
            bankpayviewholder.statusView.setText("Cancel");
            bankpayviewholder.statusView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.canceled_color));
        }
    }

    @Override
    public BankPayViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        return new BankPayViewHolder((ViewGroup)LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_row_bank_pay, viewgroup, false));
    }
}
