/*
 * TextView that shows its text turned sideways. onMeasure lets the superclass measure, saves that
 * width and height, then reports them swapped. onDraw turns the canvas by -90 degrees and draws
 * the text itself, using the view's paint and default text colour.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView
{
    private final Rect textBounds = new Rect();
    private int measuredHeight;
    private int measuredWidth;

    private String getPlainText()
    {
        return super.getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.save();
        // The origin moves to the reported width and height, which are the saved height and width;
        // after the -90 rotation the text runs from bottom to top.
        canvas.translate(measuredHeight, measuredWidth);
        canvas.rotate(-90);

        TextPaint textPaint = getPaint();
        textPaint.setColor(getTextColors().getDefaultColor());

        String text = getPlainText();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // For example, a saved height of 40 and text bounds 20 high give (20 - 40) / 2 = -10 as
        // the baseline offset from the moved origin.
        canvas.drawText(text, getCompoundPaddingLeft(), (textBounds.height() - measuredHeight) / 2, textPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // swap the dimensions so the view takes the rotated size
        setMeasuredDimension(measuredHeight, measuredWidth);
    }

    public VerticalTextView(Context context)
    {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
