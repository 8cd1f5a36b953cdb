/*
 * Callback that reports progress as one integer value.
 */
package app.callback;

public interface IntListener {

    void onProgress(int progress);

}
