/*
 * Started with no server and given one later, the next refresh loads the campaign, so Remind later
 * then leads to the full-screen ad.
 */
package unnamed;

import org.junit.Test;

import phone.Phone;

public class RemindLaterTest {

    @Test
    public void remindLaterGoesOnToTheFullScreenAd() throws Exception {
        Phone phone = Phone.start(false);
        phone.await(RegistrationCanvas.class);
        phone.startServer();
        phone.await("the campaign of the next refresh, 30 s on", AdFacade::isAdSupported);
        phone.key(-2, -2, -5); // "Remind later"
        phone.await(AdCanvas.class);
    }
}
