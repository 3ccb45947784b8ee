/*
 * Lays out a vertical list of text items, optionally with icons, draws it, and moves the selection
 * on key presses. setup must run before paint or handleKey: it derives the row height, the top
 * offset, the visible row count and the first scroll offset from the area size and the images.
 * paint draws the background and title, then draws each row at scrollY plus its index times the
 * row height, and highlights the selected row. handleKey moves the selection for keys -1 and -2.
 * When ads are supported, moving past either end gives focus to the banner or the overlay through
 * AdFacade and does not scroll.
 */
package ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdFacade;

/**
 * Class for drawing options menu on perticuler co ordinates.
 */
public final class ListView {

    private Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    String[] items;
    private Image[] icons = null;
    /**
     * Index of the highlighted row. In ad mode it drops below 0 or rises past the last index while
     * an ad holds focus, so no row is drawn as selected.
     */
    public int selected = 0;
    //Height of a single row
    private int rowHeight = 0;
    //Title of Menu
    private String title = " ";
    //No of rows to be display.
    private int visibleRows = 0;
    /**
     * Y of row 0. Each row is drawn at scrollY plus its index times rowHeight, and scrolling down
     * lowers this by one row.
     */
    private int scrollY = 0;
    private int areaHeight;
    private int areaWidth;
    /**
     * Set from the plain small font. It is used as the row height only when no icons are given.
     */
    private int titleHeight = 0;
    //Initial row to draw
    private int firstVisible = 0;
    //Top offset of the list
    private int topY = 0;
    private int scrollSteps = 0;
    //X co ordinate of the item text
    private int textX = 0;

    /**
     * Create perticuler co ordinate for menu items
     * @param title pass the main title
     * @param items pass the array of the items (texts)
     * @param icons pass the arrays of the icons image
     * @param areaWidth pass the width of the list area
     * @param areaHeight pass the height of the list area
     */
    public final void setup(String title, String[] items, Image[] icons, int areaWidth, int areaHeight) {
		// Any exception here is printed and ends setup early. Fields assigned before the failure
		// keep their new values, and the rest keep their old ones.
		try {
                    this.title = title;
                    this.items = items;
                    this.icons = icons;
                    this.areaWidth = areaWidth;
                    this.areaHeight = areaHeight;
                    System.out.println("CanvasList      -         1");
                    titleHeight = smallFont.getHeight();
                    System.out.println("CanvasList      -         2");
                    // With icons, a row is as tall as the taller of the menu bar and the first
                    // icon. Without a menu bar, the second icon's height is used, so the array
                    // then needs at least two entries. In both cases the list starts one row down.
                    if (this.icons != null) {
                        if (Resources.menuBar != null) {
                            if (Resources.menuBar.getHeight() > this.icons[0].getHeight()) {
                                rowHeight = Resources.menuBar.getHeight();
                                topY = rowHeight;
                            } else {
                                rowHeight = this.icons[0].getHeight();
                                topY = rowHeight;
                            }
                        } else {
                            rowHeight = this.icons[1].getHeight();
                            topY = rowHeight;
                        }
                    } else {
                        // Text-only lists use the font height for rows and start a tenth of the
                        // way down the area.
                        rowHeight = titleHeight;
                        topY = this.areaHeight / 10;
                    }
                    System.out.println("CanvasList      -         3");
                    // Counts the whole rows below the top offset, minus one. Example: area 320,
                    // row 40, top 40 gives (320-40)/40 = 7, then 6.
                    visibleRows = (areaHeight - topY) / rowHeight;
                    visibleRows -= 1;
                    this.selected = 0;
                    scrollSteps = 0;
                    System.out.println("CanvasList      -         4" + this.items.length);
                    // Centres the list around mid-area using integer division of the item count.
                    // Example: area 320, row 40, 5 items gives 160-80 = 80. 10 items gives -40,
                    // which is clamped up to topY.
                    scrollY = areaHeight / 2 - rowHeight * (this.items.length / 2);
                    if (scrollY < topY) {
                        scrollY = topY;
                    }
                    firstVisible = 0;
                    textX = 8;
                    System.out.println("CanvasList      -         5");
                    // The menu bar is cleared after it is measured. Later paints therefore draw a
                    // rounded rectangle behind the selection, and a later setup with icons takes
                    // the second-icon branch.
                    Resources.menuBar = null;
                    System.out.println("CanvasList      -         6");
		} catch (Exception e) {
                    System.out.println("Exception in CanvasList" + e);
		}
    }

