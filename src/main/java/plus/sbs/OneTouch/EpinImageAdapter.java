/*
 * Binds a list of e-pin items to RecyclerView rows that each show the item name and an image.
 * onCreateViewHolder inflates a row and the holder caches its image and name views, and
 * onBindViewHolder then fills them for a position. The image is a PNG from an images folder on
 * external storage, picked by a file name derived from the item name. When no such file exists, a
 * text tile with the name's first letters is drawn instead.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class EpinImageAdapter extends RecyclerView.Adapter<EpinImageAdapter.EpinViewHolder> {
    /**
     * Kept from the constructor, though binding only uses imageDir and items.
     */
    private Context context;
    private String imageDir;
    private ArrayList<EpinItem> items = new ArrayList();

    public class EpinViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public EpinViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.epin_image);
            this.name = (TextView) view.findViewById(R.id.epin_name);
        }
    }

    public EpinImageAdapter(Context context, ArrayList<EpinItem> items) {
        this.context = context;
        this.items = items;
        // Built once, as the external storage root plus /Android/data/<package name>/images; every
        // row looks up its PNG in this folder.
        this.imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/" + "images";
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a RecyclerView given a null list shows no rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(EpinViewHolder holder, int position) {
        EpinItem item = (EpinItem) this.items.get(position);
        String id = item.getId();
        String name = item.getName();
        // The item id must parse as an int, or NumberFormatException is thrown while the row is
        // bound.
        holder.image.setId(Integer.parseInt(id));
        holder.name.setText(name);
        // The file name is the lowercased name with spaces, hyphens and underscores removed; for
        // example "Top Up - Card_1" becomes "topupcard1", so the file read is
        // imageDir/topupcard1.png.
        String filename = name.toLowerCase().replaceAll(" ", "").replaceAll("-", "").replaceAll("_", "");

        String filepath = this.imageDir + "/" + filename + ".png";

        if (new File(filepath).exists()) {
            holder.image.setBackgroundResource(R.drawable.button_background);
            holder.image.setImageBitmap(BitmapFactory.decodeFile(filepath));
            // A decoded image gets a small padding, while the text tile below gets a larger one.
            holder.image.setPadding(8, 8, 8, 8);
        } else {
            holder.image.setBackgroundResource(R.drawable.button_background);
            // Without a stored image, show up to the first three letters of the name
            String compactName = item.getName().replaceAll(" ", "");
            // For example, "Top Up" becomes "TopUp" and the tile shows "Top", and a two-letter
            // name shows both letters.
            String type = compactName.substring(0, Math.min(3, compactName.length()));
            com.amulyakhare.textdrawable.TextDrawable.IConfigBuilder paintBuilder = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig();
            paintBuilder.textColor(Color.WHITE);
            // Style 3 is Typeface.BOLD_ITALIC.
            paintBuilder.useFont(Typeface.defaultFromStyle(3));
            paintBuilder.bold();
            holder.image.setImageDrawable(paintBuilder.endConfig().buildRect(type, Color.TRANSPARENT));
            holder.image.setPadding(20, 20, 20, 20);
        }
    }

    @Override
    public EpinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself.
        return new EpinViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_epin, parent, false));
    }
}
