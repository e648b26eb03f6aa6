/*
 * Sort modes, each with a one-character label and a display name; next cycles through them in
 * declaration order, wrapping from TAGS back to CATEGORY.
 */
package com.selrara.sortchest.inventory;

import java.util.Locale;

public enum SortMode {
    CATEGORY("C", "Category"),
    NAME("A", "Name"),
    MOD("M", "Mod"),
    COUNT("#", "Count"),
    TAGS("T", "Tags");

    private final String label;
    private final String displayName;

    SortMode(String label, String displayName) {
        this.label = label;
        this.displayName = displayName;
    }

    public String label() {
        return this.label;
    }

    public String displayName() {
        return this.displayName;
    }

    public SortMode next() {
        return switch (this) {
            case CATEGORY -> NAME;
            case NAME -> MOD;
            case MOD -> COUNT;
            case COUNT -> TAGS;
            case TAGS -> CATEGORY;
        };
    }

    /**
     * Case and surrounding spaces are ignored, so " name " gives NAME, and null, blank or unknown
     * text falls back to CATEGORY. Locale.ROOT keeps the upper-casing independent of the user's
     * locale.
     */
    public static SortMode fromName(String name) {
        if (name == null || name.isBlank()) {
            return CATEGORY;
        }

        try {
            return SortMode.valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return CATEGORY;
        }
    }
}
