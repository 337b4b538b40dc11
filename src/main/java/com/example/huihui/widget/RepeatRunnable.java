/*
 * Runnable that advances a SwitchButton's animation by one step per run through
 * SwitchButton.animationStep.
 */
package com.example.huihui.widget;

final class RepeatRunnable
  implements Runnable
{
  final SwitchButton button;

  private RepeatRunnable(SwitchButton switchButton)
  {
    this.button = switchButton;
  }

  RepeatRunnable(SwitchButton switchButton, byte unused)
  {
    this(switchButton);
  }

  public final void run()
  {
    // keeps rescheduling itself while the button is animating
    if (this.button.animating)
    {
      SwitchButton.animationStep(this.button);
      // Once animating is cleared, the next run does nothing and the loop ends, because it does
      // not post itself again.
      FrameScheduler.postDelayed(this);
    }
  }
}
