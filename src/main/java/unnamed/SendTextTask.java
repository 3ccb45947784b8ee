/*
 * Runnable that sends its fixed text through the given ServerClient's request call when run,
 * holding its own monitor.
 */
package unnamed;

final class SendTextTask implements Runnable
{
  private final ServerClient client;
  private final String text;

  SendTextTask(MainMidlet midlet, ServerClient client, String text)
  {
    this.client = client;
    this.text = text;
  }
  public final void run()
  {
    synchronized(this)
    {
      client.request(text);
    }
  }
}
