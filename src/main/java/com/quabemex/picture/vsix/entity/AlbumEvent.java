/*
 * Immutable carrier of one picture string, fixed when it is constructed.
 */
package com.quabemex.picture.vsix.entity;

public final class AlbumEvent {
    private final String pic;

    public AlbumEvent(String pic) {
        this.pic = pic;
    }

    public final String getPic() {
        return this.pic;
    }
}
