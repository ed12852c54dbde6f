/*
 * Callbacks for readiness and for changes reported as an integer state code.
 */
package api;

public interface StateListener {
    void onReady();

    void onStateChanged(int stateCode);
}
