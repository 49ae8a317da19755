/*
 * Immutable carrier of one int frame value, set once by the constructor.
 */
package com.quabemex.picture.vsix.entity;

public final class FrameOutsideEvent {
    private final int frame;

    public FrameOutsideEvent(int frame) {
        this.frame = frame;
    }

    public final int getFrame() {
        return this.frame;
    }
}
