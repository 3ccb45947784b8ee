/*
 * Builds an implicit list titled with the MIDlet's name and reacts to its selection. Choosing the
 * first entry shuts the MIDlet down through AdFacade, and any other entry opens the owner's
 * feedback form.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

// the screen after the exit ad: leave the app or send feedback
final class MainScreen extends List implements CommandListener {

    private MainMidlet owner;

    MainScreen(MainMidlet owner) {
        super(AdFacade.midlet.getAppProperty("MIDlet-Name"), List.IMPLICIT);
        this.owner = owner;
        setCommandListener(this);
    }

    /**
     * Clearing first lets init be called again without duplicating the two entries.
     */
    final void init() {
        deleteAll();
        append("Exit", null);
        append("Feedback", null);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == List.SELECT_COMMAND) {
            // Index 0 is "Exit" as appended by init; "Feedback" at index 1 falls to the else
            // branch.
            if (getSelectedIndex() == 0) {
                AdFacade.shutdownMidlet();
            } else {
                owner.feedback.showFeedbackForm();
            }
        }
    }
}
