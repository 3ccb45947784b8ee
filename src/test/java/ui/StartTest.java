package ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import phone.Phone;
import unnamed.AdFacade;

public class StartTest {

    @Test
    public void splashGivesWayToTheMainMenu() throws Exception {
        Phone phone = Phone.start(false);
        // nobody signed in and no server: the sign-in prompt comes first, "Remind later" goes on
        phone.key(-2, -2, -5);
        LoveCanvas menu = phone.await(LoveCanvas.class);
        // Without a server no campaign loads, so the menu has no ad entries and only four items.
        assertFalse(AdFacade.isAdSupported());
        ListView list = (ListView) Phone.field(menu, "menu");
        assertArrayEquals(new String[] {"Love Guru", "Settings", "About", "Exit"}, list.items);
        assertEquals(0, list.selected);
    }
}
