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

    public AdFacade(LGMidlet midlet, Displayable screen) {
        this.midlet = midlet;
        this.screen = screen;
        engine = new MainMidlet(this);
    }

    protected static void shutdownMidlet() {
        midlet.destroyApp(true);
    }

    public static void showAbout() {
        Alert about = new Alert("About", midlet.getAppProperty("MIDlet-Name") + "\nVersion "
                + midlet.getAppProperty("MIDlet-Version") + "\n" + midlet.getAppProperty("MIDlet-Vendor"),
                null, AlertType.INFO);
        about.setTimeout(Alert.FOREVER);
        LGMidlet.display.setCurrent(about, engine.facade.screen);
    }

    public static String getLabel() {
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


    public static final void pauseAds() {
        engine.pauseAds();
    }


    public static final void resumeAds() {
        engine.resumeAds();
    }


    public static final int getBannerHeight() {
        if (engine.continueImage != null) {
            return engine.continueImage.getHeight ();
        }
        return MainMidlet.defaultBannerImage.getHeight ();
    }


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


    public static final void setBannerVisible(boolean v) {
        if (MainMidlet.isAdEnabled())
            engine.setBannerVisible(v);
        else
            engine.setBannerVisible(false);
    }


    public static final void setBannerEnabled(boolean v) {
        if (MainMidlet.isAdEnabled())
            engine.setBannerEnabled(v);
        else
            engine.setBannerEnabled(false);
    }


    public static final boolean canShowBanner() {
        if (MainMidlet.isAdEnabled()) {
            return engine.canShowBanner();
        } else {
            return false;
        }
    }


    public static final boolean canShowOverlay() {
        if (MainMidlet.isAdEnabled()) {
            return engine.canShowOverlay();
        } else {
            return false;
        }
    }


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

    public static final void showOverlay() {
        if (!AppSettings.adsDisabled) {
            engine.showOverlay();
        }
    }


    public static final void loadAds() {

        engine.loadAds();
    }

    public static final void closeAds() {

        engine.closeAds();
    }

    public static final void hideAds() {

        engine.hideAds();
    }

    public static final boolean isLoaded() {
        return engine.isLoaded();
    }

    public static final boolean isBannerLoaded() {
        if (!AppSettings.adsDisabled) {
            return engine.isBannerLoaded();
        }
        return false;
    }

    public static final String getAdUrl() {
        return engine.getAdUrl();
    }


    public static final void showExitPrompt() {
        MainMidlet.adsDismissed = true;
        if (engine.interstitial.getAd () == null && !engine.exitScreen.isReady()) {
            LGMidlet.display.setCurrent(engine.exitScreen);

        } else {

            handlePendingAd();
        }
    }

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
