package com.selsavex.zixun.event;

/**
 * A post was published. The type is where the writer was opened from: 1 the home screen, 2 a
 * community, 3 a topic, 5 my forum; the lists of that place load again.
 */
public class EventMessage {

    private final int type;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
