/*
 * Immutable pair of an int icon value and a picture string, both fixed at construction and read
 * through getters.
 */
package com.quabemex.picture.vsix.entity;

public final class BgEvent {
    private final int bgIcon;
    private final String bgPic;

    public BgEvent(int bgIcon, String bgPic) {
        this.bgIcon = bgIcon;
        this.bgPic = bgPic;
    }

    public final int getBgIcon() {
        return this.bgIcon;
    }

    public final String getBgPic() {
        return this.bgPic;
    }
}
