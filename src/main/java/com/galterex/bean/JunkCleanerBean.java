/*
 * Keeps a name, a byte-style long size, a selection flag and an integer scan state, which all stay
 * mutable through setters, plus a list of JunkItem entries whose reference never changes. The
 * no-argument constructor fills every field through the defaults-mask constructor, which hands the
 * chosen values to the main constructor.
 */
package com.galterex.bean;

import java.util.ArrayList;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class JunkCleanerBean {

    private final ArrayList<JunkItem> junkItems;
    private String name;
    private int scanState;
    private long size;
    private boolean isSelect;

    public JunkCleanerBean() {
        // Mask 31 is binary 11111, so all five bits are set and every passed null or zero is
        // ignored. The result has name "", size 0, isSelect true, scanState 0 and a new empty
        // list.
        this(null, 0, false, 0, null, 31, null);
    }

    public JunkCleanerBean(String name, long size, boolean isSelect, int scanState, ArrayList<JunkItem> junkItems) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(junkItems, "junkItems");
        this.name = name;
        this.size = size;
        this.isSelect = isSelect;
        this.scanState = scanState;
        this.junkItems = junkItems;
    }

    // each set bit of defaultsMask replaces the matching argument with its default value
    public JunkCleanerBean(String name, long size, boolean isSelect, int scanState, ArrayList junkItems, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // With mask 5 (bits 1 and 4), only name and isSelect are replaced, giving "" and true.
        // Note that the default for isSelect is true, not false.
        this((defaultsMask & 1) != 0 ? "" : name, (defaultsMask & 2) != 0 ? 0L : size, (defaultsMask & 4) != 0 ? true : isSelect, (defaultsMask & 8) != 0 ? 0 : scanState, (defaultsMask & 16) != 0 ? new ArrayList() : junkItems);
    }

    /**
     * Returns the stored list itself, so items a caller adds or removes change this bean's
     * contents.
     */
    public final ArrayList<JunkItem> getJunkItems() {
        return this.junkItems;
    }

    public final String getName() {
        return this.name;
    }

    public final int getScanState() {
        return this.scanState;
    }

    public final long getSize() {
        return this.size;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setScanState(int scanState) {
        this.scanState = scanState;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setSize(long size) {
        this.size = size;
    }

}
