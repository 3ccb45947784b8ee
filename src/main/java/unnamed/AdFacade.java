/*
 * Acts as a static front end for the ad engine. The constructor stores the host midlet and screen
 * and creates a MainMidlet engine kept in a static field, which the static methods then use, so it
 * must run first. Most calls forward to the engine behind two gates: AppSettings.adsDisabled
 * blocks painting, refreshing and readiness, and MainMidlet.isAdEnabled blocks readiness and
 * forces focus off. Static setters feed the AdCanvas colours, and showStartPrompt with
 * handlePendingAd picks the registration screen, main screen or an interstitial.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import ui.LGMidlet;

public final class AdFacade {

    protected Displayable screen;
    private static MainMidlet engine;
    protected static LGMidlet midlet;

    private static boolean firstRun = true;

    /**
     * midlet and engine are static, so building another facade replaces the midlet and engine seen
     * by every static method.
     */
    public AdFacade(LGMidlet midlet, Displayable screen) {
        this.midlet = midlet;
        this.screen = screen;
        engine = new MainMidlet(this);
    }

    protected static void shutdownMidlet() {
        midlet.destroyApp(true);
    }

    /**
     * Builds the text from the MIDlet-Name, MIDlet-Version and MIDlet-Vendor attributes. The alert
     * stays until dismissed, and the display then returns to the screen of the facade held by the
     * engine.
     */
    public static void showAbout() {
        Alert about = new Alert("About", midlet.getAppProperty("MIDlet-Name") + "\nVersion "
                + midlet.getAppProperty("MIDlet-Version") + "\n" + midlet.getAppProperty("MIDlet-Vendor"),
                null, AlertType.INFO);
        about.setTimeout(Alert.FOREVER);
        LGMidlet.display.setCurrent(about, engine.facade.screen);
    }

    public static String getUserEmail() {
        return MainMidlet.userEmail.trim();
    }

    public static void setBackgroundColor(int color) {
        AdCanvas.backgroundColor = color;
    }

    public static void setHighlightColor(int color) {
        AdCanvas.highlightColor = color;
    }

    public static void setTextColor(int color) {
        AdCanvas.textColor = color;
    }


    /**
     * Shows the ad canvas with the given screen as Skip's target. Only the first call ever starts
     * LaunchTask through launchApp; later calls just switch screens.
     */
    public static final void showScreen(Displayable displayable) {


        engine.adCanvas.setReturnScreen(displayable);
        MainMidlet.showScreen(engine.adCanvas);

        if (firstRun) {
            firstRun = false;
            engine.adCanvas.launchApp();
        }
    }


    public static final void layoutBanner(int width, int height, int x, int y) {
        engine.layout(width, height, x, y);
    }


    public static final void paintBanner(Graphics g) {
        if (!AppSettings.adsDisabled) {
            engine.paintBanner(g);
        }
    }


    public static final void paintOverlay(Graphics g) {
        if (!AppSettings.adsDisabled) {
            engine.paintOverlay(g);
        }
    }


    public static final void openOverlay() {
        engine.openOverlay();
    }


    public static final void openBanner() {
        engine.openBanner();
    }


    /**
     * Uses the continue image's height when one is set, otherwise the default banner image's
     * height; AdCanvas adds this to position its buttons.
     */
    public static final int getBannerHeight() {
        if (engine.continueImage != null) {
            return engine.continueImage.getHeight ();
        }
        return MainMidlet.defaultBannerImage.getHeight ();
    }


    /**
     * Both gates must pass: ads not disabled in AppSettings and ads enabled in MainMidlet.
     */
    public static final boolean isAdReady() {
        if (!AppSettings.adsDisabled) {
            if (MainMidlet.isAdEnabled()) {
                return MainMidlet.isAdReady();
            }
            return false;
        }
        return false;
    }


    public static final boolean isInterstitialReady() {
        if (!AppSettings.adsDisabled) {
            if (MainMidlet.isAdEnabled()) {
                return MainMidlet.isInterstitialReady();
            }
            return false;
        }
        return false;
    }


    public static final boolean isAdSupported() {
        if (AppSettings.adsDisabled) return false;
        return MainMidlet.isAdEnabled();
    }


    /**
     * When ads are not enabled, focus is forced off whatever is asked.
     */
    public static final void setBannerFocused(boolean v) {
        if (MainMidlet.isAdEnabled())
            engine.setBannerFocused(v);
        else
            engine.setBannerFocused(false);
    }


    public static final void setOverlayFocused(boolean v) {
        if (MainMidlet.isAdEnabled())
            engine.setOverlayFocused(v);
        else
            engine.setOverlayFocused(false);
    }


    public static final boolean isBannerFocused() {
        if (MainMidlet.isAdEnabled()) {
            return engine.isBannerFocused();
        } else {
            return false;
        }
    }


    public static final boolean isOverlayFocused() {
        if (MainMidlet.isAdEnabled()) {
            return engine.isOverlayFocused();
        } else {
            return false;
        }
    }


    /**
     * A value of "45" gives 45, while "0" and text that fails to parse both give 30; negative
     * numbers pass through unchanged.
     */
    public static final int getRefreshSeconds() {
        try {
            int i = Integer.parseInt(engine.refreshSeconds);
            if (i == 0) i = 30;
            return i;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 30;
    }


    public static boolean isReady() {
        return engine.ready;
    }

    public static final void refreshAds() {
        if (!AppSettings.adsDisabled) {
            engine.refreshAds();
        }
    }


    public static final void openMoreApps() {

        engine.openMoreApps();
    }

    public static final void openRemoveAds() {

        engine.openRemoveAds();
    }

    public static final void hideAds() {

        engine.hideAds();
    }

    public static final boolean hasMoreApps() {
        return engine.hasMoreApps();
    }

    public static final boolean hasRemoveAds() {
        if (!AppSettings.adsDisabled) {
            return engine.hasRemoveAds();
        }
        return false;
    }

    public static final String getMoreAppsUrl() {
        return engine.getMoreAppsUrl();
    }


    /**
     * Marks ads as dismissed. With no interstitial ad and an unready registration screen, the
     * registration screen is shown; otherwise handlePendingAd decides.
     */
    public static final void showStartPrompt() {
        MainMidlet.adsDismissed = true;
        if (engine.interstitial.getAd () == null && !engine.registrationScreen.isReady()) {
            LGMidlet.display.setCurrent(engine.registrationScreen);

        } else {

            handlePendingAd();
        }
    }

    /**
     * Does nothing while the engine reports a pending ad. Otherwise, without ad support it goes
     * straight to the main screen. Ad mode 0 always shows an interstitial; other modes show one
     * only when the engine has no pending ad.
     */
    static final void handlePendingAd() {
        MainMidlet.adsDismissed = true;
        if (!engine.isPendingAd()) {
            // without ad support go straight to the main screen
            if (!isAdSupported()) {
                engine.showMainScreen();
                return;
            }
            if (AppSettings.adMode == 0) {
                engine.showInterstitial();
                return;
            }
            if (engine.hasPendingAd()) {
                return;
            }
            engine.showInterstitial();
        }
    }


    /**
     * Clears the dismissed flag and sets AdState to 1 before initialising. If init throws, the
     * error is reported and the same main screen is still returned.
     */
    public static final Displayable getMainScreen() {
        try {
            MainMidlet.adsDismissed = false;
            AdState.state = 1;
            engine.mainScreen.init ();
            return engine.mainScreen;

        } catch (Exception e) {
            MainMidlet.reportError();

            return engine.mainScreen;
        }

    }

    protected static final boolean hasPendingAd() {
        return engine.hasPendingAd();
    }


}
