/*
 * A mutable group of junk files for the scan screens, selected by default.
 */
package com.galterex.bean;

import java.util.ArrayList;

/** The junk of one app or folder: its files, their total size, a label and the package. */
public final class JunkItem {

    /**
     * The list passed in is kept rather than copied, so later changes to it show through
     * getJunkFiles.
     */
    private final ArrayList<JunkFile> junkFiles;
    /**
     * Stored separately and changed only through setSize; it is never recomputed from junkFiles.
     */
    private long size;
    private final String name;
    private final String packageName;
    /**
     * New items start selected.
     */
    private boolean isSelected = true;

    public JunkItem(ArrayList<JunkFile> junkFiles, long size, String name, String packageName) {
        this.junkFiles = junkFiles;
        this.size = size;
        this.name = name;
        this.packageName = packageName;
    }

    public final ArrayList<JunkFile> getJunkFiles() {
        return junkFiles;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final String getName() {
        return name;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
