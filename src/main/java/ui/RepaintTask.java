/*
 * Timer task that repaints the splash canvas and waits for that paint to finish on each run.
 */
package ui;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
  private SplashCanvas canvas;
  public RepaintTask(SplashCanvas canvas)
  {
    this.canvas = canvas;
  }

  public final void run()
  {
      this.canvas.repaint();
      this.canvas.serviceRepaints();
  }
}
