/*
 * Draws a full-screen ad page with four stacked slots: a continue entry, two ad entries and a
 * remove-ads entry. It tracks which slot is selected, opens the chosen slot's URL and reports the
 * click to the server client. paint recomputes every slot and button position from the canvas
 * height on each call. pointerPressed hit-tests against those stored positions, so touches are
 * judged by the layout of the last paint. Keys and touches both act through the shared selection
 * index and runSelected. While the canvas is visible a Timer runs TickTask every second, and tick
 * refreshes ads and starts LaunchTask once the count passes getRefreshSeconds.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Instance state holds layout and selection, while images, labels, targets and colours are static
 * and so shared by every canvas.
 */
final class AdCanvas extends Canvas {
    private MainMidlet host;
    AdHelper helper;

    private Font plainFont;


    private Font boldFont;

    /**
     * paint replaces these with scaled copies on short screens, so the smaller image persists
     * after the first paint.
     */
    protected static Image firstImage;

    protected static Image secondImage;

    /**
     * Drawn in place of firstImage when it is null; secondLabel does the same for secondImage.
     */
    protected static String firstLabel = "Click Here";

    protected static String secondLabel = "Click Here";

    private Displayable returnScreen;

    /**
     * URLs opened and reported when slot 1 or slot 2 is chosen.
     */
    protected static String firstTarget;

    protected static String secondTarget;

    /**
     * Values 0 to 3 are the four content slots and 4 to 6 the large-screen buttons; a touch that
     * hits nothing sets -1, which runSelected ignores.
     */
    private int selection = 0;
    /**
     * Read on every paint, so changes made through the AdFacade setters show on the next repaint.
     */
    static int backgroundColor = 0x666666;
    static int highlightColor = 0xFFFFFF;
    static int textColor = 0x00000;
    private String title = "ADS on Free App";

    private Image buttonImage;

    private Image focusedButtonImage;
    private Timer timer;

    public static boolean adVisible = true;


    public static boolean adLoaded = true;

    public static boolean adShown = true;
    public static boolean adClicked = true;
    /**
     * Top edges of the three large-screen buttons, set in paint and used by pointerPressed for hit
     * testing.
     */
    private int continueY = 0;

    private int moreAppsY = 0;

    private int removeAdsY = 0;

    /**
     * Bottom edges of the four content slots, recomputed on each paint; pointerPressed compares
     * touches against the values from the last paint.
     */
    private int firstSlotY = 0;

    private int secondSlotY = 0;

    private int thirdSlotY = 0;

    private int fourthSlotY = 0;

    private String[] menuLabels = {"Continue", "More Apps", "Remove ADS"};

    /**
     * True when the canvas is taller than 600 pixels; it picks drawn buttons over the Go/Skip bar
     * and enables button hit testing.
     */
    private boolean largeScreen = false;

    /**
     * Ticks since the last refresh; only tick changes it.
     */
    private int tickCount = 0;


