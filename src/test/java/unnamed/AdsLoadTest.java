/*
 * With the ad server up, the startup campaign request carries the app key and the full-screen ad
 * shows. The campaign's 10-second refresh, banner text and first item label are applied, and
 * another ads request follows after the refresh.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Phone;

public class AdsLoadTest {

    @Test
    public void campaignLoadsAtStartAndAgainEveryRefresh() throws Exception {
        Phone phone = Phone.start(true);
        assertTrue(phone.awaitRequest("GET /ads").contains("key=loveguru"));
        phone.await(AdCanvas.class);
        assertTrue(AdFacade.isAdSupported());
        assertEquals(10, AdFacade.getRefreshSeconds());
        assertEquals("Love Guru Pro: no limits", MainMidlet.engine.continueText);
        assertEquals("Top love songs", AdCanvas.firstLabel);
        long atStart = phone.count("GET /ads");
        phone.await("a refresh after 10 s", () -> phone.count("GET /ads") > atStart);
    }
}
