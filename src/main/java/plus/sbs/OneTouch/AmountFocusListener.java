package plus.sbs.OneTouch;

import android.view.View;

class AmountFocusListener implements View.OnFocusChangeListener
{
  final HistoryFlexiDateClickListener host;

  AmountFocusListener(HistoryFlexiDateClickListener paramHistoryFlexiDateClickListener)
  {
    this.host = paramHistoryFlexiDateClickListener;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Gaining focus swaps in the focused background and opens the from-date picker. Losing
    // focus only restores the normal background.
    if (paramBoolean)
    {
      paramView.setBackgroundResource(R.drawable.edit_text_focused);
      this.host.activity.showFromDatePicker();
    }
    else
    {
      paramView.setBackgroundResource(R.drawable.edit_text_normal);
    }
  }
}
