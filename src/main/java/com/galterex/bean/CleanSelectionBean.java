/*
 * An immutable row whose fields are all set once in the constructor.
 */
package com.galterex.bean;

/** A row of the result screen: a feature (type -1 VPN, 0 to 3 the cleaners) or, with itemType 1, the ad. */
public final class CleanSelectionBean {

    private final String name;
    private final int iconId;
    private final String desc;
    private final int type;
    private final int itemType;

    /**
     * Passes itemType 0, so rows built this way are feature rows and never the ad row.
     */
    public CleanSelectionBean(String name, int iconId, String desc, int type) {
        this(name, iconId, desc, type, 0);
    }

    /**
     * The full form: itemType 1 marks the ad row, and its name, icon, desc and type are still
     * stored as given.
     */
    public CleanSelectionBean(String name, int iconId, String desc, int type, int itemType) {
        this.name = name;
        this.iconId = iconId;
        this.desc = desc;
        this.type = type;
        this.itemType = itemType;
    }

    public final String getName() {
        return name;
    }

    public final int getIconId() {
        return iconId;
    }

    public final String getDesc() {
        return desc;
    }

    public final int getType() {
        return type;
    }

    public final int getItemType() {
        return itemType;
    }
}
