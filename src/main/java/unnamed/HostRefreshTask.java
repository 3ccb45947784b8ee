/*
 * Runnable that passes its stored midlet to MainMidlet.refreshHost while holding its own monitor.
 */
package unnamed;

final class HostRefreshTask implements Runnable
{
  private MainMidlet midlet;

  HostRefreshTask(MainMidlet midlet)
  {
    this.midlet = midlet;
  }

  public final void run()
  {
    synchronized(this)
    {
      MainMidlet.refreshHost( midlet );
    }
  }
}
