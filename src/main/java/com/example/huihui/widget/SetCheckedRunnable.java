package com.example.huihui.widget;

final class SetCheckedRunnable
  implements Runnable
{
  final SwitchButton button;
  private final boolean checked;

  SetCheckedRunnable(SwitchButton paramSwitchButton, boolean paramBoolean)
  {
    this.button = paramSwitchButton;
    this.checked = paramBoolean;
  }

  public final void run()
  {
    this.button.setChecked(this.checked);
  }
}
