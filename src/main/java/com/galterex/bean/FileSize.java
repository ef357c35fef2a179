/*
 * Holds an immutable pair of size text and unit text, both rejected when null, and prints them
 * joined as one string.
 */
package com.galterex.bean;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class FileSize {

    private final String size;
    private final String unit;

    public FileSize(String size, String unit) {
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.size = size;
        this.unit = unit;
    }

    public final String getSize() {
        return size;
    }

    public final String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        // No separator is added, so size "1.5" and unit "MB" print as "1.5MB".
        return size + unit;
    }

}
