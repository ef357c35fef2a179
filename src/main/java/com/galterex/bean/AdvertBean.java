/*
 * A read-only holder: with no setters or constructor, its fields stay null unless something fills
 * them by reflection.
 */
package com.galterex.bean;

/** One entry of the remote ad list ("cleaner_ads"): the ad position's key, its platform and unit id. */
public class AdvertBean {
    private String name;
    private String platform;
    private String id;

    /** The position key, as AdPositions.positionKey gives it (e.g. "FULL_VPN"). */
    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    /** The ad unit id. */
    public String getId() {
        return id;
    }
}
