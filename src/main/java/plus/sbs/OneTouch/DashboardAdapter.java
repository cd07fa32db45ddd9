/*
 * Binds a list of IdNamePair entries to dashboard tiles in a RecyclerView, each tile made of an
 * icon and a title. Ids 1, 2 and 4 get fixed drawables and colours, and so does id 8 when its name
 * is "Global" or "Package". Every other entry looks for a PNG named after the entry in an images
 * folder under the app's external data directory. When no file is there, it falls back to a text
 * drawable built from the start of the name. Each entry's id is also copied onto its icon view.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.graphics.Bitmap;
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

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {

    /**
     * Used with ContextCompat to resolve title colours during binding.
     */
    private Context context;
    /**
     * Absolute path ending in /Android/data/<package name>/images on external storage; it is set
     * once in the constructor and joined with a file name on each bind.
     */
    private String imageDirectory;

    /**
     * The constructor replaces this with the caller's list, so the adapter shows that list itself;
     * a null list is treated as empty by getItemCount.
     */
    private ArrayList<IdNamePair> items = new ArrayList<IdNamePair>();

    public DashboardAdapter(Context context, ArrayList<IdNamePair> items) {
        this.context = context;
        this.items = items;

        imageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" +
                context.getPackageName() +
                "/images";
    }



    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked for an entry.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {

        IdNamePair item = items.get(position);

        String name = item.getName();
        int id = item.getId();

        // The icon view's id is overwritten with the entry id on every bind, so rows whose entries
        // share an id also share an icon id.
        holder.icon.setId(id);
        holder.title.setText(name);

        // The branches are tried in order; ids 1, 2 and 4 ignore the name, while for id 8 the name
        // picks the drawable.
        if(id==1)/* SMS */{
            holder.icon.setBackgroundResource(R.drawable.button_background_sms);
            holder.icon.setImageResource(R.drawable.sms);
            holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context,R.color.sms_color));
            holder.icon.setPadding(8, 8, 8, 8);

        }else  if(id==2)/* Prepaid Card */ {
            holder.icon.setBackgroundResource(R.drawable.button_background_prepaid);
            holder.icon.setImageResource(R.drawable.buycard);
            holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context,R.color.prepaidcard_color));
            holder.icon.setPadding(8, 8, 8, 8);

        }else  if(id==4)/* Bill Pay */{
            holder.icon.setBackgroundResource(R.drawable.button_background_billpay);
            holder.icon.setImageResource(R.drawable.billpay);
            holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context,R.color.billpay_color));
            holder.icon.setPadding(8, 8, 8, 8);

        }else  if(id==8) {
            if("Global".equals(name)){
                holder.icon.setBackgroundResource(R.drawable.button_background_flexi);
                holder.icon.setImageResource(R.drawable.global);
                holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.flexi_color));
                holder.icon.setPadding(8, 8, 8, 8);
            }else if("Package".equals(name)){
                holder.icon.setBackgroundResource(R.drawable.button_background_flexi);
                holder.icon.setImageResource(R.drawable.packag);
                holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.flexi_color));
                holder.icon.setPadding(8, 8, 8, 8);
            }else {
                // The name is lowercased and its spaces removed, so "Mobile Bank" looks for
                // mobilebank.png inside imageDirectory.
                String imageFileName = name.toLowerCase().replaceAll(" ", "") + ".png";
                final String loadImagePath = imageDirectory + "/" + imageFileName;

                File imageFile = new File(loadImagePath);

                // A file that is present is decoded into a bitmap on every bind; only an absent
                // file leads to the default background and a text icon.
                if(imageFile.exists()){
                    holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context,R.color.service_default_color));
                    holder.icon.setBackgroundResource(R.drawable.button_background_service);
                    Bitmap myBitmap = BitmapFactory.decodeFile(loadImagePath);
                    holder.icon.setImageBitmap(myBitmap);
                    holder.icon.setPadding(8, 8, 8, 8);

                }else{
                    holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.service_default_color));

                    holder.icon.setBackgroundResource(R.drawable.button_background_service_defult);

                    // Takes at most three leading characters of the space-free name: "Mobile Bank"
                    // gives "Mob" and "TV" gives "TV", because Math.min keeps substring in range
                    // for short names.
                    String imageText = item.getName().replaceAll(" ","").substring(0, Math.min(3, item.getName().replaceAll(" ","").length()));

                    // text color
                    com.amulyakhare.textdrawable.TextDrawable.IConfigBuilder configBuilder = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig();
                    configBuilder.textColor(Color.WHITE);
                    configBuilder.useFont(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                    configBuilder.bold();

                    // buildRect with a transparent fill draws only the white bold-italic text, so
                    // the button_background_service_defult background set above shows through
                    // behind it.
                    com.amulyakhare.textdrawable.TextDrawable defaultDrawable = configBuilder.endConfig().buildRect(imageText, Color.TRANSPARENT);

                    holder.icon.setImageDrawable(defaultDrawable);
                    // Padding of 20, against 8 for image icons, shrinks the text drawable inside
                    // the tile.
                    holder.icon.setPadding(20,20,20,20);
                }

            }
        }else {
            // Same file lookup and text fallback as the id 8 branch, applied to every id not
            // matched above.
            String imageFileName = name.toLowerCase().replaceAll(" ", "") + ".png";
            final String loadImagePath = imageDirectory + "/" + imageFileName;

            File imageFile = new File(loadImagePath);

            if(imageFile.exists()){
                holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context,R.color.service_default_color));
                holder.icon.setBackgroundResource(R.drawable.button_background_service);
                Bitmap myBitmap = BitmapFactory.decodeFile(loadImagePath);
                holder.icon.setImageBitmap(myBitmap);
                holder.icon.setPadding(8, 8, 8, 8);

            }else{
                holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.service_default_color));

                holder.icon.setBackgroundResource(R.drawable.button_background_service_defult);

                String imageText = item.getName().replaceAll(" ","").substring(0, Math.min(3, item.getName().replaceAll(" ","").length()));

                // text color
                com.amulyakhare.textdrawable.TextDrawable.IConfigBuilder configBuilder = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig();
                configBuilder.textColor(Color.WHITE);
                configBuilder.useFont(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                configBuilder.bold();

                com.amulyakhare.textdrawable.TextDrawable defaultDrawable = configBuilder.endConfig().buildRect(imageText, Color.TRANSPARENT);

                holder.icon.setImageDrawable(defaultDrawable);
                holder.icon.setPadding(20,20,20,20);
            }
        }
    }


    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_dashboard, parent, false);

        return new DashboardViewHolder(itemView);
    }

    /**
     * Holds the icon and title views, found once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public DashboardViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

}
