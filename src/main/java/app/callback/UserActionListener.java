package app.callback;

/**
 * Marks the screen that the contact list adapter hands its row actions back to.
 */
public interface UserActionListener {

}
