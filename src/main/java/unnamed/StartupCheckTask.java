/*
 * Runnable that calls MainMidlet.checkStartup with its midlet only if the active flag is set when
 * it runs.
 */
package unnamed;

final class StartupCheckTask implements Runnable
{
  private MainMidlet midlet;

  StartupCheckTask(MainMidlet midlet)
  {
    this.midlet = midlet;
  }

  public final void run()
  {
    synchronized(this)
    {
      if( midlet.active )
      {
        MainMidlet.checkStartup( midlet );
      }
    }
  }
}
