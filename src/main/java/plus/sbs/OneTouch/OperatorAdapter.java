/*
 * Supplies operator rows to a RecyclerView from a list given at construction. Each bind sets the
 * image view's id to the operator's numeric id, shows the name, and looks for a logo named after
 * the operator in the app's external images folder. When no logo is found, it draws up to three
 * letters of the name as a text tile instead. The list is kept by reference, so changes to it
 * appear after the adapter is notified.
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

public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> {

	private String imagesDirectory;
	private Context context;

	/**
	 * This empty list is replaced by the constructor argument; if that argument is null,
	 * getItemCount reports zero.
	 */
	private ArrayList<OperatorItem> operators = new ArrayList<OperatorItem>();

	public OperatorAdapter(Context context, ArrayList<OperatorItem> operators) {
		this.context = context;
		this.operators = operators;
		// This is the same folder EpinListManager downloads flags into, so a file saved there
		// under the matching name is found here.
		imagesDirectory = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Android/data/"
				+ context.getPackageName()
				+ "/images";
	}

	@Override
	public OperatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_row_operator, parent, false);
		return new OperatorViewHolder(view);
	}

	@Override
	public void onBindViewHolder(OperatorViewHolder holder, int position) {
		OperatorItem item = operators.get(position);

		String operator_id = item.getId();
		String operator_name = item.getName();
		// The view id becomes the operator id, so a non-numeric id throws NumberFormatException
		// during binding.
		holder.operatorImage.setId(Integer.parseInt(operator_id));
		holder.operatorName.setText(operator_name);
		holder.operatorName.setTextColor(android.support.v4.content.ContextCompat
				.getColor(context, R.color.operator_default_color));
		// Lowercases the name and strips spaces, hyphens and underscores: "My-Net_4 G" becomes
		// "mynet4g", looked up as mynet4g.png.
		String operator_image = operator_name.toLowerCase()
				.replaceAll(" ", "").replaceAll("-", "").replaceAll("_", "");
		String imagePath = imagesDirectory + "/" + operator_image + ".png";
		File imgFile = new File(imagePath);
		if (imgFile.exists()) {
			holder.operatorImage
					.setBackgroundResource(R.drawable.button_background_operator);
			// decodeFile returns null for a file it cannot decode, which leaves the image view
			// without a bitmap.
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
					.getAbsolutePath());
			holder.operatorImage.setImageBitmap(myBitmap);
			holder.operatorImage.setPadding(8, 8, 8, 8);
		} else {
			// no cached logo: draw the first letters of the name instead
			holder.operatorImage
					.setBackgroundResource(R.drawable.button_background_operator_defult);
			// Up to three non-space characters of the name; for example "My Net" gives "MyN".
			String operatorShortName = item.getName().replaceAll(" ", "");
			operatorShortName = operatorShortName.substring(0, Math.min(3, operatorShortName.length()));
			// White bold italic text on a transparent rectangle, so the default background set
			// above shows through the tile.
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
	 * Holds the two child views of item_row_operator so each bind reuses them instead of looking
	 * them up again.
	 */
	public class OperatorViewHolder extends RecyclerView.ViewHolder {

		public ImageView operatorImage;
		public TextView operatorName;

		public OperatorViewHolder(View view) {
			super(view);
			operatorImage = (ImageView) view.findViewById(R.id.operator_image);
			operatorName = (TextView) view.findViewById(R.id.operator_name);
		}
	}
}
