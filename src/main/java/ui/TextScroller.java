/*
 * Wraps a block of text into lines that fit a fixed width and draws them in a clipped window that
 * scrolls vertically on key presses. The constructor works out the text area from the given size.
 * setText then splits the text into lines and computes their total height. handleKey calls
 * scrollBy, which clamps the offset that paint subtracts from each line's y.
 */
package ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class TextScroller
{

  private int scrollBarWidth = 4;
  private int lineHeight = 1;
  private Font font;
  private int padding = 1;
  private int lineSpacing = 2;
  private int width = 0;
  private int height = 0;
  private int textWidth = 0;
  private int textHeight = 0;
  /**
   * Static, so every instance shares one scroll position, and each setText call resets it for all
   * of them.
   */
  private static int scrollOffset = 0;
  private int contentHeight = 0;
  private String[] lines = null;
  /**
   * Vertical offset of five bold-font line heights; paint starts both the clip and the first line
   * this far below the translated origin.
   */
  public static int clipTop = Resources.boldFont.getHeight() * 5;


  public TextScroller(String text, int width, int height)
  {
    this.width = width;
    this.height = height;
    this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    lineHeight = font.getHeight();
    // Width left for text after a lineHeight margin and padding on each side, the scroll bar and
    // 10 more pixels; width 240 with lineHeight 13 gives 240-26-2-4-10 = 198.
    textWidth = width - lineHeight * 2 - padding * 2 - scrollBarWidth - 10;
    textHeight = height - lineHeight * 2 - padding * 2;
    try
    {
      setText(text);
    } catch (Exception ex)
    {
      System.out.println("Exception in SetText = " + ex);
    }
  }

  public final void setText(String text)
  {
    this.setText(text, this.font, this.textWidth);
  }

  /**
   * Greedy word wrap on single spaces. Each word adds its width, plus a space width when the line
   * is not empty. Once the total exceeds maxWidth, the current line is stored and the word starts
   * a new one. With maxWidth 100, space width 5 and three 40-pixel words, the third word brings
   * the total to 130, so it moves to a second line. A word wider than maxWidth on an empty line is
   * kept whole.
   */
  private void setText(String text, Font font, int maxWidth)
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
    int spaceWidth = font.stringWidth(" ");

    StringBuffer singleLine = new StringBuffer();

    // handle strings larger than the width now
    while (index != -1)
    {
      word = text.substring(start, index);
      wordWidth = font.stringWidth(word);

      // A lone ">" token forces a line break: the current line is stored and index jumps three
      // more characters, so the next word starts four characters after the space that follows the
      // ">".
      if (word.equals(">"))
      {
        word = text.substring(start + 1, index);
        index = index + 3;

        lines.addElement(singleLine.toString()); // add line
        singleLine.delete(0, singleLine.length());
        singleLine.setLength(0);       // Rest the string length
        lineWidth = 0;                 // reset the line width
      }

      lineWidth += wordWidth;
      if (singleLine.length() > 0)
      {
        lineWidth += spaceWidth;
      }
      if (singleLine.length() > 0 && lineWidth > maxWidth)
      {
        // line full, break it here
        lines.addElement(singleLine.toString());
        singleLine.setLength(0);
        singleLine.append(word);
        lineWidth = wordWidth;
      } else
      {
        if (singleLine.length() > 0)
        {
          singleLine.append(' ');
        }
        singleLine.append(word);
      }

      // break if last word in line
      if (index == text.length())
      {
        break;
      }

      start = index + 1;
      index = text.indexOf(' ', start);
      if (index == -1)
      {
        index = text.length();
      }
    }

    if (singleLine.length() > 0)
    {
      lines.addElement(singleLine.toString());
    }

    String[] linesArray = new String[lines.size()];
    lines.copyInto(linesArray);
    // save the lines
    this.lines = linesArray;
    // calculate the height of total text taken by vertical scroll bar **/
    contentHeight = this.lines.length * (lineSpacing + this.font.getHeight());  
    int scale = textHeight * textHeight;
    scale /= contentHeight;
    int thumbHeight = Math.min(textHeight, scale);
    scrollOffset = 0;
    return;
  }

  /**
   * Keeps the offset between 0 and the amount by which the content exceeds the window. With 300 of
   * content and textHeight 200 the offset stops at 100; content shorter than the window pins it at
   * 0.
   */
  private void scrollBy(int offset)
  {
    // Update position
    this.scrollOffset += offset;

    // Handle positioning overflow and underflow
    if (this.scrollOffset < 0)
    {
      this.scrollOffset = 0;
    } else if (this.scrollOffset > contentHeight - textHeight)
    {
    
      this.scrollOffset = Math.max(0, contentHeight - textHeight);
    }
  }

  public final void paint(Graphics graphics)
  {
    // Text color
    graphics.setColor(0x000000);

    // Get font
    Font currentFont = this.font;
    graphics.setFont(currentFont);

    // Move origin to content top left, with padding
    graphics.translate(lineHeight + padding, lineHeight + padding);

    // Set the clip to the readable area
    {
      // Limits drawing to the text column; lines outside this band are drawn but cut off.
      graphics.setClip(0, clipTop, textWidth + 10, textHeight); //clip
    }
    // Draw the lines shifted by the scroll position
    if (this.lines != null)
    {
      for (int index = 0; index < this.lines.length; ++index)
      {
        // Each line's y is its row position minus the scroll offset, pushed down by clipTop so it
        // lands inside the clip.
        graphics.drawString(this.lines[index], 0, index * (currentFont.getHeight() + this.lineSpacing) - this.scrollOffset + clipTop, Graphics.TOP | Graphics.LEFT);

      }
    }

    // restore clip
    graphics.setClip(0, clipTop, this.width,  this.height);
    // Restore origin
    graphics.translate(-(lineHeight + padding), -(lineHeight + padding));
  }

  /**
   * Key -1 scrolls up by 40 pixels and -2 scrolls down by 40; every other code is ignored.
   */
  protected final void handleKey(int keyCode)
  {
    switch (keyCode)
    {
      // up
      case -1:

        this.scrollBy(-40);
        return;

      // down
      case -2:

        this.scrollBy(40);

      // Fallthrough

      case 0:
      default:
        break;
    }
  }
}
