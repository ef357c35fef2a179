/*
 * Mutable record of app usage for one day: an id, a day string, the last launch time, and one
 * boolean flag per feature, each with a plain getter and setter.
 */
package com.galterex.advert.entity;

public final class UseData {

    /**
     * Boxed Long, so it stays null until setId is called.
     */
    private Long id;
    private String day;
    /**
     * Primitive long that starts at 0 and holds whatever value setLastLaunchTime receives; no unit
     * is enforced here.
     */
    private long lastLaunchTime;

    /**
     * All feature flags start false and are changed only through their setters.
     */
    private boolean isCleanUse;
    private boolean isBoosterUse;
    private boolean isCoolerUse;
    private boolean isSaverUse;
    private boolean isVpnUse;

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final String getDay() {
        return day;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final long getLastLaunchTime() {
        return lastLaunchTime;
    }

    public final void setLastLaunchTime(long lastLaunchTime) {
        this.lastLaunchTime = lastLaunchTime;
    }

    /**
     * The getter drops the is prefix, so the accessor is getCleanUse while the field is
     * isCleanUse; the other flags follow the same naming.
     */
    public final boolean getCleanUse() {
        return isCleanUse;
    }

    public final void setCleanUse(boolean isCleanUse) {
        this.isCleanUse = isCleanUse;
    }

    public final boolean getBoosterUse() {
        return isBoosterUse;
    }

    public final void setBoosterUse(boolean isBoosterUse) {
        this.isBoosterUse = isBoosterUse;
    }

    public final boolean getCoolerUse() {
        return isCoolerUse;
    }

    public final void setCoolerUse(boolean isCoolerUse) {
        this.isCoolerUse = isCoolerUse;
    }

    public final boolean getSaverUse() {
        return isSaverUse;
    }

    public final void setSaverUse(boolean isSaverUse) {
        this.isSaverUse = isSaverUse;
    }

    public final boolean getVpnUse() {
        return isVpnUse;
    }

    public final void setVpnUse(boolean isVpnUse) {
        this.isVpnUse = isVpnUse;
    }
}