    /**
     * paint function 
     * @param Graphics g
     */
    public final void paint(Graphics g) {
        try {
            //Show Menu box
            g.setFont(smallFont);
            // The background is centred on the shared screen size, not on the list area.
            g.drawImage(Resources.backImage, Resources.screenWidth / 2, Resources.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            //Show Title

            g.setFont(titleFont);
            g.setColor(0x0);
            g.drawString(title, g.getClipWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);

            g.setFont(smallFont);
            // The second call replaces the first, so rows are clipped only to a fixed 240 by 320
            // rectangle.
            g.setClip(0, topY, areaWidth, areaHeight);
            g.setClip(0, 0, 240, 320);
            for (int i = 0; i < items.length; i++) {
                if (selected == i) {
                    //Show background rectangle
                    if (Resources.menuBar != null) {
                        g.drawImage(Resources.menuBar, 0, scrollY + rowHeight * i, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.setColor(0xFF3366);
                        g.fillRoundRect(0, scrollY + rowHeight * i, g.getClipWidth(), rowHeight, 15, 15);
                    }
                    if ((icons == null) || (icons[i] == null)) {
                        g.setColor(0x0);
                        //Show text

                        if (items[i].equals(AdFacade.getMoreAppsUrl())) {
                            g.setColor(0, 0, 0xFF);
                        } else {
                            g.setColor(0x0);
                        }
                        g.drawString(items[i], textX, scrollY + rowHeight * i, Graphics.LEFT | Graphics.TOP);
                    } else {
                        // Icon rows put the icon at x 5 and the text at x 40, a quarter of a row
                        // down so it sits near the icon's middle.
                        g.drawImage(icons[i], 5, scrollY + rowHeight * i, Graphics.LEFT | Graphics.TOP);

                        g.setColor(0x0);
                        //Show text

                        if (items[i].equals(AdFacade.getMoreAppsUrl())) {
                            g.setColor(0, 0, 0xFF);
                        } else {
                            g.setColor(0x0);
                        }
                        g.drawString(items[i], 40, scrollY + rowHeight * i + rowHeight / 4, Graphics.LEFT | Graphics.TOP);
                    }
                } else {
                    if ((icons == null) || (icons[i] == null)) {
                        //Show text
                        g.setColor(0x0);
                        if (items[i].equals(AdFacade.getMoreAppsUrl())) {
                            g.setColor(0, 0, 0xFF);
                        } else {
                            g.setColor(0x0);
                        }
                        g.drawString(items[i], textX, scrollY + rowHeight * i, Graphics.LEFT | Graphics.TOP);

                    } else {
                        g.drawImage(icons[i], 5, scrollY + rowHeight * i, Graphics.LEFT | Graphics.TOP);

                        g.setColor(0x0);

                        if (items[i].equals(AdFacade.getMoreAppsUrl())) {
                            g.setColor(0, 0, 0xFF);
                        } else {
                            g.setColor(0x0);
                        }

                        String name = items[i];
                        // Only unselected icon rows shorten long names. A 25-character name keeps
                        // its first 20 characters and gains " ...".
                        if (name.length() > 20) {
                            name = name.substring(0, 20);
                            name = name + " ...";
                        }

                        g.drawString(name, 40, scrollY + rowHeight * i + rowHeight / 4, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Function for handling key input.
     *
     * @param keyCode pass keycode of the key which is pressed.
     */
    public final void handleKey(int keyCode) {
        if (keyCode == -1) {
            // In ad mode the list never scrolls; only the index and the ad focus flags change.
            if (AdFacade.isAdSupported()) {
                textX = 8;
                this.selected--;
                // Stepping up from the first row gives focus to the banner if an ad is ready,
                // otherwise to the overlay if an interstitial is ready, otherwise wraps to the
                // last row.
                if (this.selected == -1) {
                    if (AdFacade.isAdReady()) {
                        AdFacade.setOverlayFocused(false);
                        AdFacade.setBannerFocused(true);
                    } else if (AdFacade.isInterstitialReady()) {
                        AdFacade.setOverlayFocused(true);
                        AdFacade.setBannerFocused(false);
                    } else {
                        AdFacade.setOverlayFocused(false);
                        AdFacade.setBannerFocused(false);
                        this.selected = this.items.length - 1;
                    }
                    return;
                } else if (AdFacade.isBannerFocused()) {
                    if (AdFacade.isInterstitialReady()) {
                        AdFacade.setOverlayFocused(true);
                        AdFacade.setBannerFocused(false);
                    } else {
                        AdFacade.setOverlayFocused(false);
                        AdFacade.setBannerFocused(false);
                        this.selected = this.items.length - 1;
                    }
                    return;
                } else if (AdFacade.isOverlayFocused()) {
                    AdFacade.setOverlayFocused(false);
                    AdFacade.setBannerFocused(false);
                    this.selected = this.items.length - 1;
                    return;
                }
            } else {
                textX = 8;
                this.selected--;
                if (this.selected < 0) {
                    this.selected = items.length - 1;
                    // Wrapping to the last row scrolls so that the final visibleRows rows show.
                    // Example: 10 items, 6 visible, row 40 lowers scrollY by 160 and sets
                    // firstVisible to 4.
                    if (this.selected >= this.visibleRows - 1) {
                        scrollY -= (this.items.length - this.visibleRows) * rowHeight;
                        this.firstVisible = this.items.length - this.visibleRows;
                    }
                } else if (selected < firstVisible) {
                    // Moving above the first visible row scrolls back one row only while the list
                    // is still shifted upward.
                    if (scrollY < 0) {
                        scrollY += rowHeight;
                        this.firstVisible--;
                    }
                }
            }
        }
        else if (keyCode == -2) {
            if (AdFacade.isAdSupported()) {
                textX = 8;
                this.selected++;
                // Going down past the last row tries the overlay first and then the banner, the
                // reverse of the order used going up. selected is left past the end while an ad
                // has focus.
                if (this.selected > this.items.length - 1 && !AdFacade.isOverlayFocused() && !AdFacade.isBannerFocused()) {

                    if (AdFacade.isInterstitialReady()) {
                        AdFacade.setOverlayFocused(true);
                        AdFacade.setBannerFocused(false);
                    } else if (AdFacade.isAdReady()) {
                        AdFacade.setOverlayFocused(false);
                        AdFacade.setBannerFocused(true);
                    } else {
                        AdFacade.setOverlayFocused(false);
                        AdFacade.setBannerFocused(false);
                        this.selected = 0;
                    }
                    return;
                } else if (AdFacade.isOverlayFocused()) {
                    if (AdFacade.isAdReady()) {
                        AdFacade.setOverlayFocused(false);
                        AdFacade.setBannerFocused(true);
                    } else {
                        AdFacade.setOverlayFocused(false);
                        AdFacade.setBannerFocused(false);
                        this.selected = 0;
                    }
                    return;
                } else if (AdFacade.isBannerFocused()) {
                    AdFacade.setOverlayFocused(false);
                    AdFacade.setBannerFocused(false);
                    this.selected = 0;
                    return;
                }
            } else {
                textX = 8;
                this.selected++;

                if (this.selected > this.items.length - 1) {

                    this.selected = 0;

                    // Wrapping to the top restores the same centred, clamped offset that setup
                    // computes.
                    scrollY = areaHeight / 2 - rowHeight * (items.length / 2);
                    if (scrollY < topY) {
                        scrollY = topY;
                    }
                    this.firstVisible = 0;
                } else if (selected >= ((this.visibleRows) + this.firstVisible)) {
                    scrollY -= rowHeight;
                    firstVisible++;
                }
            }
        }
    }
}
