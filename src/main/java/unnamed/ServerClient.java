/*
 * Performs blocking HTTP GETs and reports view and click stats. request reads the whole body,
 * decodes it as UTF-8 and records in responseReceived whether any answer came. The stat methods
 * build a query on the engine's first server and hand it to a SendTextTask on a new thread.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class ServerClient {

    /**
     * The flag belongs to the client rather than to one call, so it reflects the latest request;
     * refreshHost reads it right after its own request.
     */
    boolean responseReceived = false;

    // GETs the url and returns the body, "Nodata" when nothing came
    final String request(String url) {
        System.out.println("ServerClient request: " + url);
        responseReceived = false;
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int c;
            // Reads one byte at a time until -1. The bytes are decoded only once all have arrived,
            // so multi-byte characters are never split.
            while ((c = in.read()) != -1) {
                body.write(c);
            }
            responseReceived = true;
            return new String(body.toByteArray(), "UTF-8");
        } catch (Exception e) {
            System.out.println("ServerClient: no answer from " + url + " : " + e);
        } finally {
            // Both are closed on every path; close errors are printed and the result is kept.
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception; a body that really says "Nodata" differs only in
        // responseReceived being true.
        return "Nodata";
    }

    final void sendClick(String url, String name, String email, String key) {
        // The stat ends in "&" so that send can append "key=" directly, as it does after "view?".
        send("click?url=" + FeedbackScreen.urlEncode(url) + "&", name, email, key);
    }

    final void sendView() {
        send("view?", MainMidlet.userName.trim(), MainMidlet.userEmail.trim(), MainMidlet.appKey);
    }

    private void send(String stat, String name, String email, String key) {
        String text = MainMidlet.engine.serverUrl + stat + "key=" + FeedbackScreen.urlEncode(key)
                + "&name=" + FeedbackScreen.urlEncode(name) + "&email=" + FeedbackScreen.urlEncode(email);
        new Thread(new SendTextTask(MainMidlet.engine, this, text)).start();
    }
}
