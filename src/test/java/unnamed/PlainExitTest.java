/*
 * Without a server no ads load, so Exit goes from the menu straight to the exit list with no
 * full-screen ad, and choosing Exit there ends the MIDlet.
 */
package unnamed;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import phone.Phone;
import ui.LoveCanvas;

public class PlainExitTest {

    @Test
    public void withoutAdsExitGoesStraightToTheExitScreen() throws Exception {
        Phone phone = Phone.start(false);
        phone.key(-2, -2, -5); // "Remind later"
        phone.await(LoveCanvas.class);
        phone.choose("Exit");
        phone.await(MainScreen.class);
        phone.select("Exit");
        phone.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
