/*
 * Creating an account from the sign-in prompt sends the name to the register endpoint and shows a
 * Welcome alert before the app's screen. After a restart the prompt is skipped, the start goes
 * straight to the full-screen ad, and its clicks carry the saved e-mail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import phone.Phone;
import ui.LoveCanvas;

public class SignUpTest {

    @Test
    public void newAccountIsSavedAndNotAskedForAgain() throws Exception {
        Phone phone = Phone.start(false);
        phone.await(RegistrationCanvas.class);
        phone.startServer();
        phone.key(-5); // "Create An Account for free"
        Phone.fill(phone.await(Form.class), "Romeo Montague", "romeo@verona.it");
        phone.command("Submit");
        assertTrue(phone.awaitRequest("GET /register").contains("name=Romeo Montague"));
        Alert welcome = phone.await(Alert.class);
        assertEquals("Welcome", welcome.getTitle());
        Phone.access().commandAction(Alert.DISMISS_COMMAND, welcome);
        phone.await(LoveCanvas.class);

        // The app is shut down before the restart, so the prompt is skipped because of the saved
        // account.
        AdFacade.shutdownMidlet();
        phone.restart();
        // signed in: no prompt, the start goes on to the full-screen ad, whose clicks carry the e-mail
        phone.await(AdCanvas.class);
        phone.key(-5);
        assertTrue(phone.awaitRequest("GET /click").contains("email=romeo@verona.it"));
    }
}
