/*
 * With ads on, Exit shows the full-screen ad first, and skipping it leads to an exit list of Exit
 * and Feedback. Feedback opens a form whose Back returns to that list. Only choosing Exit ends the
 * MIDlet: the launcher becomes current and the MIDlet's context is gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import phone.Phone;
import ui.LGMidlet;
import ui.LoveCanvas;

public class ExitTest {

    @Test
    public void exitShowsTheAdThenTheExitScreenWhichEndsTheApp() throws Exception {
        Phone phone = Phone.start(true);
        phone.await(AdCanvas.class);
        phone.key(-7); // Skip
        phone.await(LoveCanvas.class);
        LGMidlet midlet = (LGMidlet) MIDletBridge.getCurrentMIDlet();
        phone.choose("Exit");
        phone.await(AdCanvas.class);
        phone.key(-7); // Skip
        MainScreen exit = phone.await(MainScreen.class);
        assertEquals("Exit", exit.getString(0));
        assertEquals("Feedback", exit.getString(1));

        phone.select("Feedback");
        phone.await(Form.class);
        phone.command("Back");
        phone.await(MainScreen.class);

        // Checked before Exit, so the later null shows that exiting removed the context.
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        phone.select("Exit");
        phone.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
        assertEquals(null, MIDletBridge.getMIDletContext(midlet));
    }
}
