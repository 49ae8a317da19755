/*
 * Gathers R.id values into named int constants, so screens and tab pages can look views up through
 * one class. Each constant only copies its R.id value.
 */
package com.quabemex.picture.vsix;

/**
 * Ids of the views that the screens and tab pages look up.
 */
public final class ViewIds {
    /**
     * The constant name topBar maps to the id spelled topbar in lower case.
     */
    public static final int topBar = R.id.topbar;
    public static final int addButton = R.id.addButton;
    public static final int recyclerMain = R.id.recyclerMain;
    public static final int bannerView = R.id.bannerView;
    public static final int recyclerPickerMedia = R.id.recyclerPickerMedia;
    public static final int emptyView = R.id.emptyView;
    public static final int recyclerAlbum = R.id.recyclerAlbum;
    public static final int recyclerColor = R.id.recyclerColor;
    public static final int recyclerFilter = R.id.recyclerFilter;
}
