/*
 * Mutable record of advertisement show and click counters for one day, keyed by an id and a day
 * string. The counters come in show and click pairs: totals, native placements (clean, main,
 * global, vpn) and full placements (clean, start, global, vpn, clean in, clean out). Every field
 * is read and written through a plain getter and setter. No method links the fields, so the totals
 * are set independently and are not computed from the placement counters.
 */
package com.galterex.advert.entity;

public final class AdvertCensus {

    /**
     * Boxed Long, so it stays null until setId is called.
     */
    private Long id;
    /**
     * Stored as given; no date format is checked, and it is null until setDay is called.
     */
    private String day;
    /**
     * Like every counter below, this is a primitive int that starts at 0 and holds any value a
     * setter passes, including negative numbers.
     */
    private int TOTAL_SHOW_NUM;
    private int TOTAL_CLICK_NUM;
    /**
     * Native placement pairs: each placement has a show count followed by its click count.
     */
    private int NATIVE_CLEAN_SHOW_NUM;
    private int NATIVE_CLEAN_CLICK_NUM;
    private int NATIVE_MAIN_SHOW_NUM;
    private int NATIVE_MAIN_CLICK_NUM;
    private int NATIVE_GLOBAL_SHOW_NUM;
    private int NATIVE_GLOBAL_CLICK_NUM;
    private int NATIVE_VPN_SHOW_NUM;
    private int NATIVE_VPN_CLICK_NUM;
    /**
     * Full placement pairs, in the same show then click order as the native ones.
     */
    private int FULL_CLEAN_SHOW_NUM;
    private int FULL_CLEAN_CLICK_NUM;
    private int FULL_START_SHOW_NUM;
    private int FULL_START_CLICK_NUM;
    private int FULL_GLOBAL_SHOW_NUM;
    private int FULL_GLOBAL_CLICK_NUM;
    private int FULL_VPN_SHOW_NUM;
    private int FULL_VPN_CLICK_NUM;
    /**
     * Separate clean in and clean out pairs, kept apart from the FULL_CLEAN pair above; nothing
     * adds them together.
     */
    private int FULL_CLEAN_IN_SHOW_NUM;
    private int FULL_CLEAN_IN_CLICK_NUM;
    private int FULL_CLEAN_OUT_SHOW_NUM;
    private int FULL_CLEAN_OUT_CLICK_NUM;

    /**
     * May return null if no id has been set.
     */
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

    /**
     * Returns the stored value directly; it is not a sum over the placement counters.
     */
    public final int getTOTAL_SHOW_NUM() {
        return TOTAL_SHOW_NUM;
    }

    /**
     * Overwrites the counter with the given count; there is no increment or validation, so callers
     * add to the current value themselves.
     */
    public final void setTOTAL_SHOW_NUM(int count) {
        this.TOTAL_SHOW_NUM = count;
    }

    public final int getTOTAL_CLICK_NUM() {
        return TOTAL_CLICK_NUM;
    }

    public final void setTOTAL_CLICK_NUM(int count) {
        this.TOTAL_CLICK_NUM = count;
    }

    /**
     * Getters and setters from here on follow the same pattern: the getter returns the field, and
     * the setter replaces it with the given count.
     */
    public final int getNATIVE_CLEAN_SHOW_NUM() {
        return NATIVE_CLEAN_SHOW_NUM;
    }

    public final void setNATIVE_CLEAN_SHOW_NUM(int count) {
        this.NATIVE_CLEAN_SHOW_NUM = count;
    }

    public final int getNATIVE_CLEAN_CLICK_NUM() {
        return NATIVE_CLEAN_CLICK_NUM;
    }

    public final void setNATIVE_CLEAN_CLICK_NUM(int count) {
        this.NATIVE_CLEAN_CLICK_NUM = count;
    }

    public final int getNATIVE_MAIN_SHOW_NUM() {
        return NATIVE_MAIN_SHOW_NUM;
    }

    public final void setNATIVE_MAIN_SHOW_NUM(int count) {
        this.NATIVE_MAIN_SHOW_NUM = count;
    }

    public final int getNATIVE_MAIN_CLICK_NUM() {
        return NATIVE_MAIN_CLICK_NUM;
    }

    public final void setNATIVE_MAIN_CLICK_NUM(int count) {
        this.NATIVE_MAIN_CLICK_NUM = count;
    }

    public final int getNATIVE_GLOBAL_SHOW_NUM() {
        return NATIVE_GLOBAL_SHOW_NUM;
    }

