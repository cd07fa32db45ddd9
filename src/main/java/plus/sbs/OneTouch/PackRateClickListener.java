/*
 * Keeps the PackItemClickListener that opened the dialog and gives it to a new
 * PackRateEditorListener on each tap.
 */
package plus.sbs.OneTouch;

import android.view.View;

/**
 * Handles the Ok button of the pack number dialog the same way PackRateEditorListener handles the
 * Done key: checks the number, prices the pack and opens the confirm dialog.
 */
class PackRateClickListener implements View.OnClickListener {
    final PackItemClickListener itemClickListener;

    PackRateClickListener(PackItemClickListener packItemClickListener) {
        itemClickListener = packItemClickListener;
    }

    /**
     * The TextView and KeyEvent arguments are passed as null, so the Done handling must not rely
     * on them.
     */
    @Override
    public void onClick(View v) {
        // 6 is EditorInfo.IME_ACTION_DONE, the action the editor listener handles.
        new PackRateEditorListener(itemClickListener).onEditorAction(null, 6, null);
    }
}
