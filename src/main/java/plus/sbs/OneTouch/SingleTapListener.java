/*
 * Gesture callback used by RecyclerItemClickListener's GestureDetector to recognise a tap.
 */
package plus.sbs.OneTouch;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerItemClickListener itemClickListener;

    SingleTapListener(RecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes GestureDetector.onTouchEvent report true on a single tap's
        // finger-up, which is what triggers the item click.
        return true;
    }
}
