/*
 * With ads on, the menu gains a more-apps entry, shown as its link, and a Remove Ads entry between
 * Settings and About. Choosing either sends a click request with its link, and ads stay supported
 * afterwards.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Phone;
import ui.LoveCanvas;

public class MenuAdsTest {

    @Test
    public void moreAppsAndRemoveAdsOpenTheirLinks() throws Exception {
        Phone phone = Phone.start(true);
        phone.await(AdCanvas.class);
        phone.key(-7); // Skip
        LoveCanvas canvas = phone.await(LoveCanvas.class);
        String moreApps = "http://localhost:" + phone.port + "/go/more-apps";
        assertArrayEquals(new String[] {"Love Guru", "Settings", moreApps, "Remove Ads", "About", "Exit"},
                (String[]) Phone.field(Phone.field(canvas, "menu"), "items"));

        phone.choose(moreApps);
        assertTrue(phone.awaitRequest("GET /click").contains("url=" + moreApps));
        phone.choose("Remove Ads");
        phone.await("a second click", () -> phone.count("GET /click") == 2);
        assertTrue(phone.requests.toString().contains("url=http://localhost:" + phone.port + "/go/remove-ads"));
        assertTrue(AdFacade.isAdSupported()); // buying happens in the browser: the app still shows ads
    }
}
