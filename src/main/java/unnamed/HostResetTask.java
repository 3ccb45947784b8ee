/*
 * Runnable that hands its stored midlet to MainMidlet.resetHost under its own lock.
 */
package unnamed;

final class HostResetTask implements Runnable
{
  private MainMidlet midlet;

  HostResetTask(MainMidlet midlet)
  {
    this.midlet = midlet;
  }

  public final void run()
  {
    synchronized(this)
    {
      MainMidlet.resetHost( midlet );
    }
  }
}
