/*
 * Holds one static int, state, shared through the class rather than instances.
 */
package unnamed;

final class AdState {

    static int state;
}
