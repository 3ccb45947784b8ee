/*
 * Runnable that calls MainMidlet.runGated with its midlet only while the static active flag is
 * set.
 */
package unnamed;

final class FlagGatedTask implements Runnable
{
  private MainMidlet midlet;

  FlagGatedTask(MainMidlet midlet)
  {
    this.midlet = midlet;
  }

  public final void run()
  {
    synchronized (this)
    {
      if (MainMidlet.active)
      {
        MainMidlet.runGated(midlet);
      }
    }
  }
}
