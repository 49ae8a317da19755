package com.quabemex.picture.vsix.entity;

import f.a.a.c.b;

public final class FilterEvent {
    private final b filter;

    public FilterEvent(b filter) {
        this.filter = filter;
    }

    public final b getFilter() {
        return this.filter;
    }
}
