/*
 * Carries one FilterItem fixed at construction; the getter returns that same reference unchanged.
 */
package com.quabemex.picture.vsix.entity;

import image.filter.color.preset.FilterItem;

public final class FilterEvent {
    private final FilterItem filter;

    public FilterEvent(FilterItem filter) {
        this.filter = filter;
    }

    public final FilterItem getFilter() {
        return this.filter;
    }
}
