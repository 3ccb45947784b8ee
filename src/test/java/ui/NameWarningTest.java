/*
 * Checks that firing the heart with only one name entered raises the warning instead of scoring,
 * leaving the canvas in state 2. It also checks that the warning can be dismissed both with fire
 * and with Back.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Phone;

public class NameWarningTest {

    @Test
    public void shortNamesShowTheWarningInstead() throws Exception {
        Phone phone = Phone.start(false);
        phone.key(-2, -2, -5);
        LoveCanvas canvas = phone.await(LoveCanvas.class);
        phone.choose("Love Guru");
        LoveGuruTest.type(phone, "Al");
        phone.await(LoveCanvas.class);
        phone.key(-2, -2, -5); // the heart, with no partner name
        assertTrue((Boolean) Phone.field(canvas, "showWarning"));
        assertEquals((byte) 2, Phone.field(canvas, "state"));
        phone.key(-5); // fire dismisses
        assertFalse((Boolean) Phone.field(canvas, "showWarning"));
        phone.key(-2, -2, -5);
        assertTrue((Boolean) Phone.field(canvas, "showWarning"));
        phone.key(-7); // and so does Back
        assertFalse((Boolean) Phone.field(canvas, "showWarning"));
        assertEquals((byte) 2, Phone.field(canvas, "state"));
    }
}
