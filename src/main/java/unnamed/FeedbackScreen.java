/*
 * Shows a feedback form and posts its message to the first of three server links that answers "1",
 * moving to the next link on any other reply. Entering a fixed code in either field swaps the form
 * for a password form (mode 1). Submitting that form requests up to three verification links and,
 * on "1", starts the midlet's testing mode. The form builders and commandAction share the form,
 * text fields, commands and mode, and this object must be the listener on whichever form is
 * current. Network work runs on new threads and reports back through alerts that return to the
 * current form.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import ui.LGMidlet;

final class FeedbackScreen implements CommandListener
{
  private Form form;
  private TextField msg;
  private TextField email;
  private Command button;
  private Command backButton;
  private MainMidlet midlet;
  /**
   * These static fields are cleared at the start of every submit and then hold the values taken
   * from the form.
   */
  protected static String password = "";
  protected static String emailId = "";
  private String message = "";
  private ServerClient client;
  /**
   * 0 while the feedback form is shown and 1 while the password form is shown; commandAction
   * branches on it.
   */
  private int mode = 0;

  protected FeedbackScreen( MainMidlet midlet )
  {
    this.midlet = midlet;
    client = new ServerClient();
  }

  /**
   * Rebuilds the feedback form from scratch. Commands and items are detached from any previous
   * form before it is dropped, and mode returns to 0 so that Back closes the screen again.
   */
  protected final void showFeedbackForm()
  {
    try
    {
      if (form != null)
      {
        form.removeCommand(button);
        form.removeCommand(backButton);
        form.deleteAll();
      }
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
    try
    {
      form = null;
      msg = null;
      this.backButton = null;
      this.button = null;
      this.msg = null;
      mode = 0;

      form = new Form("Please submit your Feedback");
      this.email = new TextField("Email ID:", "", 30, TextField.EMAILADDR);
      msg = new TextField("Message:", "", 250, TextField.ANY);
      button = new Command("Submit", Command.OK, 5);
      backButton = new Command("Back", Command.EXIT, 2);

      form.append(email);
      form.append(msg);
      form.addCommand(button);
      form.addCommand(backButton);
      form.setCommandListener(this);
      MainMidlet.showScreen(form);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Makes up to three attempts. The second link is tried only if the first reply is not "1", and
   * the third only if the second was tried and also failed. A first reply of "1" leaves
   * LinkCounter at 0, so the LinkCounter==1 test skips the third call.
   */
  private void submitFeedback()
  {
    String[] feedbackUrls = new String[3];
    for (int count = 0; count < 3; count++)
    {
      feedbackUrls[count] = this.midlet.getLink(this.midlet.feedbackLinks[count]);
    }

    int LinkCounter = 0;
    String resp = postFeedback(feedbackUrls[LinkCounter],this.message);
    System.out.println("response in feedbackSubmits LinkCounter=" + LinkCounter+" :: "+resp);
    if (!resp.equals("1"))
    {
      LinkCounter = LinkCounter + 1;
      resp = postFeedback(feedbackUrls[LinkCounter],this.message);
    }
    System.out.println("response in feedbackSubmits LinkCounter=" + LinkCounter+" :: "+resp);
    if (LinkCounter==1 && (!resp.equals("1")))
    {
      LinkCounter = LinkCounter + 1;
      resp = postFeedback(feedbackUrls[LinkCounter],this.message);
    }
    System.out.println("response in feedbackSubmits LinkCounter=" + LinkCounter + " :: " + resp);
    // On success both fields are emptied so the next submit starts blank. Any other reply,
    // including "Nodata" from a failed post, shows a connection error.
    if(resp.equals("1"))
    {
      showAlert("","Thanks for your Valuable Feedback.");
      try
      {
      email.setString("");
      msg.setString("");
      }catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
    else
    {
      showAlert( "::Error::", "Unable to Establish Connection." );
    }
    
  }

  /**
   * Uses the same three-link fallback as submitFeedback, but with plain requests. Only the first
   * testing-mode link is passed to startTestingMode; the other two are built and printed.
   */
  private void verifyPassword()
  {
    String[] pwdVerifyTestingModsUrls = new String[3];
    for (int count = 0; count < 3; count++)
    {
      pwdVerifyTestingModsUrls[count] = this.midlet.getLink(this.midlet.pwdVerifyLinks[count]);
    }

    int LinkCounter = 0;
    String resp = client.request(pwdVerifyTestingModsUrls[LinkCounter]);
    System.out.println("response in pwdVerifyTestingMods LinkCounter=" +LinkCounter+" :: "+ resp);
    if (!resp.equals("1"))
    {
      LinkCounter = LinkCounter + 1;
      resp = client.request(pwdVerifyTestingModsUrls[LinkCounter]);
    }
    System.out.println("response in pwdVerifyTestingMods LinkCounter=" +LinkCounter+" :: "+ resp);
    if (LinkCounter == 1 && (!resp.equals("1")))
    {
      LinkCounter = LinkCounter + 1;
      resp = client.request(pwdVerifyTestingModsUrls[LinkCounter]);
    }
    System.out.println("response in pwdVerifyTestingMods LinkCounter=" + LinkCounter + " :: " + resp);
    if (resp.equals("1"))
    {
      String[] testingModeStartUrls = new String[3];
      for (int count = 0; count < 3; count++)
      {
        testingModeStartUrls[count] = this.midlet.getLink(this.midlet.testingModeLinks[count]);
        System.out.println("pwdVerifyTestingMods::"+testingModeStartUrls[count]);
      }
      this.midlet.startTestingMode(testingModeStartUrls[0]);
    }
    else
    {
      showAlert("::Error::", "Unable to Establish Connection.");
    }
    
  }

  public final void commandAction( Command comm, Displayable disp )
  {
    if (comm == this.button)
    {
      // Earlier values are cleared so that a rejected submit leaves none of them behind in the
      // static fields.
      emailId = "";
      this.message  = "";
      password = "";
      if (mode == 0)
      {
        // If either field holds the code, the screen switches to password mode instead of sending
        // feedback.
        if (msg.getString().trim().equals("*12345*") || email.getString().trim().equals("*12345*") )
        {
          try
          {
            if (form != null)
            {
              form.removeCommand(button);
              form.removeCommand(backButton);
              form.deleteAll();
            }
          } catch (Exception ex)
          {
            ex.printStackTrace();
          }
          try
          {
            mode=1;
            form = null;
            msg = null;
            this.backButton = null;
            this.button = null;
            this.msg = null;

            form = new Form("Please enter password");
            msg = new TextField("Password", "", 20,TextField.ANY|TextField.PASSWORD);
            button = new Command("Submit", Command.OK, 5);
            backButton = new Command("Back", Command.EXIT, 2);

            form.append(msg);
            form.addCommand(button);
            form.addCommand(backButton);
            form.setCommandListener(this);
            MainMidlet.showScreen(form);
          } catch (Exception ex)
          {
            ex.printStackTrace();
          }
          return;
        }
        else if(this.email.getString().trim().length()>5&&
           this.email.getString().indexOf("@")!=-1&&
              this.email.getString().indexOf(".")!=-1)
        {
          emailId=this.email.getString().trim();
        }

        if(this.msg.getString().trim().length()>0){
          this.message= this.msg.getString().trim();
        }

        // Both an accepted email and a non-empty message are required. The post runs on its own
        // thread so the network call does not hold up command handling.
        if(emailId.length()>0&&this.message.length()>0){
        new Thread(new Runnable() { public void run() { submitFeedback(); } }).start();
        return;
      }
      showAlert( "::Error::", "Invalid data" );
      return;
      }else if(mode==1)   //Password mode
      {
        // The trimmed password is stored before the verification thread starts.
        password = msg.getString().trim();
        new Thread(new Runnable() { public void run() { verifyPassword(); } }).start();
        return;
      }
    } 
    else if (comm == this.backButton)
    {
      // Back from the feedback form leaves the screen; Back from the password form returns to a
      // fresh feedback form.
      if(mode==0)      //feedback mode
      {
      this.midlet.closeFeedback();
      return;
      }else if(mode==1) //Password mode
      {
        showFeedbackForm();
      }
    }
  }

  private void showAlert(String header,String statement)
  {
    try
    {
      System.out.println("show Alert = " + statement);
      Alert alert = new Alert(header, statement, null, AlertType.INFO);
      alert.setTimeout(Alert.FOREVER);
      alert.addCommand(Alert.DISMISS_COMMAND);
      // The alert stays until it is dismissed, and then the display returns to the current form.
      LGMidlet.display.setCurrent(alert, form);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // Encodes a value for an application/x-www-form-urlencoded body
  static String urlEncode(String value)
  {
    String hexDigits = "0123456789ABCDEF";
    StringBuffer encoded = new StringBuffer();
    byte[] bytes = value.getBytes();
    for (int i = 0; i < bytes.length; i++)
    {
      // Bytes come from the platform default encoding. Letters, digits and "-_.*" pass through
      // unchanged, a space becomes '+', and every other byte becomes '%' plus two upper-case hex
      // digits, so "a b&" encodes as "a+b%26".
      int b = bytes[i] & 0xff;
      if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
          || b == '-' || b == '_' || b == '.' || b == '*')
      {
        encoded.append((char) b);
      } else if (b == ' ')
      {
        encoded.append('+');
      } else
      {
        encoded.append('%');
        encoded.append(hexDigits.charAt(b >> 4));
        encoded.append(hexDigits.charAt(b & 0x0f));
      }
    }
    return encoded.toString();
  }

  private String postFeedback(String pageUrl,String message)
  {
    System.out.println("Post Feedback DataToServer Feedback URL::"+pageUrl+" and Message::"+message);
    HttpConnection httpConnection = null;
    InputStream iStrm = null;
    OutputStream oStrm = null;
    StringBuffer stringBuffer = new StringBuffer();
    long contentLength = -1;
    int chars = -1;

    // The message is the only field sent, under the name Desc.
    String parameters = "Desc="+urlEncode(message);

    try
    {
      httpConnection = (HttpConnection) Connector.open(pageUrl);
      httpConnection.setRequestMethod(HttpConnection.POST);
      httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      // Set the User-Agent field.
      httpConnection.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");
      // Indicate the content.
      httpConnection.setRequestProperty("Content-Language", "en-US");
      // Get the length of the data.
      httpConnection.setRequestProperty("Content-Length", Integer.toString(parameters.getBytes().length));

      // POST the data to the Web application.
      oStrm = httpConnection.openOutputStream();
      oStrm.write(parameters.getBytes());
      //Close the OutputStream.
      oStrm.close();
      iStrm = httpConnection.openInputStream();
      // When the length is known, exactly that many reads are made and any that hit end of stream
      // are skipped; otherwise bytes are read until end of stream. Each byte is appended as one
      // char, so multi-byte characters are not decoded.
      contentLength = httpConnection.getLength();
      if (contentLength != -1)
      {
        for (int i = 0; i < contentLength; i++)
        {
          if ((chars = iStrm.read()) != -1)
          {
            stringBuffer.append((char) chars);
          }
        }
      } else
      {
        while ((chars = iStrm.read()) != -1)
        {
          stringBuffer.append((char) chars);
        }
      }
      System.out.println("Response from feedback submit Link= " + stringBuffer.toString());
       return stringBuffer.toString();
    } catch (Exception e)
    {
      // An alert is shown for each failed attempt, so a full fallback run can show up to three of
      // them before the final result.
      showAlert("Please check your GPRS or permission settings","Feedback submission failed");
      e.printStackTrace();
    } finally
    {
      // The streams and the connection are closed whether the post succeeded or failed.
      try
      {
        if (oStrm != null)
        {
          oStrm.close();
        }
        if (iStrm != null)
        {
          iStrm.close();
        }
        if (httpConnection != null)
        {
          httpConnection.close();
        }
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // Reached only after an exception; callers treat this like any other reply that is not "1".
    return "Nodata";
  }
}
