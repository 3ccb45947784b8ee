/*
 * Collects a name and e-mail, either for a new account or for the alternate login, and checks them
 * before anything is sent. A background thread then posts them to the first server with the app
 * key. Only the exact answer "1" saves the user, handles the pending ad and greets them; any other
 * answer shows a connection error. Each call to register builds a new form and new fields, so
 * commandAction always reads the ones on screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

// the sign-up / Facebook login form of the start prompt
final class RegistrationActions implements CommandListener {

    private RegistrationCanvas canvas;
    private Form form;
    private TextField name;
    private TextField email;
    private Command submit;
    private Command back;
    /**
     * Chooses both the form title and the server path, "register" or "facebook".
     */
    private boolean newAccount;

    RegistrationActions(RegistrationCanvas canvas) {
        this.canvas = canvas;
    }

    final void register(boolean newAccount) {
        this.newAccount = newAccount;
        form = new Form(newAccount ? "Create An Account" : "Login with Facebook");
        name = new TextField("Name:", "", 30, TextField.ANY);
        email = new TextField("E-mail:", "", 50, TextField.EMAILADDR);
        submit = new Command("Submit", Command.OK, 1);
        back = new Command("Back", Command.BACK, 2);
        form.append(name);
        form.append(email);
        form.addCommand(submit);
        form.addCommand(back);
        form.setCommandListener(this);
        MainMidlet.showScreen(form);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Back returns to the prompt canvas without validating or sending anything.
        if (command == back) {
            MainMidlet.showScreen(canvas);
            return;
        }
        final String userName = name.getString().trim();
        final String userEmail = email.getString().trim();
        // The name must be non-empty after trimming, and the e-mail only needs an '@': "a@"
        // passes.
        if (userName.length() == 0 || userEmail.indexOf("@") == -1) {
            canvas.showMessage(false, "::Error::", "Invalid data");
            return;
        }
        final String url = canvas.owner.serverUrl + (newAccount ? "register" : "facebook")
                + "?key=" + FeedbackScreen.urlEncode(MainMidlet.appKey)
                + "&name=" + FeedbackScreen.urlEncode(userName)
                + "&email=" + FeedbackScreen.urlEncode(userEmail);
        // request blocks on the network, so it runs on its own thread and the command handler
        // returns at once.
        new Thread(new Runnable() {
            public void run() {
                // A failed request returns "Nodata", which also lands in the error branch.
                if (canvas.owner.serverClient.request(url).equals("1")) {
                    RegistrationState.save(userName, userEmail);
                    AdFacade.handlePendingAd();
                    canvas.showMessage(true, "Welcome", "Welcome " + userName + "!");
                } else {
                    canvas.showMessage(true, "::Error::", "Unable to Establish Connection.");
                }
            }
        }).start();
    }
}
