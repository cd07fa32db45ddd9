/*
 * RecyclerView adapter that shows services, each an IdNamePair with a title and an icon.
 * onCreateViewHolder inflates item_row_bar, ServiceViewHolder caches the title and image views,
 * and onBindViewHolder styles them for each item. Known ids get built-in drawables and colors. Any
 * other service uses a PNG from the app's external images folder when one exists, or else a text
 * drawable of up to three letters of its name.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;

import java.io.File;
import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>
{
    public class ServiceViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView imageView;
        public TextView titleView;

        public ServiceViewHolder(View view)
        {
            super(view);
            titleView = (TextView)view.findViewById(R.id.title);
            imageView = (ImageView)view.findViewById(R.id.image);
        }
    }


    private Context context;
    /**
     * Set once in the constructor to <external storage>/Android/data/<package>/images; icon files
     * are looked up here by service name.
     */
    private String imageDir;
    /**
     * Holds the caller's list object, not a copy; null counts as no rows.
     */
    private ArrayList<IdNamePair> items;

    public ServiceAdapter(Context context1, ArrayList<IdNamePair> arraylist)
    {
        items = new ArrayList<>();
        context = context1;
        items = arraylist;
        imageDir = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/Android/data/").append(context1.getPackageName()).append("/images").toString();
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
    public void onBindViewHolder(ServiceViewHolder serviceviewholder, int i)
    {
        IdNamePair idnamepair = items.get(i);
        String s = idnamepair.getName();
        i = idnamepair.getId();
        // The service id becomes the image view's own id, so code holding the view can tell which
        // service it shows.
        serviceviewholder.imageView.setId(i);
        serviceviewholder.titleView.setText(s);
        // Ids 1, 2 and 4 always get a fixed background, icon and title color, whatever the name.
        if(i == 1)
        {
            serviceviewholder.imageView.setBackgroundResource(R.drawable.button_background_sms);
            serviceviewholder.imageView.setImageResource(R.drawable.sms);
            serviceviewholder.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.sms_color));
        } else
        if(i == 2)
        {
            serviceviewholder.imageView.setBackgroundResource(R.drawable.button_background_prepaid);
            serviceviewholder.imageView.setImageResource(R.drawable.buycard);
            serviceviewholder.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.prepaidcard_color));
        } else
        if(i == 4)
        {
            serviceviewholder.imageView.setBackgroundResource(R.drawable.button_background_billpay);
            serviceviewholder.imageView.setImageResource(R.drawable.billpay);
            serviceviewholder.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.billpay_color));
        } else
        if(i == 8 && "Global".equals(s))
        {
            serviceviewholder.imageView.setBackgroundResource(R.drawable.button_background_flexi);
            serviceviewholder.imageView.setImageResource(R.drawable.global);
            serviceviewholder.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.flexi_color));
        } else
        if(i == 8 && "Package".equals(s))
        {
            serviceviewholder.imageView.setBackgroundResource(R.drawable.button_background_flexi);
            serviceviewholder.imageView.setImageResource(R.drawable.packag);
            serviceviewholder.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.flexi_color));
        } else
        {
            // Use a downloaded icon if present, else draw the first letters of the name
            String s1 = s.toLowerCase();
            // The file name is the lowercased name with spaces removed plus ".png", so "Mobile
            // Bank" looks for "mobilebank.png" under imageDir; the name must be non-null.
            s1 = (new StringBuilder()).append(s1.replaceAll(" ", "")).append(".png").toString();
            s1 = (new StringBuilder()).append(imageDir).append("/").append(s1).toString();
            if((new File(s1)).exists())
            {
                serviceviewholder.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.service_default_color));
                serviceviewholder.imageView.setBackgroundResource(R.drawable.button_background_service);
                serviceviewholder.imageView.setImageBitmap(BitmapFactory.decodeFile(s1));
                serviceviewholder.imageView.setPadding(8, 8, 8, 8);
                // Returning here skips the 4-pixel padding at the end of the method, which applies
                // only to built-in icons.
                return;
            } else
            {
                serviceviewholder.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.service_default_color));
                serviceviewholder.imageView.setBackgroundResource(R.drawable.button_background_service_defult);
                s1 = idnamepair.getName().replaceAll(" ", "");
                // The letters keep the original case: "Mobile Bank" draws "Mob", and a two-letter
                // name such as "Ab" draws both letters.
                s1 = s1.substring(0, Math.min(3, s1.length()));
                com.amulyakhare.textdrawable.TextDrawable.IConfigBuilder builder = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig();
                builder.textColor(Color.WHITE);
                builder.useFont(Typeface.defaultFromStyle(3));
                builder.bold();
                // The rectangle has a transparent fill, so the default service background shows
                // behind the white text.
                com.amulyakhare.textdrawable.TextDrawable drawable = builder.endConfig().buildRect(s1, Color.TRANSPARENT);
                serviceviewholder.imageView.setImageDrawable(drawable);
                serviceviewholder.imageView.setPadding(20, 20, 20, 20);
                return;
            }
        }
        // Reached only for ids 1, 2 and 4 and the two id-8 names; the other two paths return
        // earlier with padding 8 or 20.
        serviceviewholder.imageView.setPadding(4, 4, 4, 4);
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        // Passing attachToRoot false lets RecyclerView add the row itself; the layout root must be
        // a ViewGroup for this cast.
        return new ServiceViewHolder((ViewGroup)LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_row_bar, viewgroup, false));
    }
}
