/*
 * TimerTask that calls tick on its stored canvas each time the timer fires.
 */
package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {

    private AdCanvas canvas;

    TickTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.tick();
    }
}
