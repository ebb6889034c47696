package com.melrerix.entity;

import java.io.Serializable;

/**
 * One coin level line of the coin help: a flag kit icon name, its text, and whether the user's
 * coins reach it.
 */
public class MelreRixEntity implements Serializable {
    private final String icon;
    private final String title;
    private final boolean available;

    public MelreRixEntity(String icon, String title, boolean available) {
        this.icon = icon;
        this.title = title;
        this.available = available;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAvailable() {
        return available;
    }
}
