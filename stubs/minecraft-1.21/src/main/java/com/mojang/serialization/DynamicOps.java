// Stand-in for DataFixerUpper DynamicOps: builds a format's values (T) from plain data and reads them back.
package com.mojang.serialization;

public interface DynamicOps<T> {
    /** From plain data: String, Number, Boolean, List of plain, Map<String, plain>, byte[]/int[]/long[]. */
    T create(Object plain);
    /** To plain data; maps keep order, booleans come back as Byte. */
    Object plain(T value);
}
