/*
 * Swaps an input's background between the focused and normal drawables as focus changes. On
 * gaining focus it also runs the host activity's number validation, ignoring the result.
 */
package plus.sbs.OneTouch;

import android.view.View;

class NumberFocusListener implements View.OnFocusChangeListener
{
  final HistoryFlexiDateClickListener host;

  NumberFocusListener(HistoryFlexiDateClickListener paramHistoryFlexiDateClickListener)
  {
    this.host = paramHistoryFlexiDateClickListener;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      paramView.setBackgroundResource(R.drawable.edit_text_focused);
      this.host.activity.validateNumber();
    }
    else
    {
      paramView.setBackgroundResource(R.drawable.edit_text_normal);
    }
  }
}
