/*
 * An immutable record of a found file, plus clean, which removes it from disk.
 */
package com.galterex.bean;

import java.io.File;

import kotlin.io.FilesKt;

/** A junk file or folder found by a scan. */
public final class JunkFile {

    private final String name;
    private final String path;
    private final long size;

    public JunkFile(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public final long getSize() {
        return size;
    }

    /** Deletes the file, or the folder with its content. */
    public final boolean clean() {
        // Returns false when some entry could not be removed, though the entries that could be
        // removed are already gone; the stored size is not changed.
        return FilesKt.deleteRecursively(new File(path));
    }
}
