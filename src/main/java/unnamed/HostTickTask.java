/*
 * Runnable that calls tick on its stored midlet while holding its own monitor.
 */
package unnamed;

final class HostTickTask implements Runnable
{
  private MainMidlet midlet;

  HostTickTask(MainMidlet midlet)
  {
    this.midlet = midlet;
  }

  public final void run()
  {
    synchronized(this)
    {
      midlet.tick();
     }
  }
}
