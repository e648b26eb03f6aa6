/*
 * Fixed item categories whose priority is their declaration order, from BLOCKS at 0 to MISC at 9.
 */
package com.selrara.sortchest.inventory;

public enum SortCategory {
    BLOCKS,
    NATURAL,
    MATERIALS,
    TOOLS,
    WEAPONS,
    ARMOR,
    FOOD,
    POTIONS,
    REDSTONE,
    MISC;

    public int priority() {
        return this.ordinal();
    }
}
