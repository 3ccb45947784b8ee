package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Phone;
import ui.LoveCanvas;

public class FullScreenAdTest {

    @Test
    public void itemsOpenTheirLinksAndSkipGoesBack() throws Exception {
        Phone phone = Phone.start(true);
        phone.await(AdCanvas.class); // the campaign has a full-screen ad: it is shown at start
        // each refresh counts one banner view; showing the full-screen ad counts one more
        phone.await("the full-screen ad's view", () -> phone.count("GET /view") > phone.count("GET /ads"));

        phone.key(-2, -5); // the first item, Go
        String click = phone.awaitRequest("GET /click");
        assertTrue(click, click.contains("url=http://localhost:" + phone.port + "/go/first"));
        // Each click carries the app key as well as the target link.
        assertTrue(click, click.contains("key=loveguru"));
        phone.key(-1, -1, -5); // up past the top wraps to the fourth item: remove ads
        // The count is 2 because the first item's click is already recorded.
        phone.await("a second click", () -> phone.count("GET /click") == 2);
        assertTrue(phone.requests.toString().contains("url=http://localhost:" + phone.port + "/go/remove-ads"));

        phone.key(-7); // Skip
        phone.await(LoveCanvas.class);
    }
}
