package unnamed;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import phone.Phone;
import ui.LoveCanvas;

public class LateAdTest {

    @Test
    public void anAdThatLoadsAfterTheSplashIsShownThen() throws Exception {
        Phone phone = new Phone();
        phone.startServer();
        // a slow network: the campaign reaches the phone only once the user is on the app's screen
        HttpServer slow = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                // Every request, not only the campaign, is held until the app's canvas is current.
                while (!(phone.current() instanceof LoveCanvas)) {
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Then the same path and query are relayed to the stub server, so the answer is the
            // usual one.
            try (InputStream in = new URL("http://localhost:" + phone.port + exchange.getRequestURI()).openStream()) {
                byte[] answer = in.readAllBytes();
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            }
            exchange.close();
        });
        slow.start();
        // The app is pointed at the slow relay, not at the stub server directly.
        phone.launch("localhost:" + slow.getAddress().getPort());

        phone.await(RegistrationCanvas.class); // no full-screen ad yet: the sign-in prompt
        phone.key(-2, -2, -5); // "Remind later": no ads yet, the app's screen
        phone.await(LoveCanvas.class);
        // The late campaign must still bring up the full-screen ad once it arrives.
        phone.await(AdCanvas.class);
    }
}
