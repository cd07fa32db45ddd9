/*
 * Turns single taps on a RecyclerView into item clicks. A GestureDetector that uses
 * SingleTapListener decides whether a touch sequence is a tap, and if so the child under the touch
 * point and its adapter position go to the OnItemClickListener.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new SingleTapListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // Calls the listener only when there is a child under the point, a listener is set and the
        // detector reports a tap; the position can be RecyclerView.NO_POSITION (-1) and is passed
        // as is.
        if (!(childView == null || this.listener == null || !this.gestureDetector.onTouchEvent(e))) {
            this.listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false never takes over the touch stream, so scrolling and the children's own
        // touch handling keep working.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
