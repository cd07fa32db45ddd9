/*
 * Supplies operator pack rows to a RecyclerView from a list given at construction, using the
 * item_row_operator_pack layout. Binding sets the image view's id to the pack's numeric id, shows
 * its name, and loads a logo named after it from the app's external images folder. If no logo is
 * found, it shows a text tile with up to three letters of the name. The list is kept by reference,
 * so updates to it appear once the adapter is notified.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.graphics.Bitmap;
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

public class OperatorPackAdapter extends
		RecyclerView.Adapter<OperatorPackAdapter.OperatorPackViewHolder> {

	private String imagesDirectory;
	private Context context;

	/**
	 * Replaced by the constructor argument; a null argument makes getItemCount return zero.
	 */
	private ArrayList<OperatorPackItem> operators = new ArrayList<OperatorPackItem>();

	public OperatorPackAdapter(Context context,
			ArrayList<OperatorPackItem> operators) {
		this.context = context;
		this.operators = operators;
		// Matches the folder EpinListManager writes flag images to, so those downloads can be
		// picked up here by name.
		imagesDirectory = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Android/data/"
				+ context.getPackageName()
				+ "/images";
	}

	@Override
	public OperatorPackViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_row_operator_pack, parent, false);
		return new OperatorPackViewHolder(view);
	}

	@Override
	public void onBindViewHolder(OperatorPackViewHolder holder, int position) {
		OperatorPackItem item = operators.get(position);

		String operator_id = item.getId();
		String operator_name = item.getName();
		// Integer.parseInt requires a numeric id; any other id throws NumberFormatException while
		// the row is being bound.
		holder.operatorImage.setId(Integer.parseInt(operator_id));
		holder.operatorName.setText(operator_name);
		holder.operatorName.setTextColor(android.support.v4.content.ContextCompat
				.getColor(context, R.color.operator_default_color));
		// The file name is the lowercased name without spaces, hyphens or underscores: "Pack-A_1
		// Day" becomes "packa1day", so packa1day.png is looked up.
		String operator_image = operator_name.toLowerCase()
				.replaceAll(" ", "").replaceAll("-", "").replaceAll("_", "");
		String imagePath = imagesDirectory + "/" + operator_image + ".png";
		File imgFile = new File(imagePath);
		if (imgFile.exists()) {
			holder.operatorImage
					.setBackgroundResource(R.drawable.button_background_operator);
			// If the file cannot be decoded, decodeFile gives null and the image view ends up with
			// no bitmap.
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
					.getAbsolutePath());
			holder.operatorImage.setImageBitmap(myBitmap);
			// A real logo gets 8-pixel padding on each side; the letter tile below uses 20.
			holder.operatorImage.setPadding(8, 8, 8, 8);
		} else {
			// no cached logo: draw the first letters of the name instead
			holder.operatorImage
					.setBackgroundResource(R.drawable.button_background_operator_defult);
			// Up to three non-space characters of the name, for example "Pack A" gives "Pac".
			String operatorShortName = item.getName().replaceAll(" ", "");
			operatorShortName = operatorShortName.substring(0, Math.min(3, operatorShortName.length()));
			// The tile is drawn in white bold italic on a transparent rectangle, letting the
			// default background set above show through.
			com.amulyakhare.textdrawable.TextDrawable.IConfigBuilder textDrawableBuilder = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig();
			textDrawableBuilder.textColor(Color.WHITE);
			textDrawableBuilder.useFont(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
			textDrawableBuilder.bold();
			com.amulyakhare.textdrawable.TextDrawable textDrawable = textDrawableBuilder.endConfig().buildRect(operatorShortName,
							android.graphics.Color.TRANSPARENT);
			holder.operatorImage.setImageDrawable(textDrawable);
			holder.operatorImage.setPadding(20, 20, 20, 20);
		}
	}

	@Override
	public int getItemCount() {
		return operators != null ? operators.size() : 0;
	}

	/**
	 * Holds the image and name views from item_row_operator_pack so binding does not look them up
	 * each time.
	 */
	public class OperatorPackViewHolder extends RecyclerView.ViewHolder {

		public ImageView operatorImage;
		public TextView operatorName;

		public OperatorPackViewHolder(View view) {
			super(view);
			operatorImage = (ImageView) view.findViewById(R.id.operator_image);
			operatorName = (TextView) view.findViewById(R.id.operator_name);
		}
	}
}
