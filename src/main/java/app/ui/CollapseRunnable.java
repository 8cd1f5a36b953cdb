/*
 * When run, calls setState(0) on the CreateManualTripCallback passed at construction.
 */
package app.ui;

public class CollapseRunnable implements Runnable {
    public final CreateManualTripCallback controller;

    public CollapseRunnable(CreateManualTripCallback controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.setState(0);
    }
}
