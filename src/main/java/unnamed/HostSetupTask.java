/*
 * Runnable that hands its stored midlet to MainMidlet.setupHost under its own lock.
 */
package unnamed;

final class HostSetupTask implements Runnable
{
  private MainMidlet midlet;

  HostSetupTask(MainMidlet midlet)
  {
    this.midlet = midlet;
  }

  public final void run()
  {
    synchronized(this)
    {
      MainMidlet.setupHost( midlet );
    }
  }
}
