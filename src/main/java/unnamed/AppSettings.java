/*
 * Holds static ad settings: a flag starting false and a mode starting at zero.
 */
package unnamed;

final class AppSettings {

    static boolean adsDisabled = false;

    static int adMode = 0;
}
