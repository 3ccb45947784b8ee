/*
 * Runs the name-score feature end to end on the emulated phone. It skips the start prompt, opens
 * the menu item, types two names through the form, and fires the heart. It then checks the score,
 * that the progress shown climbs to it across paints, the result text, scrolling, and that Back
 * returns to a cleared name entry.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEInputMethod;

import phone.Phone;

public class LoveGuruTest {

    /** Fire on the row, then the text typed as the phone's keys (a paste into the window) reach the field. */
    static void type(Phone phone, String text) throws Exception {
        // Fire on the row opens a form. The paste goes through the input method as typed keys, and
        // Ok returns to the canvas.
        phone.key(-5);
        phone.await(Form.class);
        ((J2SEInputMethod) DeviceFactory.getDevice().getInputMethod()).clipboardPaste(text);
        phone.settle();
        phone.command("Ok");
    }

    @Test
    public void namesGiveAScoreAndTheirText() throws Exception {
        Phone phone = Phone.start(false);
        phone.key(-2, -2, -5); // "Remind later"
        LoveCanvas canvas = phone.await(LoveCanvas.class);
        phone.choose("Love Guru");
        type(phone, "Romeo");
        phone.await(LoveCanvas.class);
        // Moves down one row, to the partner-name entry.
        phone.key(-2);
        type(phone, "Juliet");
        phone.await(LoveCanvas.class);
        assertEquals("Romeo", Phone.field(canvas, "name"));
        assertEquals("Juliet", Phone.field(canvas, "partnerName"));

        phone.key(-5); // the heart
        assertEquals((byte) 3, Phone.field(canvas, "state"));
        int score = (Integer) Phone.field(LoveCanvas.class, "matchScore");
        assertEquals(65, score);
        int shown = 0;
        // Paints up to 500 times until the result is shown; between paints the progress must never
        // fall and never exceed the score.
        for (int paint = 0; paint < 500 && !(Boolean) Phone.field(canvas, "resultShown"); paint++) {
            int progress = (Integer) Phone.field(canvas, "progress");
            assertTrue(progress >= shown && progress <= score);
            shown = progress;
            phone.screenshot();
        }
        assertEquals(score, Phone.field(canvas, "progress"));
        TextScroller text = (TextScroller) Phone.field(canvas, "messageBanner");
        assertTrue(String.join(" ", (String[]) Phone.field(text, "lines")).contains("Romeo and Juliet"));
        phone.key(-2);
        // scrollOffset is static: one step down scrolls the text by 40, and key -1 brings it back
        // to 0.
        assertEquals(40, Phone.field(TextScroller.class, "scrollOffset"));
        phone.key(-1);
        assertEquals(0, Phone.field(TextScroller.class, "scrollOffset"));

        phone.key(-7); // Back: the name entry again, cleared
        assertEquals((byte) 2, Phone.field(canvas, "state"));
        assertEquals("", Phone.field(canvas, "name"));
        assertEquals("", Phone.field(canvas, "partnerName"));
    }
}
