/*
 * Checks ad focus on the menu by sampling screenshot pixels: at start the banner sits at the top
 * with the highlight frame beside it, and fire sends a click for the banner's link. Pressing up
 * moves the frame to the bottom overlay, and fire there opens the full-screen ad again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import phone.Phone;
import ui.LoveCanvas;

public class BannerOverlayTest {

    /**
     * Expected RGB values at the sampled pixels; HideAdsTest also uses BANNER to detect the
     * banner's return.
     */
    static final int BANNER = 0x00A000; // stubs/img/banner.png
    static final int FIRST = 0x0000C0; // stubs/img/first.png, 40 high
    static final int FRAME = 0xF929DA; // the app's highlight colour
    static final int BAR = 0xFC98E0; // the app's background colour

    @Test
    public void bannerAndOverlayTakeFocusAndFire() throws Exception {
        Phone phone = Phone.start(true);
        phone.await(AdCanvas.class);
        phone.key(-7); // Skip
        phone.await(LoveCanvas.class);

        // the menu starts with the banner focused
        Image screen = phone.screenshot();
        assertEquals(BANNER, Phone.pixel(screen, 120, 10));
        assertEquals(FRAME, Phone.pixel(screen, 2, 10));
        assertEquals(FIRST, Phone.pixel(screen, 120, 280));
        assertEquals(BAR, Phone.pixel(screen, 2, 280));
        phone.key(-5);
        assertTrue(phone.awaitRequest("GET /click").contains("url=http://localhost:" + phone.port + "/go/banner"));

        phone.key(-1); // up from the banner: the overlay
        screen = phone.screenshot();
        assertEquals(BANNER, Phone.pixel(screen, 2, 10));
        assertEquals(FRAME, Phone.pixel(screen, 2, 280));
        phone.key(-5);
        phone.await(AdCanvas.class);
    }
}