    /**
     * If a button image fails to load, the exception is printed and that field stays null; paint
     * and pointerPressed use these images only on large screens.
     */
    protected AdCanvas(MainMidlet host) {

        this.host = host;

        setFullScreenMode(true);
        plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        try {
            focusedButtonImage = Image.createImage("/newMigitalEngine/registration/menu1.png");
            buttonImage = Image.createImage("/newMigitalEngine/registration/menu2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper = new AdHelper(this);
    }


    /**
     * Runs LaunchTask on a new thread so the caller, such as tick on the timer thread, returns at
     * once; a failure to create or start the thread is only printed.
     */
    public final void launchApp() {

        try {
            Thread t = new Thread(new LaunchTask(this));
            t.start();

        } catch (Exception e) {
            System.out.println("Tinvokeapp: Exception Found = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Resetting the selection makes every showing start on the continue slot.
     */
    protected final void setReturnScreen(Displayable screen) {

        this.returnScreen = screen;
        selection = 0;

    }

    protected final void paint(Graphics g) {

        firstSlotY = 0;
        secondSlotY = 0;
        thirdSlotY = 0;
        fourthSlotY = 0;

        if (getHeight() > 600) {
            largeScreen = true;
        } else {
            largeScreen = false;
        }
        // The height left after two header-image heights is split into four equal bands. For
        // example, a height of 320 with a 40-pixel header gives (320 - 80) / 4 = 60, so the slots
        // end at 60, 120, 180 and 240.
        int slotHeight = (getHeight() - (MainMidlet.headerImage.getHeight() * 2)) / 4;
        firstSlotY = slotHeight;
        // Keeps the first slot line at least one bold line plus 4 pixels down, so it clears the
        // title bar.
        if (firstSlotY < (boldFont.getHeight() + 4)) {
            firstSlotY = boldFont.getHeight() + 4;
        }
        secondSlotY = firstSlotY + slotHeight;
        thirdSlotY = secondSlotY + slotHeight;
        fourthSlotY = thirdSlotY + slotHeight;
        // Each button's top sits 5 pixels below its slot line plus the banner height; with a first
        // slot at 60 and a banner of 30, Continue starts at 95.
        continueY = (firstSlotY + AdFacade.getBannerHeight()) + 5;
        moreAppsY = (secondSlotY + AdFacade.getBannerHeight()) + 5;
        removeAdsY = (thirdSlotY + AdFacade.getBannerHeight()) + 5;

        try {
            // Below 250 pixels each ad image is capped at an eighth of the height, so 240 gives
            // 30. The width is passed unchanged, and the static field now holds the scaled copy,
            // so later paints skip it.
            if (getHeight() < 250) {
                int newHeight = (getHeight() / 8);
                if (firstImage != null && firstImage.getHeight() > newHeight) {
                    //scale down
                    firstImage = MainMidlet.scaleImage(firstImage, firstImage.getWidth(), newHeight);
                }
                if (secondImage != null && secondImage.getHeight() > newHeight) {
                    //scale down
                    secondImage = MainMidlet.scaleImage(secondImage, secondImage.getWidth(), newHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        g.setFont(plainFont);

        g.setColor(backgroundColor);

        g.setClip(0, 0, getWidth(), getHeight());


        g.fillRect(0, 0, getWidth(), getHeight());


        g.setFont(boldFont);

        g.setColor(highlightColor);

        // Title bar spans the full width and is exactly one bold line high.
        g.fillRect(0, 0, getWidth(), boldFont.getHeight());

        g.setColor(textColor);

        g.drawString(title, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);

        g.setFont(plainFont);


        // Each slot draws its image bottom-centred on its slot line, or its text when there is no
        // image; the selected slot then gets an outline in the highlight colour.
        if (host.continueImage != null) {
            g.drawImage(host.continueImage, getWidth() / 2, firstSlotY, Graphics.BOTTOM | Graphics.HCENTER);
        } else {
            g.setColor(textColor);
            g.drawString(host.continueText, getWidth() / 2, firstSlotY, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setColor(highlightColor);
        if (selection == 0) {
            if (host.continueImage != null) {
                g.drawRect((getWidth() / 2) - (host.continueImage.getWidth() / 2), firstSlotY - host.continueImage.getHeight() - 0, host.continueImage.getWidth(), host.continueImage.getHeight());
            } else {
                // The text outline adds 1 pixel on every side of the plain-font string.
                g.drawRect((getWidth() / 2) - (plainFont.stringWidth(host.continueText) / 2) - 1, (firstSlotY - plainFont.getHeight()) - 1, plainFont.stringWidth(host.continueText) + 2, plainFont.getHeight() + 2);
            }
        }


        g.setColor(backgroundColor);
        if (firstImage != null) {
            g.drawImage(firstImage, getWidth() / 2, secondSlotY, Graphics.BOTTOM | Graphics.HCENTER);

        } else {
            g.setColor(textColor);
            g.drawString(firstLabel, getWidth() / 2, secondSlotY, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setColor(highlightColor);
        if (selection == 1) {
            if (firstImage != null) {
                g.drawRect((getWidth() / 2) - (firstImage.getWidth() / 2), secondSlotY - firstImage.getHeight() - 0, firstImage.getWidth(), firstImage.getHeight());
            } else {
                g.drawRect((getWidth() / 2) - (plainFont.stringWidth(firstLabel) / 2) - 1, (secondSlotY - plainFont.getHeight()) - 1, plainFont.stringWidth(firstLabel) + 2, plainFont.getHeight() + 2);
            }
        }
        g.setColor(backgroundColor);
        if (secondImage != null) {
            g.drawImage(secondImage, getWidth() / 2, thirdSlotY, Graphics.BOTTOM | Graphics.HCENTER);

        } else {
            g.setColor(textColor);
            g.drawString(secondLabel, getWidth() / 2, thirdSlotY, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setColor(highlightColor);
        if (selection == 2) {
            if (secondImage != null) {
                g.drawRect((getWidth() / 2) - (secondImage.getWidth() / 2), thirdSlotY - secondImage.getHeight() - 0, secondImage.getWidth(), secondImage.getHeight());
            } else {
                g.drawRect((getWidth() / 2) - (plainFont.stringWidth(secondLabel) / 2) - 1, (thirdSlotY - plainFont.getHeight()) - 1, plainFont.stringWidth(secondLabel) + 2, plainFont.getHeight() + 2);
            }
        }

        g.setColor(backgroundColor);
        if (host.removeAdsImage != null) {
            g.drawImage(host.removeAdsImage, getWidth() / 2, fourthSlotY, Graphics.BOTTOM | Graphics.HCENTER);
        } else {
            g.setColor(textColor);
            g.drawString(host.removeAdsText, getWidth() / 2, fourthSlotY, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setColor(highlightColor);
        if (selection == 3) {
            if (host.removeAdsImage != null) {
                g.drawRect((getWidth() / 2) - (host.removeAdsImage.getWidth() / 2), fourthSlotY - host.removeAdsImage.getHeight() - 0, host.removeAdsImage.getWidth(), host.removeAdsImage.getHeight());
            } else {
                g.drawRect((getWidth() / 2) - (plainFont.stringWidth(host.removeAdsText) / 2), (fourthSlotY - plainFont.getHeight()), plainFont.stringWidth(host.removeAdsText), plainFont.getHeight());
            }
        }
        g.setColor(backgroundColor);

        g.setColor(0xFFFFFF);
        g.setFont(boldFont);
        // Large screens draw three buttons and use the focused image for whichever index from 4 to
        // 6 matches selection. Each label is centred vertically by offsetting half the button
        // height minus half the font height.
        if (largeScreen) {
            if (selection == 4) {
                g.drawImage(focusedButtonImage, getWidth() / 2, continueY, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage(buttonImage, getWidth() / 2, continueY, Graphics.TOP | Graphics.HCENTER);
            }
            g.drawString(menuLabels[0], getWidth() / 2, continueY + (buttonImage.getHeight() / 2 - (boldFont.getHeight() / 2)), Graphics.TOP | Graphics.HCENTER);
            if (selection == 5) {
                g.drawImage(focusedButtonImage, getWidth() / 2, moreAppsY, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage(buttonImage, getWidth() / 2, moreAppsY, Graphics.TOP | Graphics.HCENTER);
            }
            g.drawString(menuLabels[1], getWidth() / 2, moreAppsY + (buttonImage.getHeight() / 2 - (boldFont.getHeight() / 2)), Graphics.TOP | Graphics.HCENTER);
            if (selection == 6) {
                g.drawImage(focusedButtonImage, getWidth() / 2, removeAdsY, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage(buttonImage, getWidth() / 2, removeAdsY, Graphics.TOP | Graphics.HCENTER);
            }
            g.drawString(menuLabels[2], getWidth() / 2, removeAdsY + (buttonImage.getHeight() / 2 - (boldFont.getHeight() / 2)), Graphics.TOP | Graphics.HCENTER);
        } else {

            // Small screens get a bottom bar instead, with Go on the left and Skip on the right,
            // which pointerReleased maps to the left and right halves.
            g.setFont(boldFont);

            g.setColor(highlightColor);

            g.fillRect(0, getHeight() - boldFont.getHeight(), getWidth(), boldFont.getHeight());

            g.setColor(textColor);

            g.drawString(" Go", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Skip", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            g.setFont(plainFont);


        }


    }

    /**
     * Starting from -1 means a touch outside every target selects nothing. Button checks run first
     * and slot checks after, so a touch inside both ends on the slot. Slot bands span the full
     * width: from 2 above the image top to 2 below the line, or 5 around a bold-line-high band
     * when there is no image.
     */
    protected final void pointerPressed(int x, int y) {
        selection = -1;
        if (largeScreen) {
            if (x > (getWidth() / 2 - buttonImage.getWidth() / 2) && x < (getWidth() / 2 + (buttonImage.getWidth() / 2)) && y > continueY && y < continueY + buttonImage.getHeight()) {
                selection = 4;
            } else if (x > (getWidth() / 2 - buttonImage.getWidth() / 2) && x < (getWidth() / 2 + (buttonImage.getWidth() / 2)) && y > moreAppsY && y < moreAppsY + buttonImage.getHeight()) {
                selection = 5;
            } else if (x > (getWidth() / 2 - buttonImage.getWidth() / 2) && x < (getWidth() / 2 + (buttonImage.getWidth() / 2)) && y > removeAdsY && y < removeAdsY + buttonImage.getHeight()) {
                selection = 6;
            }
        }


        if (host.continueImage != null) {
            if (x > 0 && x < getWidth() && y > (firstSlotY - host.continueImage.getHeight() - 2) && y < (firstSlotY + 2)) {
                selection = 0;
            }
        } else {
            if (x > 0 && x < getWidth() && y > (firstSlotY - boldFont.getHeight() - 5) && y < (firstSlotY + 5)) {
                selection = 0;
            }
        }


        if (firstImage != null) {
            if (x > 0 && x < getWidth() && y > (secondSlotY - firstImage.getHeight() - 2) && y < (secondSlotY + 2)) {
                selection = 1;
            }
        } else {
            if (x > 0 && x < getWidth() && y > (secondSlotY - boldFont.getHeight() - 5) && y < (secondSlotY + 5)) {
                selection = 1;
            }
        }
        if (secondImage != null) {


            if (x > 0 && x < getWidth() && y > (thirdSlotY - secondImage.getHeight() - 2) && y < (thirdSlotY + 2)) {
                selection = 2;
            }
        } else {
            if (x > 0 && x < getWidth() && y > (thirdSlotY - boldFont.getHeight() - 5) && y < (thirdSlotY + 5)) {
                selection = 2;
            }
        }
        if (host.removeAdsImage != null) {

            if (x > 0 && x < getWidth() && y > (fourthSlotY - host.removeAdsImage.getHeight() - 2) && y < (fourthSlotY + 2)) {
                selection = 3;
            }
        } else {
            if (x > 0 && x < getWidth() && y > (fourthSlotY - boldFont.getHeight() - 5) && y < (fourthSlotY + 5)) {
                selection = 3;
            }
        }
        // Repaints so the outline follows the touch before the release acts on it.
        repaint();
    }

    /**
     * On small screens a release inside the bottom bar acts as the Go (-6) or Skip (-7) key. Any
     * other release runs the selection set by the preceding pointerPressed.
     */
    protected final void pointerReleased(int x, int y) {
        if (!largeScreen && (x > 0 && x < getWidth() / 2 && y > getHeight() - boldFont.getHeight() && y < getHeight())) {
            keyPressed(-6);
            return;
        }
        if (!largeScreen && (x > getWidth() / 2 && x < getWidth() && y > getHeight() - boldFont.getHeight() && y < getHeight())) {
            keyPressed(-7);
            return;

        }
        runSelected(selection);

    }


    /**
     * Slots 0 to 3 open their URL through the host, then report the click with the trimmed user
     * name and email and the app key. Value 4 behaves as Skip, 5 and 6 go to AdFacade, and any
     * other value does nothing.
     */
    private void runSelected(int selection) {
        if (selection == 0) {

            host.openUrl(host.continueUrl);
            host.serverClient.sendClick(host.continueUrl, MainMidlet.userName.trim(), MainMidlet.userEmail.trim(), MainMidlet.appKey);
        } else if (selection == 1) {


            host.openUrl(firstTarget);

            host.serverClient.sendClick(firstTarget, MainMidlet.userName.trim(), MainMidlet.userEmail.trim(), MainMidlet.appKey);
        } else if (selection == 2) {
            host.openUrl(secondTarget);
            host.serverClient.sendClick(secondTarget, MainMidlet.userName.trim(), MainMidlet.userEmail.trim(), MainMidlet.appKey);
        } else if (selection == 3) {
            host.openUrl(host.removeAdsUrl);
            host.serverClient.sendClick(host.removeAdsUrl, MainMidlet.userName.trim(), MainMidlet.userEmail.trim(), MainMidlet.appKey);
        } else if (selection == 4) {

            keyPressed(-7);
        } else if (selection == 5) {
            //more apps
            AdFacade.openMoreApps();
        } else if (selection == 6) {
            AdFacade.openRemoveAds();
        }


    }

    /**
     * Keys -5, -6 and 5 confirm, -1 and 2 move up, -2 and 8 move down, and -7 goes back to the
     * saved screen; every key repaints. Up from 0 wraps to 3 and down from 3 wraps to 0. From a
     * touch-chosen 4 to 6, down returns to 0 and up steps back by one; from -1, up gives 3 and
     * down gives 0.
     */
    protected final void keyPressed(int keycode) {
        switch (keycode) {

            case -5:
            case -6:
            case KEY_NUM5:
                //ok
                runSelected(selection);
                break;
            case -1:
            case KEY_NUM2:

                selection--;
                if (selection < 0) {
                    selection = 3;
                }

                break;
            case -2:
            case KEY_NUM8:
                selection++;
                if (selection > 3) {
                    selection = 0;
                }

                break;


            case -7 :
                //skip
                MainMidlet.showScreen(returnScreen);
                break;



        }
        repaint();

    }

    /**
     * The test is greater-than, so with a refresh setting of 30 the refresh and launch fire on the
     * 31st call before the count restarts; every call repaints.
     */
    protected final void tick() {
        tickCount++;
        if (tickCount > AdFacade.getRefreshSeconds()) {
            tickCount = 0;
            AdFacade.refreshAds();
            launchApp();
        }
        repaint();
    }

    /**
     * Stops ticking while the canvas is hidden. A cancelled Timer cannot be scheduled again, so
     * the field is cleared to let showNotify build a fresh one.
     */
    protected final void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Creating a timer only when none exists keeps repeated show events from stacking timers; the
     * first run comes after 100 ms, then every 1000 ms.
     */
    protected final void showNotify() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TickTask(this), 100, 1000);
        }
    }

    /**
     * Static entry that sends a view report through the given canvas's host.
     */
    static void refreshOwner(AdCanvas canvas) {
        canvas.host.serverClient.sendView();
    }
}
