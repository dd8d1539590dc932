/*
 * Declares a single no-argument callback method, run, for callers to implement.
 */
package android.talmeria.arq;

public interface Callback2 {
    void run();
}
