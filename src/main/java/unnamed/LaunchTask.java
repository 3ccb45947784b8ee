/*
 * Runnable that hands its stored canvas to AdCanvas.refreshOwner each time it is run.
 */
package unnamed;

final class LaunchTask implements Runnable {

    private AdCanvas canvas;

    LaunchTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AdCanvas.refreshOwner(canvas);
    }
}
