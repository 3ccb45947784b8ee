/*
 * A timer task that, on each run, counts a tick and, once ticks reach ten times getRefreshSeconds,
 * calls AdFacade.refreshAds and restarts the count. It then asks the canvas to refresh.
 */
package ui;

import java.util.TimerTask;

import unnamed.AdFacade;

final class RefreshTask extends TimerTask {
	
	private LoveCanvas target;
	private int ticks = 0;
	
	public RefreshTask(LoveCanvas target) {
		this.target = target;
	}

	public final void run() {
		this.ticks++;
		if (this.ticks >= (AdFacade.getRefreshSeconds() * 10)) {
			AdFacade.refreshAds();
			this.ticks = 0;
		}
		
		this.target.refresh();
	}
	
}
