/*
 * Draws a full-screen menu of three registration choices and turns key presses and touches into
 * one of three actions. paint lays the choices out as rows: three on screens taller than 240
 * pixels, or two plus a corner label on shorter ones. paint also records the row height that
 * pointerPressed later uses for hit testing. Keys move selectedIndex within the rows shown, and
 * select or a soft key hands the index to onMenuAction. That method calls RegistrationActions for
 * the first two choices and AdFacade for the third.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class RegistrationCanvas extends Canvas
{
  private Font plainFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL );
  private Font boldFont  =  Font.getFont( Font.FACE_MONOSPACE,  Font.STYLE_BOLD, Font.SIZE_SMALL );
  protected MainMidlet owner;
  private RegistrationActions actions;
  private javax.microedition.lcdui.Image selectedImage;
  private javax.microedition.lcdui.Image buttonImage;

  private int selectedIndex = 0;
  private String[] buttonLabels = {"Create An Account for free","Login with Facebook", "Remind later"};
  private String[] captions = {"New to Brightlane? Sign up!", "or Sign-in using Facebook account", " "};

  private int yPosition = 0;
  private int itemHeight = 0;

  /**
   * The fromServer argument is not forwarded; RegistrationState always receives true.
   */
  protected final void showMessage( boolean fromServer, String title, String text )
  {
    RegistrationState.showMessage( true, title, text );
  }

  /**
   * The state is refreshed before its ready flag is read, so the result reflects the latest
   * refresh.
   */
  protected final boolean isReady()
  {
    RegistrationState.refresh();
    return RegistrationState.ready;
  }

  RegistrationCanvas( MainMidlet owner )
  {
    this.owner = owner;
    setFullScreenMode( true );
    try
    {
      selectedImage = javax.microedition.lcdui.Image.createImage( "/newMigitalEngine/registration/menu1.png" );
      buttonImage   = javax.microedition.lcdui.Image.createImage( "/newMigitalEngine/registration/menu2.png" );

      // On screens wider than 330 pixels, both images are stretched to 300 pixels wide and 5
      // pixels taller than their loaded height. A load failure is only printed.
      if ( this.getWidth() > 330 )
      {
        selectedImage = MainMidlet.scaleImage( selectedImage, 300, selectedImage.getHeight() + 5 );
        buttonImage   = MainMidlet.scaleImage( buttonImage, 300, buttonImage.getHeight() + 5 );
      }
    }
    catch ( IOException e)
    {
      System.out.println(" In Reg page image loading : " +e);
    }
    catch ( Exception e)
    {
      System.out.println(" In Reg page image loading : " +e);
    }

    actions = new RegistrationActions( this );
    yPosition = 0;
  }

  protected final void paint(final Graphics g)
  {
    g.setColor(0xffffff);
    g.setFont(plainFont);
    g.fillRect(0,0,this.getWidth(),this.getHeight());

    g.setColor(0x333333); //gray
    g.fillRoundRect(2,2,this.getWidth()-4,this.getHeight()-4,20,20);

    g.setColor(0xffffff);

    // This 240-pixel threshold matches the one keyPressed uses to bound selectedIndex, so the two
    // must change together.
    if(this.getHeight() > 240)
    {
      // tall screens show all three buttons
      itemHeight = this.getHeight() / 3;
      // Each of the three rows gets a third of the height; at height 320 the rows start at 0, 106
      // and 212, and yPosition marks the bottom edge of the current row.
      yPosition = itemHeight;

      for ( int index = 0 ; index < 3 ; index++ )
      {
        g.setColor(0xffffff);
        g.setFont(boldFont);
        // Captions are wrapped to the screen width minus 4 and drawn starting half a bold line
        // below the top of the row.
        String[] captionLines = wrapText( captions[index], this.boldFont, this.getWidth() - 4 );
        for ( int line = 0 ; line < captionLines.length ; line++ )
        {
          g.drawString(captionLines[line],this.getWidth()/2,
             (index * itemHeight + line * boldFont.getHeight() + boldFont.getHeight()/2),
               Graphics.HCENTER|Graphics.TOP);
        }

        if(selectedIndex == index)
        {
          // The highlighted image marks the row that matches selectedIndex. Each image's top sits
          // at the middle of its row, for example at 53 in the first 106-pixel row.
          g.drawImage(selectedImage,this.getWidth()/2,
              yPosition - itemHeight/2,
                 Graphics.HCENTER|Graphics.TOP);
        }
        else
        {
          g.drawImage(buttonImage,this.getWidth()/2,
                 yPosition - itemHeight/2,
              Graphics.HCENTER|Graphics.TOP);
        }

        g.setFont(plainFont);
        g.setColor(0xffffff);
        // The label is centred vertically on the button image, using the selected image's height
        // for both images.
        g.drawString(buttonLabels[index],this.getWidth()/2,
                   yPosition - itemHeight/2 + (selectedImage.getHeight()/2-plainFont.getHeight()/2),
                   Graphics.HCENTER|Graphics.TOP);

        g.drawLine(0,yPosition,this.getWidth(),yPosition);
        yPosition = yPosition + itemHeight;
      }
    }
    else
    {
        // small screens show two buttons and the third label in the corner
        itemHeight = this.getHeight() / 2 - this.getHeight()/9 ;
        // Each of the two rows is half the height less a ninth; at height 240 that is 120 - 26 =
        // 94, so the rows span 0 to 94 and 94 to 188.
        yPosition = itemHeight;

        for ( int index = 0 ; index < 2 ; index++ )
        {
          g.setColor(0xffffff);
          g.setFont(boldFont);
          String[] captionLines = wrapText( captions[index], this.boldFont, this.getWidth() - 4 );
          for ( int line = 0 ; line < captionLines.length ; line++ )
          {
            g.drawString(captionLines[line],this.getWidth()/2,
               (index * itemHeight + line * boldFont.getHeight() + boldFont.getHeight()/2),
                 Graphics.HCENTER|Graphics.TOP);
          }

           if(selectedIndex == index)
           {
             g.drawImage(selectedImage,this.getWidth()/2,
                    yPosition - itemHeight/2,
                    Graphics.HCENTER|Graphics.TOP);
           }
           else
           {
             g.drawImage(buttonImage,this.getWidth()/2,
                    yPosition - itemHeight/2,
                    Graphics.HCENTER|Graphics.TOP);
           }
           g.setFont(plainFont);
           g.setColor(0xffffff);
           g.drawString(buttonLabels[index],this.getWidth()/2,
                       yPosition - itemHeight/2 + (selectedImage.getHeight()/2-plainFont.getHeight()/2),
                       Graphics.HCENTER|Graphics.TOP);


           g.drawLine(0,yPosition,this.getWidth(),yPosition);
           yPosition = yPosition + itemHeight;
        }

        g.setColor(0xffffff);
        // The third choice is drawn as a bottom-right soft-key label and is triggered by key -7
        // rather than by row selection.
        g.drawString(buttonLabels[2],this.getWidth() - 4,
                    this.getHeight() - 4,
                    Graphics.BOTTOM|Graphics.RIGHT);
    }
  }

   /**
    * Hit testing uses the itemHeight stored by the last paint. On short screens the band below the
    * second row, starting at 188 when the height is 240, still maps to index 2.
    */
   protected final void pointerPressed(int x, int y) 
  {
    for ( int index = 0 ; index < 3 ; index++ ) 
    {
      if(x > 2 && x < this.getWidth()-2 && y > index*itemHeight && y < index*itemHeight + itemHeight ) 
      {
        selectedIndex = index;
      }
    }
    this.repaint();
  }
  
   /**
    * A release acts on whatever selectedIndex currently holds, including one left by keys when the
    * press missed every row.
    */
   protected final void pointerReleased(int x, int y) 
  {
    onMenuAction(selectedIndex);
    this.repaint();
  }

  protected final void pointerDragged(int x, int y) 
  {
  
  }
  
  /**
   * Indices other than 0, 1 and 2 do nothing.
   */
  private void onMenuAction( int menuIndex ) 
  {
    if ( menuIndex == 0 ) 
    {
      actions.register(true);
    } 
    else if ( menuIndex == 1 ) 
    {
      actions.register(false);
    } 
    else if ( menuIndex == 2 ) 
    {
      AdFacade.handlePendingAd();
    }
  }
  
  protected final void keyPressed(int key)
  {
    switch ( key )
    {
        case -7: // right soft key
        {
          // The right soft key acts only on short screens, where the third choice is not drawn as
          // a row.
          if(this.getHeight() <= 240)
          {
             onMenuAction( 2 );
          }
          break;
        }
      case -2: // down
      {
        // Down wraps from the last visible row to 0, and up wraps from 0 to the last visible row:
        // index 2 on tall screens, 1 on short ones.
        selectedIndex++;
        if(this.getHeight() > 240)
        {
          if(selectedIndex > 2)
          {
            selectedIndex = 0;
          }
        }
        else
        {
          if(selectedIndex > 1)
          {
            selectedIndex = 0;
          }
        }
        break;
      }

      case -1: // up
      {
        selectedIndex--;
        if(this.getHeight() > 240)
        {
          if(selectedIndex < 0)
          {
            selectedIndex = 2;
          }
        }
        else
        {
          if(selectedIndex < 0)
          {
            selectedIndex = 1;
          }
        }
        break;
      }

      case -6: // left soft key
      case -5: // select
      {
          onMenuAction( selectedIndex );
          break;
      }
    }

    this.repaint();
  }

  /**
   * Uses the same greedy space-based wrap as the scroller, including the forced break on a lone
   * ">". Text of five characters or fewer, such as the single-space third caption, comes back
   * unchanged as one line.
   */
  private static String[] wrapText( String text, Font font, int width )
  {
    if ( text.length() > 5 )
    {
      Vector lines = new Vector();
      String word = "";
      int lineWidth = 0;
      int wordWidth;

      int start = 0;
      int index = text.indexOf(' ');
      if (index == -1)
      {
        index = text.length();
      }
      int spaceWidth = font.stringWidth( " " );

      StringBuffer singleLine = new StringBuffer();

      // handle strings larger than the width now
      while (index != -1)
      {
        word = text.substring( start, index );
        wordWidth = font.stringWidth( word );

        if(word.equals(">"))
        {
          word=text.substring(start+1,index);
          index = index + 3;

          lines.addElement(singleLine.toString());    // add line
          singleLine.delete(0,singleLine.length());
          singleLine.setLength( 0 );       // Rest the string length
          lineWidth = 0;          // reset the line width
        }

        lineWidth += wordWidth;
        if ( singleLine.length() > 0 )
        {
          lineWidth += spaceWidth;
        }
        // A line breaks only when it is not empty, so a word wider than width stays whole on its
        // own line.
        if ( singleLine.length() > 0 && lineWidth > width )
        {
          // line full, break it here
          lines.addElement( singleLine.toString() );
          singleLine.setLength( 0 );
          singleLine.append( word );
          lineWidth = wordWidth;
        }
        else
        {
          if ( singleLine.length() > 0 )
          {
            singleLine.append( ' ' );
          }
           singleLine.append( word );
        }

        // break if last word in line
        if (index == text.length())
        {
          break;
        }

        start = index + 1;
        index = text.indexOf( ' ', start );
        if (index == -1)
        {
          index = text.length();
        }
      }

      if (singleLine.length() > 0)
      {
        lines.addElement( singleLine.toString() );
      }

      String[] linesarray = new String[lines.size()];
      lines.copyInto( linesarray );
      return linesarray;
    }
    else
    {
      String[] linesarray = { text };
      return linesarray;
    }
  }
}
