/*
 * Single no-argument callback signalling that something was dismissed.
 */
package app.callback;

public interface DismissListener {
    void onDismiss();
}
