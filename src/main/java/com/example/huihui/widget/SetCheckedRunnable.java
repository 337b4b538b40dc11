/*
 * Runnable that applies a checked state, captured at construction, to a SwitchButton when it runs.
 */
package com.example.huihui.widget;

final class SetCheckedRunnable
  implements Runnable
{
  final SwitchButton button;
  private final boolean checked;

  SetCheckedRunnable(SwitchButton switchButton, boolean state)
  {
    this.button = switchButton;
    this.checked = state;
  }

  public final void run()
  {
    this.button.setChecked(this.checked);
  }
}
