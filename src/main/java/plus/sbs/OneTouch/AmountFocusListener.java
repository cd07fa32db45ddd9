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
    // Gaining focus swaps in the focused background and runs the minimum-amount check. Losing
    // focus only restores the normal background.
    if (paramBoolean)
    {
      paramView.setBackgroundResource(R.drawable.edit_text_focused);
      this.host.activity.validateMinAmount();
    }
    else
    {
      paramView.setBackgroundResource(R.drawable.edit_text_normal);
    }
  }
}
