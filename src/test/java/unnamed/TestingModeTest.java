/*
 * A code typed as the feedback description opens a password form. A wrong password sends no
 * testing request and shows a connection error. The server's password loads the testing campaign,
 * which replaces the banner text, first label and images, and returns to the app's screen. With
 * the first server stopped, the fallback checks the password instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import phone.Phone;
import ui.LoveCanvas;

public class TestingModeTest {

    @Test
    public void theServersPasswordLoadsTheTestingCampaign() throws Exception {
        Phone fallback = new Phone();
        Phone phone = Phone.start(fallback);
        Form password = askForPassword(phone, FeedbackTest.openFeedback(phone));
        Phone.fill(password, "guess");
        phone.command("Submit");
        phone.dismissAlert("Unable to Establish Connection.");
        assertEquals(0, phone.count("GET /testing"));

        Phone.fill(password, Phone.PASSWORD);
        phone.command("Submit");
        phone.awaitRequest("GET /testing");
        phone.await(LoveCanvas.class);
        assertTrue(AdFacade.isAdSupported());
        assertEquals("Testing mode banner", MainMidlet.engine.continueText);
        assertEquals("Testing mode ad one", AdCanvas.firstLabel);
        assertNull(AdCanvas.firstImage); // the testing campaign has no images: the loaded ones are gone

        phone.stopServer(); // the first server down: the next one checks the password
        Phone.fill(askForPassword(phone, FeedbackTest.feedbackFromMenu(phone)), Phone.PASSWORD);
        phone.command("Submit");
        phone.await(LoveCanvas.class);
    }

    /** "*12345*" in the feedback form asks for the testing password. */
    static Form askForPassword(Phone phone, Form feedback) throws Exception {
        Phone.fill(feedback, "", "*12345*");
        phone.command("Submit");
        // Polled by title because the password form is also a Form, so awaiting Form.class would
        // not tell it from the feedback form.
        phone.await("the password form", () -> "Please enter password".equals(phone.current().getTitle()));
        return (Form) phone.current();
    }
}
