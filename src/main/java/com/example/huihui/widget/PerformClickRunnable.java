package com.example.huihui.widget;

final class PerformClickRunnable
  implements Runnable
{
  final SwitchButton button;

  private PerformClickRunnable(SwitchButton paramSwitchButton)
  {
    this.button = paramSwitchButton;
  }

  PerformClickRunnable(SwitchButton paramSwitchButton, byte paramByte)
  {
    this(paramSwitchButton);
  }

  public final void run()
  {
    this.button.performClick();
  }
}
