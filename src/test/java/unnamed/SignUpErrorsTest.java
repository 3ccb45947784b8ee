/*
 * Covers the sign-in form reached from the prompt: an empty name or an address without '@' brings
 * an alert and keeps the form, and valid data with no server brings a connection error. Back
 * returns to the prompt. With a server, the same entry is sent and welcomed by name, and its
 * address becomes the user's e-mail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import phone.Phone;

public class SignUpErrorsTest {

    @Test
    public void badDataAndNoServerAreRefusedAndBackReturns() throws Exception {
        Phone phone = Phone.start(false);
        phone.await(RegistrationCanvas.class);
        phone.key(-2, -5); // "Login with Facebook"
        Form form = Phone.fill(phone.await(Form.class), "", "juliet@verona.it");
        phone.command("Submit");
        phone.dismissAlert("Invalid data");
        assertEquals(form, phone.current());
        Phone.fill(form, "Juliet", "juliet.verona.it");
        phone.command("Submit");
        phone.dismissAlert("Invalid data");
        Phone.fill(form, "Juliet", "juliet@verona.it");
        phone.command("Submit");
        phone.dismissAlert("Unable to Establish Connection.");
        assertEquals(form, phone.current());
        // The prompt keeps its selection, so the next fire picks the same entry again.
        phone.command("Back");
        phone.await(RegistrationCanvas.class);

        phone.startServer();
        phone.key(-5); // "Login with Facebook" again, now with a server
        Phone.fill(phone.await(Form.class), "Juliet", "juliet@verona.it");
        phone.command("Submit");
        assertTrue(phone.awaitRequest("GET /facebook").contains("email=juliet@verona.it"));
        phone.dismissAlert("Welcome Juliet!");
        assertEquals("juliet@verona.it", AdFacade.getUserEmail());
    }
}
