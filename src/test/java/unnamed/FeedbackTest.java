/*
 * Covers the feedback form reached through Exit, the full-screen ad and the exit list. A bare name
 * as address or a blank description gets an alert and posts nothing; valid input is posted to the
 * first server, thanked, and clears both fields. With the first server stopped the post reaches
 * the fallback, and with both stopped the form shows a connection error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import phone.Phone;
import ui.LoveCanvas;

public class FeedbackTest {

    /** From the app's start to the feedback form: Exit, Skip the ad, Feedback. */
    static Form openFeedback(Phone phone) throws Exception {
        // Waits for the startup full-screen ad, so the phone must have been started with a server.
        phone.await(AdCanvas.class);
        phone.key(-7);
        phone.await(LoveCanvas.class);
        return feedbackFromMenu(phone);
    }

    /** From the app's menu to the feedback form. */
    static Form feedbackFromMenu(Phone phone) throws Exception {
        phone.choose("Exit");
        phone.await(AdCanvas.class);
        phone.key(-7);
        phone.select("Feedback");
        return phone.await(Form.class);
    }

    @Test
    public void feedbackReachesTheServerOnlyWhenValid() throws Exception {
        Phone fallback = new Phone();
        Phone phone = Phone.start(fallback);
        Form form = openFeedback(phone);
        Phone.fill(form, "romeo", "Lovely app");
        phone.command("Submit");
        phone.dismissAlert("Invalid data");
        // A description of spaces alone counts as blank.
        Phone.fill(form, "romeo@verona.it", "  ");
        phone.command("Submit");
        phone.dismissAlert("Invalid data");
        assertEquals(0, phone.count("POST /feedback"));

        Phone.fill(form, "romeo+love@verona.it", "Lovely app");
        phone.command("Submit");
        String post = phone.awaitRequest("POST /feedback");
        // A '+' in the address is accepted and kept in the posted email.
        assertTrue(post, post.contains("email=romeo+love@verona.it") && post.contains("Desc=Lovely app"));
        phone.dismissAlert("Thanks for your Valuable Feedback.");
        assertEquals("", ((TextField) form.get(0)).getString());
        assertEquals("", ((TextField) form.get(1)).getString());

        phone.stopServer(); // the first server down: the next one takes the feedback
        Phone.fill(form, "romeo@verona.it", "Lovely app");
        phone.command("Submit");
        fallback.awaitRequest("POST /feedback");
        phone.dismissAlert("Thanks for your Valuable Feedback.");

        fallback.stopServer();
        Phone.fill(form, "romeo@verona.it", "Lovely app");
        phone.command("Submit");
        phone.dismissAlert("Unable to Establish Connection.");
        assertEquals(form, phone.current()); // not the first try's alert again
    }
}
