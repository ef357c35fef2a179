package com.galterex.bean;

import jb.e_2;

import s7.ya_2;

@e_2
public final class FileSize {

    private final String size;
    private final String unit;

    public FileSize(String size, String unit) {
        ya_2.f(size, "size");
        ya_2.f(unit, "unit");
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
        // No separator is added, so size "12" with unit "MB" prints as "12MB".
        return size + unit;
    }

}
