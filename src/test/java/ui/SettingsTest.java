/*
 * Drives the settings screen through the phone: applying the second animation moves the canvas
 * state from 4 to 1 and sets selectedAnimation to 1, while backing out of a later choice leaves
 * both unchanged. After exit and restart the choice holds, and a full match then plays the second
 * animation from the canvas's resources.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import phone.Phone;

public class SettingsTest {

    @Test
    public void chosenAnimationIsAppliedSavedAndShown() throws Exception {
        Phone phone = Phone.start(false);
        phone.key(-2, -2, -5); // "Remind later"
        LoveCanvas canvas = phone.await(LoveCanvas.class);
        phone.choose("Settings");
        assertEquals((byte) 4, Phone.field(canvas, "state"));
        phone.key(-2, -6); // "Animation 2", apply
        assertEquals((byte) 1, Phone.field(canvas, "state"));
        assertEquals(1, canvas.selectedAnimation);
        phone.choose("Settings");
        phone.key(-2, -7); // "Animation 1", but back without applying
        assertEquals((byte) 1, Phone.field(canvas, "state"));
        assertEquals(1, canvas.selectedAnimation);

        phone.choose("Exit");
        phone.select("Exit");
        phone.restart();
        phone.key(-2, -2, -5);
        canvas = phone.await(LoveCanvas.class);
        // The canvas is new after the restart, so this 1 shows the choice was stored rather than
        // kept on the old object.
        assertEquals(1, canvas.selectedAnimation);
        phone.choose("Love Guru");
        LoveGuruTest.type(phone, "Romeo");
        phone.await(LoveCanvas.class);
        phone.key(-2);
        LoveGuruTest.type(phone, "Juliet");
        phone.await(LoveCanvas.class);
        phone.key(-5);
        Resources assets = (Resources) Phone.field(canvas, "assets");
        assertSame(assets.secondAnim, assets.currentAnim);
    }
}
