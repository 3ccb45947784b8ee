/*
 * A full-screen canvas that shows startup images on a timer and then hands over to the main
 * LoveCanvas. The constructor loads three images, builds the LoveCanvas and schedules a
 * RepaintTask to start after 100 ms and repeat every 500 ms. Each paint counts itself: paints one
 * to four show one of two images, and paints five to seven show a third. The eighth paint stops
 * the timer, rebuilds the main menu, starts the LoveCanvas timer and shows the ad start prompt.
 */
package ui;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdFacade;

/**
 * Splash screen canvas.
 *
 */
public final class SplashCanvas extends Canvas {

	private int paintCount = 0;
	private Image logoImage;
        private Image endImage;
	private Image splashImage;
	private Timer timer;
	public LoveCanvas screen;
	
	public SplashCanvas(LGMidlet midlet) {
		super.setFullScreenMode(true);
		try {
			// A failed load is only printed, so the canvas is still built and its timer still
			// scheduled.
			this.logoImage = Image.createImage("/migital2.png");
			this.splashImage = Image.createImage("/SFC-SplashScreen_240_320.jpg");
                        this.endImage = Image.createImage("/loveguru-240x320.png");
		} catch (Exception ex) {
			System.out.println("Exception in loading image");
			ex.printStackTrace();
		}
		this.screen = new LoveCanvas(midlet);
		this.timer = new Timer();
		this.timer.schedule(new RepaintTask(this), 100, 500);
	}
	
	public final void paint(Graphics g) {
		this.paintCount++;
		System.out.println(this.paintCount);
		g.setColor(0x000000);
		// Clears to black on every paint, so paints from the eighth on show a black screen.
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		System.out.println(AdFacade.getUserEmail());
		if ((this.paintCount < 5)) {
			// splashImage is shown only when getUserEmail returns j216 or J216; any other value
			// shows logoImage.
			if (AdFacade.getUserEmail().equals("j216") || AdFacade.getUserEmail().equals("J216")) {
				g.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER| Graphics.HCENTER);
			} else {
				g.drawImage(this.logoImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER| Graphics.HCENTER);
			}
		} else if ((this.paintCount >= 5) && (this.paintCount < 8)) {
                        g.drawImage(this.endImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER| Graphics.HCENTER);
		}
		// The hand-off runs only on exactly the eighth paint; later paints do not repeat it.
		if (this.paintCount == 8) {
			this.timer.cancel();
			this.screen.rebuildMenu();
			this.screen.startTimer();
			AdFacade.showStartPrompt();
		}
	}
}
