/*
 * Creates the splash canvas and an AdFacade, configures the banner layout and colours, requests a
 * first ad load and shows the splash canvas. The start and pause callbacks do nothing.
 */
package ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdFacade;

public class LGMidlet extends MIDlet {

    private AdFacade engine;
    //Instance of Display and Canvas
    public static Display display;
    public SplashCanvas canvas;


    public LGMidlet() {
        display = Display.getDisplay(this);
        canvas = new SplashCanvas(this);

        // The engine is given the canvas's LoveCanvas, which SplashCanvas builds in its
        // constructor, so this must come after the canvas is created.
        engine = new AdFacade(this, canvas.screen);
        engine.layoutBanner(240, 320, 2, 300);
        engine.refreshAds();
        engine.setBackgroundColor(0xFC98E0);
        engine.setHighlightColor(0xF929DA);
        engine.setTextColor(0x0716F0);
        System.out.println("LGMidlet constructor");
        display.setCurrent(canvas);
    }

    public void startApp() {

    }

    public void pauseApp() {

    }

    public void destroyApp(boolean unconditional) {
        try {
            System.gc();
            notifyDestroyed();
        } catch (Exception e) {
        }
    }

}
