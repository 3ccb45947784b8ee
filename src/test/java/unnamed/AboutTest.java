/*
 * Opens About from the menu, checks the alert's title and its name, version and vendor text, and
 * that dismissing it returns to the same canvas.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import phone.Phone;
import ui.LoveCanvas;

public class AboutTest {

    @Test
    public void aboutShowsNameVersionVendorAndReturns() throws Exception {
        Phone phone = Phone.start(false);
        phone.key(-2, -2, -5); // "Remind later"
        LoveCanvas canvas = phone.await(LoveCanvas.class);
        phone.choose("About");
        Alert about = phone.dismissAlert("Love Guru\nVersion 1.0.0\nMigital");
        assertEquals("About", about.getTitle());
        assertEquals(canvas, phone.current());
    }
}
