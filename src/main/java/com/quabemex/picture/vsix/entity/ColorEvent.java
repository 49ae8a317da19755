/*
 * Immutable carrier of one int colour value, fixed at construction.
 */
package com.quabemex.picture.vsix.entity;

public final class ColorEvent {
    private final int color;

    public ColorEvent(int color) {
        this.color = color;
    }

    public final int getColor() {
        return this.color;
    }
}
