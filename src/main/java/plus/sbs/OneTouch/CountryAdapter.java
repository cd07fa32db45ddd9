/*
 * Binds Country rows to a RecyclerView. On every bind it looks for a flag PNG in the app's folder
 * on external storage and decodes it straight from disk. When the file is missing it builds a
 * TextDrawable from the name's first letters instead, with a different background and larger
 * padding. The folder path is computed once, in the constructor, from the package name.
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

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists countries with the flag that NewRequestInterFlActivity1 downloads into the images folder
 * (the lowercased name without spaces, plus ".png"), or with a letter badge when no flag file
 * exists yet.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private String imagesDirectory;
    private Context context;

    /**
     * The empty default is replaced by the constructor argument, which may be null; getItemCount
     * then returns 0.
     */
    private ArrayList<Country> countries = new ArrayList<Country>();

    public CountryAdapter(Context context, ArrayList<Country> countries) {
        this.context = context;
        this.countries = countries;
        // Built on the shared storage root, so the path ends in /Android/data/<package>/images.
        imagesDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + context.getPackageName() + "/images";
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_row_country, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        Country item = countries.get(position);
        String countryName = item.getName();
        holder.countryName.setText(countryName);
        // Same file name as the download: "United States" is stored as "unitedstates.png".
        File imgFile = new File(imagesDirectory + "/" + countryName.toLowerCase().replaceAll(" ", "") + ".png");
        if (imgFile.exists()) {
            holder.countryImage.setBackgroundResource(R.drawable.button_background_operator);
            // The whole file is decoded on each bind; nothing here caches or scales it.
            holder.countryImage.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
            // Padding is set in both branches because a recycled view keeps the padding of the row
            // it showed before.
            holder.countryImage.setPadding(8, 8, 8, 8);
        } else {
            // no flag yet: draw up to the first three letters of the name instead
            holder.countryImage.setBackgroundResource(R.drawable.button_background_operator_defult);
            String compactName = countryName.replaceAll(" ", "");
            // Example: "Chad" gives "Cha" and "UK" stays "UK"; Math.min keeps substring from
            // running past short names, and an empty name gives "".
            String shortName = compactName.substring(0, Math.min(3, compactName.length()));
            TextDrawable.IConfigBuilder textDrawableBuilder = TextDrawable.builder().beginConfig();
            textDrawableBuilder.textColor(Color.WHITE);
            textDrawableBuilder.useFont(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
            textDrawableBuilder.bold();
            // The transparent fill lets the background set above show behind the white letters.
            holder.countryImage.setImageDrawable(textDrawableBuilder.endConfig().buildRect(shortName, Color.TRANSPARENT));
            holder.countryImage.setPadding(20, 20, 20, 20);
        }
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public ImageView countryImage;
        public TextView countryName;

        public CountryViewHolder(View view) {
            super(view);
            countryImage = (ImageView) view.findViewById(R.id.country_image);
            countryName = (TextView) view.findViewById(R.id.country_name);
        }
    }
}
