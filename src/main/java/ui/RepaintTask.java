package ui;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class RepaintTask extends TimerTask
{
  private SplashCanvas canvas;
  public RepaintTask(SplashCanvas canvas)
  {
    this.canvas = canvas;
  }

  public final void run()
  {
      Canvas canvas = this.canvas;
      canvas.repaint();
      canvas.serviceRepaints();
  }
}
