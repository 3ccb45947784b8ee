package unnamed;

final class AdHelper {

    AdHelper(AdCanvas canvas) {
    }

    // the full-screen ad's first link, null while none is loaded
    final String getAd() {
        return AdCanvas.firstTarget;
    }
}
