package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import phone.Phone;

public class SignUpErrorsTest {

    private static Form fill(Form form, String name, String email) {
        ((TextField) form.get(0)).setString(name);
        ((TextField) form.get(1)).setString(email);
        return form;
    }

    @Test
    public void badDataAndNoServerAreRefusedAndBackReturns() throws Exception {
        Phone phone = Phone.start(false);
        phone.await(RegistrationCanvas.class);
        phone.key(-2, -5); // "Login with Facebook"
        Form form = fill(phone.await(Form.class), "", "juliet@verona.it");
        phone.command("Submit");
        phone.dismissAlert("Invalid data");
        assertEquals(form, phone.current());
        fill(form, "Juliet", "juliet.verona.it");
        phone.command("Submit");
        phone.dismissAlert("Invalid data");
        fill(form, "Juliet", "juliet@verona.it");
        phone.command("Submit");
        phone.dismissAlert("Unable to Establish Connection.");
        assertEquals(form, phone.current());
        phone.command("Back");
        phone.await(RegistrationCanvas.class);

        phone.startServer();
        phone.key(-5); // "Login with Facebook" again, now with a server
        fill(phone.await(Form.class), "Juliet", "juliet@verona.it");
        phone.command("Submit");
        assertTrue(phone.awaitRequest("GET /facebook").contains("email=juliet@verona.it"));
        phone.dismissAlert("Welcome Juliet!");
        assertEquals("juliet@verona.it", AdFacade.getLabel());
    }
}
