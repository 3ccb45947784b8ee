/*
 * After hideAds, the three ad flags are false and the menu's top shows the plain background colour
 * instead of the banner. A refreshAds call brings the banner back, found by polling the same
 * pixel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import phone.Phone;
import ui.LoveCanvas;

public class HideAdsTest {

    @Test
    public void hiddenAdsComeBackWithTheNextRefresh() throws Exception {
        Phone phone = Phone.start(true);
        phone.await(AdCanvas.class);
        phone.key(-7);
        phone.await(LoveCanvas.class);

        AdFacade.hideAds();
        assertFalse(AdFacade.isAdReady());
        assertFalse(AdFacade.isInterstitialReady());
        assertFalse(AdFacade.isBannerFocused());
        assertEquals(0xFEBFEF, Phone.pixel(phone.screenshot(), 120, 10)); // the menu's background, no banner

        AdFacade.refreshAds();
        phone.await("the banner after the next refresh",
                () -> Phone.pixel(phone.screenshot(), 120, 10) == BannerOverlayTest.BANNER);
    }
}
