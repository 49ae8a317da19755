/*
 * Immutable carrier of one int frame value, fixed when the event is built.
 */
package com.quabemex.picture.vsix.entity;

public final class FrameInsideEvent {
    private final int frame;

    public FrameInsideEvent(int frame) {
        this.frame = frame;
    }

    public final int getFrame() {
        return this.frame;
    }
}
