/*
 * Calls the private static computeScore by reflection and reads the static matchScore, checking
 * the floor and the bump rule. The second test fires the heart for seven name pairs and compares
 * the lines shown with the matching compatibilityTexts entry.
 */
package ui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

import phone.Phone;

public class ScoreRulesTest {

    private static int score(String name, String partner) throws Exception {
        // computeScore is static, so it is invoked on null, and its result is read from matchScore
        // rather than from a return value.
        Method compute = LoveCanvas.class.getDeclaredMethod("computeScore", String.class, String.class);
        compute.setAccessible(true);
        compute.invoke(null, name, partner);
        return (Integer) Phone.field(LoveCanvas.class, "matchScore");
    }

    @Test
    public void scoresHaveAFloorOf41AndABumpFrom41To44() throws Exception {
        assertEquals(41, score("Tom", "Tom")); // 37 is raised to the floor
        assertEquals(40, score("Juliet", "Nick")); // exactly 40 stays
        assertEquals(51, score("Romeo", "Kim")); // 41 to 44 are bumped to 51
        assertEquals(46, score("Romeo", "Ann"));
        assertEquals(65, score("Romeo", "Romeo"));
    }

    @Test
    public void eachBandShowsItsOwnText() throws Exception {
        Phone phone = Phone.start(false);
        phone.key(-2, -2, -5); // "Remind later"
        LoveCanvas canvas = phone.await(LoveCanvas.class);
        String[][] bands = { // name, partner, the text shown
            {"Juliet", "Nick", "1"}, {"Romeo", "Ann", "2"}, {"Romeo", "Tom", "3"}, {"Romeo", "Romeo", "4"},
            {"Romeo", "Lola", "5"}, {"Romeo", "Lovely", "6"}, {"Romeo", "Yousuf", "7"}};
        for (String[] band : bands) {
            Phone.set(canvas, "name", band[0]);
            Phone.set(canvas, "partnerName", band[1]);
            // State 2 with row 2 selected puts the canvas on the name entry with the heart chosen,
            // so fire scores without any typing.
            Phone.set(canvas, "state", (byte) 2);
            Phone.set(canvas, "selectedRow", 2);
            phone.key(-5); // the heart
            String text = Resources.compatibilityTexts[Integer.parseInt(band[2])];
            // The expected text is the entry up to its first '!', then the two names, then what
            // follows its first '~'.
            String expected = text.substring(0, text.indexOf('!')) + " " + band[0] + " and " + band[1] + " "
                    + text.substring(text.indexOf('~') + 1);
            String[] lines = (String[]) Phone.field(Phone.field(canvas, "messageBanner"), "lines");
            // Whitespace is collapsed on both sides, so the way the banner wraps its lines does
            // not matter.
            assertEquals(band[0] + " + " + band[1], expected.replaceAll("\\s+", " ").trim(),
                    String.join(" ", lines).replaceAll("\\s+", " ").trim());
        }
    }
}