    public final void setNATIVE_GLOBAL_SHOW_NUM(int count) {
        this.NATIVE_GLOBAL_SHOW_NUM = count;
    }

    public final int getNATIVE_GLOBAL_CLICK_NUM() {
        return NATIVE_GLOBAL_CLICK_NUM;
    }

    public final void setNATIVE_GLOBAL_CLICK_NUM(int count) {
        this.NATIVE_GLOBAL_CLICK_NUM = count;
    }

    public final int getNATIVE_VPN_SHOW_NUM() {
        return NATIVE_VPN_SHOW_NUM;
    }

    public final void setNATIVE_VPN_SHOW_NUM(int count) {
        this.NATIVE_VPN_SHOW_NUM = count;
    }

    public final int getNATIVE_VPN_CLICK_NUM() {
        return NATIVE_VPN_CLICK_NUM;
    }

    public final void setNATIVE_VPN_CLICK_NUM(int count) {
        this.NATIVE_VPN_CLICK_NUM = count;
    }

    /**
     * The FULL_CLEAN pair is independent of the FULL_CLEAN_IN and FULL_CLEAN_OUT pairs; setting
     * one does not change the others.
     */
    public final int getFULL_CLEAN_SHOW_NUM() {
        return FULL_CLEAN_SHOW_NUM;
    }

    public final void setFULL_CLEAN_SHOW_NUM(int count) {
        this.FULL_CLEAN_SHOW_NUM = count;
    }

    public final int getFULL_CLEAN_CLICK_NUM() {
        return FULL_CLEAN_CLICK_NUM;
    }

    public final void setFULL_CLEAN_CLICK_NUM(int count) {
        this.FULL_CLEAN_CLICK_NUM = count;
    }

    public final int getFULL_START_SHOW_NUM() {
        return FULL_START_SHOW_NUM;
    }

    public final void setFULL_START_SHOW_NUM(int count) {
        this.FULL_START_SHOW_NUM = count;
    }

    public final int getFULL_START_CLICK_NUM() {
        return FULL_START_CLICK_NUM;
    }

    public final void setFULL_START_CLICK_NUM(int count) {
        this.FULL_START_CLICK_NUM = count;
    }

    public final int getFULL_GLOBAL_SHOW_NUM() {
        return FULL_GLOBAL_SHOW_NUM;
    }

    public final void setFULL_GLOBAL_SHOW_NUM(int count) {
        this.FULL_GLOBAL_SHOW_NUM = count;
    }

    public final int getFULL_GLOBAL_CLICK_NUM() {
        return FULL_GLOBAL_CLICK_NUM;
    }

    public final void setFULL_GLOBAL_CLICK_NUM(int count) {
        this.FULL_GLOBAL_CLICK_NUM = count;
    }

    public final int getFULL_VPN_SHOW_NUM() {
        return FULL_VPN_SHOW_NUM;
    }

    public final void setFULL_VPN_SHOW_NUM(int count) {
        this.FULL_VPN_SHOW_NUM = count;
    }

    public final int getFULL_VPN_CLICK_NUM() {
        return FULL_VPN_CLICK_NUM;
    }

    public final void setFULL_VPN_CLICK_NUM(int count) {
        this.FULL_VPN_CLICK_NUM = count;
    }

    public final int getFULL_CLEAN_IN_SHOW_NUM() {
        return FULL_CLEAN_IN_SHOW_NUM;
    }

    public final void setFULL_CLEAN_IN_SHOW_NUM(int count) {
        this.FULL_CLEAN_IN_SHOW_NUM = count;
    }

    public final int getFULL_CLEAN_IN_CLICK_NUM() {
        return FULL_CLEAN_IN_CLICK_NUM;
    }

    public final void setFULL_CLEAN_IN_CLICK_NUM(int count) {
        this.FULL_CLEAN_IN_CLICK_NUM = count;
    }

    /**
     * A value that rolls past Integer.MAX_VALUE before reaching this setter wraps to a negative
     * number; the field stores whatever int it is given.
     */
    public final int getFULL_CLEAN_OUT_SHOW_NUM() {
        return FULL_CLEAN_OUT_SHOW_NUM;
    }

    public final void setFULL_CLEAN_OUT_SHOW_NUM(int count) {
        this.FULL_CLEAN_OUT_SHOW_NUM = count;
    }

    public final int getFULL_CLEAN_OUT_CLICK_NUM() {
        return FULL_CLEAN_OUT_CLICK_NUM;
    }

    public final void setFULL_CLEAN_OUT_CLICK_NUM(int count) {
        this.FULL_CLEAN_OUT_CLICK_NUM = count;
    }
}
