/*
 * A single callback, initialize(), with no arguments and no result.
 */
package setup;

public interface Initializer {
    void initialize();
}
