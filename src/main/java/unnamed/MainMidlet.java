/*
 * The ad engine's core, built once: it reads the app key and three server addresses from the app
 * properties, builds the ad, registration, main and feedback screens, and then starts a
 * startup-check thread and a host-setup thread. Host setup fetches the campaign from the ads link
 * and parses its name=value lines into this object's fields and into static fields on AdCanvas.
 * The paint, focus and open methods then read those fields, and hideAds clears part of them until
 * the next campaign arrives. Other classes reach the instance through the static engine field, so
 * it must be constructed before any of the static queries run.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.LGMidlet;

// The ad engine's core; not a MIDlet: AdFacade creates the one instance.
final class MainMidlet {

    /**
     * Set first thing in the constructor; isAdEnabled, isAdReady and isInterstitialReady
     * dereference it.
     */
    static MainMidlet engine;
    /**
     * Becomes true only after every screen is built, at the end of the constructor.
     */
    static boolean active = false;
    /**
     * Read by runGated: the delayed start ad is shown only while this is true.
     */
    static boolean adsDismissed = false;
    static String appKey;
    /**
     * Trimmed before each click or view stat is sent, so stray spaces never reach the server.
     */
    static String userName = "";
    static String userEmail = "";
    static Image headerImage;
    static Image defaultBannerImage;

    AdFacade facade;
    AdCanvas adCanvas;
    RegistrationCanvas registrationScreen;
    MainScreen mainScreen;
    AdHelper interstitial;
    FeedbackScreen feedback;
    ServerClient serverClient;

    Image continueImage;
    String continueText = "";
    String continueUrl;
    Image removeAdsImage;
    String removeAdsText = "";
    String removeAdsUrl;
    private String moreAppsUrl;
    /**
     * Kept as text; a campaign "refresh" value replaces it, and "30" is restored when the key is
     * absent.
     */
    String refreshSeconds = "30";
    /**
     * True only when the campaign's "ads" value is exactly "1".
     */
    private boolean adsOn = false;

    /**
     * False until setupHost's first refresh has finished; hasPendingAd reports its negation.
     */
    boolean ready = false;
    /**
     * Set by hideAds and cleared by each campaign that is received.
     */
    boolean hidden = false;

    private int bannerX;
    private int bannerWidth;
    private int overlayBottom;
    private boolean bannerFocused = false;
    private boolean overlayFocused = false;

    String serverUrl;
    String adLink;
    /**
     * One slot per property Engine-Server-1 to Engine-Server-3, filled in the constructor.
     */
    String[] feedbackLinks = new String[3];
    String[] pwdVerifyLinks = new String[3];
    String[] testingModeLinks = new String[3];

    MainMidlet(AdFacade facade) {
        engine = this;
        this.facade = facade;
        appKey = AdFacade.midlet.getAppProperty("App-Key");
        // Index i reads property Engine-Server-(i+1), so slot 0 holds the first server.
        for (int i = 0; i < 3; i++) {
            String server = AdFacade.midlet.getAppProperty("Engine-Server-" + (i + 1));
            feedbackLinks[i] = server + "feedback";
            pwdVerifyLinks[i] = server + "verify";
            testingModeLinks[i] = server + "testing";
        }
        // Only the first server is used for the ads link and for the stats built in ServerClient.
        serverUrl = AdFacade.midlet.getAppProperty("Engine-Server-1");
        adLink = serverUrl + "ads";
        try {
            headerImage = Image.createImage("/newMigitalEngine/header.png");
            defaultBannerImage = Image.createImage("/newMigitalEngine/banner.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        serverClient = new ServerClient();
        adCanvas = new AdCanvas(this);
        // The helper is read from adCanvas, so the canvas must be built on the line before.
        interstitial = adCanvas.helper;
        registrationScreen = new RegistrationCanvas(this);
        mainScreen = new MainScreen(this);
        feedback = new FeedbackScreen(this);
        active = true;
        // The two threads run concurrently; setupHost blocks on the network, so the constructor
        // returns without waiting for it.
        new Thread(new StartupCheckTask(this)).start();
        new Thread(new HostSetupTask(this)).start();
    }

    /**
     * The engine argument is not used; only the registration state is reloaded.
     */
    static void checkStartup(MainMidlet m) {
        RegistrationState.refresh();
    }

    static void setupHost(MainMidlet m) {
        // The first campaign is fetched before ready is set, so hasPendingAd stays true for the
        // whole download.
        refreshHost(m);
        m.ready = true;
        new Thread(new FlagGatedTask(m)).start();
    }

    // the start ad that loading made late
    static void runGated(MainMidlet m) {
        // All three must hold: the user has dismissed the start prompt, the facade's screen is
        // showing, and an overlay target is loaded.
        if (adsDismissed && LGMidlet.display.getCurrent() == m.facade.screen && isInterstitialReady()) {
            m.showInterstitial();
        }
    }

    final void refreshAds() {
        new Thread(new HostRefreshTask(this)).start();
    }

    /**
     * Synchronized on the class, so setup, refreshAds and resetHost never parse two answers at
     * once.
     */
    static synchronized void refreshHost(MainMidlet m) {
        String answer = m.serverClient.request(m.getLink(m.adLink));
        // On failure request returns "Nodata" and leaves this flag false, so the previous
        // campaign, hidden and the tick thread all stay as they were.
        if (m.serverClient.responseReceived) {
            m.applyCampaign(answer);
            m.hidden = false;
            // A new tick thread starts after each received campaign.
            new Thread(new HostTickTask(m)).start();
        }
    }

    // the campaign answer: lines of name=value
    private void applyCampaign(String answer) {
        Hashtable campaign = new Hashtable();
        int start = 0;
        // For the answer "ads=1\nrefresh=20" this yields {ads=1, refresh=20}; trim removes a
        // trailing carriage return.
        while (start < answer.length()) {
            int end = answer.indexOf('\n', start);
            if (end == -1) {
                end = answer.length();
            }
            String line = answer.substring(start, end).trim();
            int equals = line.indexOf('=');
            // Lines without '=' or starting with it are skipped; a repeated name keeps its last
            // value.
            if (equals > 0) {
                campaign.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
            // On the last line end equals the length, so start passes the end and the loop stops.
            start = end + 1;
        }
        adsOn = "1".equals(campaign.get("ads"));
        refreshSeconds = value(campaign, "refresh", "30");
        continueText = value(campaign, "banner", "");
        // Link keys stay null when absent; isAdReady and isInterstitialReady test exactly these
        // nulls.
        continueUrl = (String) campaign.get("bannerUrl");
        // Each image is downloaded here, on the refreshing thread, before the next key is read.
        continueImage = loadImage(campaign, "bannerImage");
        AdCanvas.firstLabel = value(campaign, "first", "Click Here");
        AdCanvas.firstTarget = (String) campaign.get("firstUrl");
        AdCanvas.firstImage = loadImage(campaign, "firstImage");
        AdCanvas.secondLabel = value(campaign, "second", "Click Here");
        AdCanvas.secondTarget = (String) campaign.get("secondUrl");
        AdCanvas.secondImage = loadImage(campaign, "secondImage");
        removeAdsText = value(campaign, "removeAds", "");
        removeAdsUrl = (String) campaign.get("removeAdsUrl");
        removeAdsImage = loadImage(campaign, "removeAdsImage");
        moreAppsUrl = (String) campaign.get("moreApps");
    }

    /**
     * The fallback applies only to an absent key; an empty value stays "".
     */
    private static String value(Hashtable campaign, String name, String fallback) {
        String value = (String) campaign.get(name);
        return value == null ? fallback : value;
    }

    /**
     * Any failure yields null, so the painters fall back to the default image or text. The stream
     * is closed even when decoding fails.
     */
    private static Image loadImage(Hashtable campaign, String name) {
        String url = (String) campaign.get(name);
        if (url == null) {
            return null;
        }
        try {
            InputStream in = Connector.openInputStream(url);
            try {
                return Image.createImage(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.out.println("MainMidlet: no image at " + url + " : " + e);
            return null;
        }
    }

    final void tick() {
        serverClient.sendView();
    }

    /**
     * adLink stays replaced, so later refreshes also use the testing url.
     */
    final void startTestingMode(String url) {
        adLink = url;
        new Thread(new HostResetTask(this)).start();
    }

    static void resetHost(MainMidlet m) {
        refreshHost(m);
        m.showMainScreen();
    }

    static boolean isAdEnabled() {
        return engine.adsOn;
    }

    static boolean isAdReady() {
        // Depends on the banner link alone, not on adsOn.
        return engine.continueUrl != null;
    }

    static boolean isInterstitialReady() {
        return engine.interstitial.getAd() != null;
    }

    /**
     * The banner keeps an x margin on both sides: width 240 and x 10 give bannerX 10 and
     * bannerWidth 220. y is the overlay bar's bottom edge.
     */
    final void layout(int width, int height, int x, int y) {
        bannerX = x;
        bannerWidth = width - 2 * x;
        overlayBottom = y;
    }

    final void paintBanner(Graphics g) {
        // Nothing is drawn while ads are hidden or no banner link is loaded.
        if (hidden || continueUrl == null) {
            return;
        }
        Image image = continueImage != null ? continueImage : defaultBannerImage;
        g.drawImage(image, bannerX, 0, Graphics.TOP | Graphics.LEFT);
        if (continueImage == null) {
            Font font = Font.getDefaultFont();
            g.setColor(AdCanvas.textColor);
            g.setFont(font);
            // The text is centred in the image: an image 30 high and a font 14 high give a top of
            // 8.
            g.drawString(continueText, bannerX + bannerWidth / 2,
                    (image.getHeight() - font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
        if (isBannerFocused()) {
            g.setColor(AdCanvas.highlightColor);
            // The minus ones keep the outline inside the banner's own pixels.
            g.drawRect(bannerX, 0, bannerWidth - 1, image.getHeight() - 1);
        }
    }

    final void paintOverlay(Graphics g) {
        if (!isInterstitialReady()) {
            return;
        }
        Font font = Font.getDefaultFont();
        // The bar is as tall as the overlay image, or the font height plus 2 pixels above and
        // below: a font of 16 gives 20, so the top is overlayBottom minus 20.
        int barHeight = AdCanvas.firstImage != null ? AdCanvas.firstImage.getHeight() : font.getHeight() + 4;
        int top = overlayBottom - barHeight;
        g.setColor(AdCanvas.backgroundColor);
        g.fillRect(bannerX, top, bannerWidth, barHeight);
        if (AdCanvas.firstImage != null) {
            g.drawImage(AdCanvas.firstImage, bannerX + bannerWidth / 2, top, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.setColor(AdCanvas.textColor);
            g.setFont(font);
            g.drawString(AdCanvas.firstLabel, bannerX + bannerWidth / 2, top + 2, Graphics.TOP | Graphics.HCENTER);
        }
        if (isOverlayFocused()) {
            g.setColor(AdCanvas.highlightColor);
            g.drawRect(bannerX, top, bannerWidth - 1, barHeight - 1);
        }
    }

    final void setBannerFocused(boolean v) {
        bannerFocused = v;
    }

    final boolean isBannerFocused() {
        return bannerFocused;
    }

    final void setOverlayFocused(boolean v) {
        overlayFocused = v;
    }

    final boolean isOverlayFocused() {
        return overlayFocused;
    }

    // the banner was chosen
    final void openBanner() {
        openAndCount(continueUrl);
    }

    // the overlay was chosen
    final void openOverlay() {
        // This opens no link and sends no click stat; it only shows the facade's screen.
        showInterstitial();
    }

    // the more-apps menu item
    final void openMoreApps() {
        openAndCount(moreAppsUrl);
    }

    final boolean hasMoreApps() {
        return moreAppsUrl != null;
    }

    final String getMoreAppsUrl() {
        return moreAppsUrl;
    }

    // "Remove Ads": the offer opens in the phone's browser
    final void openRemoveAds() {
        openAndCount(removeAdsUrl);
    }

    final boolean hasRemoveAds() {
        return removeAdsUrl != null;
    }

    private void openAndCount(String url) {
        // openUrl only prints its failures, so the click is counted even when the browser could
        // not open.
        openUrl(url);
        serverClient.sendClick(url, userName.trim(), userEmail.trim(), appKey);
    }

    // forget the loaded ads until the next refresh
    final void hideAds() {
        // Afterwards isAdReady and isInterstitialReady are false, and focus is dropped, until a
        // received campaign sets the links again and clears hidden.
        hidden = true;
        continueUrl = null;
        continueImage = null;
        AdCanvas.firstTarget = null;
        AdCanvas.firstImage = null;
        bannerFocused = false;
        overlayFocused = false;
    }

    final boolean isPendingAd() {
        // True while the ad canvas is the current screen.
        return LGMidlet.display.getCurrent() == adCanvas;
    }

    final boolean hasPendingAd() {
        return !ready;
    }

    final void showInterstitial() {
        AdFacade.showScreen(facade.screen);
    }

    final void showMainScreen() {
        showScreen(facade.screen);
    }

    static void showScreen(Displayable d) {
        LGMidlet.display.setCurrent(d);
    }

    final void openUrl(String url) {
        try {
            AdFacade.midlet.platformRequest(url);
        } catch (Exception e) {
            System.out.println("MainMidlet: cannot open " + url + " : " + e);
        }
    }

    final String getLink(String link) {
        // The app key is appended as it is; the email and password from FeedbackScreen are
        // url-encoded.
        return link + "?key=" + appKey + "&email=" + FeedbackScreen.urlEncode(FeedbackScreen.emailId)
                + "&pwd=" + FeedbackScreen.urlEncode(FeedbackScreen.password);
    }

    final void closeFeedback() {
        showScreen(mainScreen);
    }

    static void reportError() {
        System.out.println("MainMidlet: the engine failed to build its screen");
    }

    /**
     * Nearest-neighbour scaling with integer division: halving a 100-wide source maps target
     * column 3 to source column 6. The alpha is kept because the last argument of createRGBImage
     * is true.
     */
    static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] pixels = new int[sourceWidth * sourceHeight];
        source.getRGB(pixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                scaled[y * width + x] = pixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(scaled, width, height, true);
    }
}
