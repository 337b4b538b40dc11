/*
 * Runnable that fires a click on a SwitchButton when run, so the click can be deferred by posting
 * it.
 */
package com.example.huihui.widget;

final class PerformClickRunnable
  implements Runnable
{
  final SwitchButton button;

  private PerformClickRunnable(SwitchButton switchButton)
  {
    this.button = switchButton;
  }

  PerformClickRunnable(SwitchButton switchButton, byte unused)
  {
    this(switchButton);
  }

  public final void run()
  {
    this.button.performClick();
  }
}
