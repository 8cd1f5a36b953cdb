/*
 * Runs a fixed list of checks one at a time through ApplicationContextImpl. Each callback posts to
 * the main thread handler: one continues with the next pending step and the other calls onFailure.
 * A caller starts the chain with runNextStep.
 */
package com.nokia.maps.h5;

import com.nokia.maps.ApplicationContextImpl;
import com.nokia.maps.MainThread;
import com.nokia.maps.annotation.InternalNative;

import java.util.Stack;

public abstract class StepChain implements ApplicationContextImpl.CheckListener {
    public Stack<Integer> pendingSteps = new Stack<>();

    public StepChain(int[] chainSteps) {
        // Steps are pushed onto a stack, so they run in reverse. For {1, 2, 3}, step 3 is checked
        // first and step 1 last.
        for(int step : chainSteps) {
            pendingSteps.push(step);
        }
    }

    @InternalNative
    @Override
    public void b() {
        MainThread.handler.post(new Runnable() {
            @Override
            public void run() {
                StepChain.this.onFailure();
            }
        });
    }

    @InternalNative
    @Override
    public void a() {
        MainThread.handler.post(new Runnable() {
            @Override
            public void run() {
                StepChain.this.runNextStep();
            }
        });
    }

    public abstract void onFailure();

    public abstract void onComplete();

    // Checks the next pending step, or completes once none are left.
    public void runNextStep() {
        if(pendingSteps.isEmpty()) {
            onComplete();
        } else {
            ApplicationContextImpl.getInstance().check(pendingSteps.pop(), this);
        }
    }

}
