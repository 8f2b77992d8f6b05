package com.selsavex.zixun.ui.user.event;

/**
 * Moves the phone change to a step (0, 1 or 2); the message is shown on the last step.
 */
public class PhoneStepEvent {

    private final int step;
    private final String message;

    public PhoneStepEvent(int step, String message) {
        this.step = step;
        this.message = message;
    }

    public int getStep() {
        return step;
    }

    public String getMessage() {
        return message;
    }
}
