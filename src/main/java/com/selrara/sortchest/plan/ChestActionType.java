/*
 * The four chest actions, each with a lowercase id that builds its translation keys: SORT gives
 * button.sortchest.sort and key.sortchest.sort.
 */
package com.selrara.sortchest.plan;

public enum ChestActionType {
    SORT("sort"),
    REFILL("refill"),
    FILL("fill"),
    DUMP("dump");

    private final String id;

    ChestActionType(String id) {
        this.id = id;
    }

    public String id() {
        return this.id;
    }

    public String buttonTranslationKey() {
        return "button.sortchest." + this.id;
    }

    public String keyTranslationKey() {
        return "key.sortchest." + this.id;
    }
}
