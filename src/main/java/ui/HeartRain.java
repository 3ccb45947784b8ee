package ui;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Eight hearts fall at once. Each has its own speed, and all of them share one animated image
 * frame.
 */
final class HeartRain {
	
	private int xs[] = new int[8];
	private int ys[] = new int[8];
	private int width;
	private int height;
	private int frameIndex = 0;
	private int tick = 0;
	private boolean advanceImage = true;
	private boolean reduceImage = false;
	private static Random random = new Random();

	public HeartRain(LoveCanvas d, int width, int height) {
		this.width = width;
		this.height = height;
		this.reset();
	}
	
	/**
	 * Reset the position of all the rain droppings.
	 */
	private void reset() {
		for (int i = 0; i < xs.length; i++) {
			// nextInt needs a positive bound, so width and height must both be above zero when
			// this runs.
			this.xs[i] = random.nextInt(this.width);
			this.ys[i] = random.nextInt(this.height);
		}
	}

	/**
	 * Show rain of the heart droppings
	 * 
	 * @param Graphics g
	 */
	public final void paint(Graphics g) {
		g.setColor(0, 0, 0);
		for (int i = 0; i < this.xs.length; i++) {
			g.drawImage(ui.Resources.heartFrames[this.frameIndex], this.xs[i], this.ys[i], 0);
			// The fall speed is fixed by x and ranges from 2 to 5 pixels per paint: x=13 gives
			// 13%4+2 = 3. nextInt never returns a negative x.
			this.ys[i] = this.ys[i] + this.xs[i] % 4 + 2;
			if (this.ys[i] > this.height) {
				// Recycle the heart droppings
				this.xs[i] = random.nextInt(this.width);
				this.ys[i] = 0;
			}
		}
		
		// Increment the frame index of the heart image.
		this.tick++;
		// The frame changes every second paint. The index runs 1,2,2,1,0 and repeats, because 3 is
		// undone in the same step. It therefore stays within the three heartFrames.
		if (this.tick == 2) {
			if (this.advanceImage) { this.frameIndex++; }
			if (this.frameIndex == 3) { this.advanceImage = false; this.reduceImage = true; }
			if (this.reduceImage) { this.frameIndex--; }
			if (this.frameIndex == 0) { this.advanceImage = true; this.reduceImage = false; }
			this.tick = 0;
		}
	}
}
